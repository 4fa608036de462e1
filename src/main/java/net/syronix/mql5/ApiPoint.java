package net.syronix.mql5;

import java.io.Serializable;
import java.util.Locale;

public class ApiPoint implements Serializable
{
  public static final int GEO_ID = 0;
  public static final int PING_FLAG_BADSERVER = -1;
  public static final int PING_TIME_DELAY_MILLIS = 1000;

  private static final String _sDownloadHost = "download.example";
  private static final String _sDownloadTemplate = "https://" + _sDownloadHost + "/";

  private static final String _sCDNTemplate = "api%1$d.cdn.example";
  private static final String _sPointTemplate = "https://" + _sCDNTemplate + "/";

  private int id;
  private int ping;

  public static String getApiDomain()
  {
    // Returns the raw template with %1$d still unfilled, not a host for any particular id.
    return _sCDNTemplate;
  }

  public static String getGeoServer()
  {
    return _sDownloadTemplate;
  }

  public ApiPoint(final int id)
  {
    if (id < GEO_ID)
      throw new IllegalArgumentException("id not allowed [" + id + "]");

    this.id = id;
    ping = PING_FLAG_BADSERVER;
  }

  public String getCDN()
  {
    final int id = getID();
    return id == GEO_ID ? _sDownloadHost : String.format(Locale.US, _sCDNTemplate, id);
  }

  public int getID()
  {
    return id;
  }

  public int getPing()
  {
    return ping;
  }

  public String getServer()
  {
    final int id = getID();
    return id == GEO_ID ? _sDownloadTemplate : String.format(Locale.US, _sPointTemplate, id);
  }

  public void setPing(int value)
  {
    // Negative values set to bad ping flag, 10 seconds ping maximum
    ping = value < 0 ? PING_FLAG_BADSERVER : Math.max(Math.min(value, PING_TIME_DELAY_MILLIS * 10), 1);
  }

  @Override
  public String toString()
  {
    return "api" + id + " ping " + ping;
  }
}
