/*
 * Serializable holder for referral results: a status code drawn from the constants below, a utm
 * string, click and install values, and an optional campaign id.
 */
package net.syronix.metatrader5;

import java.io.Serializable;

/**
 * Class for passing information about user's referral info (campaign mainly)
 */
public class ReferralDetails implements Serializable
{
   public static final int SERVICE_DISCONNECTED = -1;
   public static final int OK = 0;
   public static final int SERVICE_UNAVAILABLE = 1;
   public static final int FEATURE_NOT_SUPPORTED = 2;
   public static final int DEVELOPER_ERROR = 3;

   public static final int OK_FALL_BACK = 4;

   public int state;
   public String utm;
   public long click;
   public long install;

   /**
    * Long.MIN_VALUE is the marker for no campaign id; hasCampaignId checks against it.
    */
   public long campaignId = Long.MIN_VALUE;

   public final boolean hasCampaignId()
   {
      return campaignId != Long.MIN_VALUE;
   }
   /**
    * True only for OK and OK_FALL_BACK. Since state defaults to 0, which is OK, a new object
    * reports hasData true until state is set.
    */
   public final boolean hasData()
   {
      return this.state==OK || this.state==OK_FALL_BACK;
   }
}
