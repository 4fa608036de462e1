package net.syronix.metatrader5.terminal;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.List;

import net.syronix.tools.ExceptionHandler;
import net.syronix.metatrader5.tools.FilePaths;
import net.syronix.tools.Journal;
import net.syronix.tools.Settings;
import net.syronix.channels.PushMessage;

/**
 * Adds the push-message store and the push registration, bind and sync scheduling, all kept in
 * Settings under GCM keys.
 */
public class TerminalNotifications extends TerminalChat {
  public TerminalNotifications(Context context) {
    super(context);
  }

  @Override
  public final boolean initialize(Context context) {
    if (!super.initialize(context))
      return false;

    StringBuilder terminalPath = FilePaths.getTerminalPath(context);
    if (terminalPath == null)
      return false;

    // The messages base lives in messages.dat under the terminal path.
    return messagesBaseInitialize(terminalPath.append("messages.dat").toString());
  }

  @Override
  public void shutdown() {
    super.shutdown();
    messagesBaseShutdown();
  }

  // notifications interface
  private native boolean messagesBaseInitialize(String messagesPath);

  private native void messagesBaseShutdown();

  // unread count of category 0 plus one for each other category having unread notifications
  public final int getUnreadTotal() {
    int sum = notificationsUnread(0);
    // Categories 1 to 5 each add at most one: 3 unread in category 0 plus unread in categories 2
    // and 4 gives 5.
    for (int category = 1; category < 6; ++category) {
      if (notificationsUnread(category) > 0)
        sum++;
    }
    return sum;
  }

  /**
   * GCM.Status is set to 1 on both paths where push cannot be used, and to 4 when a registration
   * or bind starts.
   */
  public static void registerGcm(Context context) {
    // push service is not available before API level 8
    if (Build.VERSION.SDK_INT < 8) {
      Settings.set("GCM.Status", 1);
      return;
    }

    // push service requires Google Services Framework
    PackageManager packageManager = context.getPackageManager();
    try {
      packageManager.getPackageInfo("com.google.android.gsf", 0);
    } catch (PackageManager.NameNotFoundException ex) {
      // GCM not supported
      Settings.set("GCM.Status", 1);
      return;
    }

    // registering anew when there is no ID or it was made by another build
    String id = Settings.get("GCM.ID", null);
    // A build change forces re-registration even when an ID is stored.
    if (TextUtils.isEmpty(id) || Settings.get("GCM.Build", 0) != ExceptionHandler.getBuildNumber()) {
      // let's start a new registration process
      Settings.set("GCM.Status", 4);
      // register for notifications
      Intent registrationIntent = new Intent("com.google.android.c2dm.intent.REGISTER");
      new Intent().addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
      registrationIntent.putExtra("app",
                                  PendingIntent.getBroadcast(context, 0, new Intent(), 0));
      registrationIntent.putExtra("sender", "<GCM_SENDER_ID>");
      // If the service cannot be started, the failure is logged and GCM.Status stays 4.
      try {
        context.startService(registrationIntent);
      } catch (RuntimeException e) {
        Journal.add("Terminal", "Can't register push service: %1$s", new Object[]{e.getMessage()});
      }
    } else if (Settings.get("GCM.Uid", null) == null) {
      // we have an id, but no registration (bind was not send or was not
      // processed)
      bindPushService(context);
    }
  }

  /**
   * The broadcast reaches only receivers holding the C2D_MESSAGE permission of this package.
   */
  private static void bindPushService(Context context) {
    // sending the bind intent
    Intent bindIntent = new Intent("net.syronix.metatrader5.intent.BIND");
    bindIntent.setPackage("net.syronix.metatrader5");
    context.sendBroadcast(bindIntent, "net.syronix.metatrader5.permission.C2D_MESSAGE");
    Settings.set("GCM.Status", 4);
  }

  public static void scheduleBind(Context context) {
    if (TextUtils.isEmpty(Settings.get("GCM.ID", null))
        || Settings.get("GCM.Build", 0) != ExceptionHandler.getBuildNumber()) {
      registerGcm(context);
    } else if (TextUtils.isEmpty(Settings.get("GCM.Uid", null))) {
      // Each scheduled bind doubles the delay: 2000, 4000, then 8000 ms.
      long backoff = Settings.get("GCM.BindBackoff", 2000L);
      // scheduling the bind intent
      Intent bindIntent = new Intent("net.syronix.metatrader5.intent.BIND");
      bindIntent.setPackage("net.syronix.metatrader5");
      AlarmManager am = (AlarmManager) context.getSystemService(
          Context.ALARM_SERVICE);
      // ELAPSED_REALTIME does not wake the device, so the alarm fires on the next wake. An equal
      // PendingIntent replaces a pending alarm rather than adding another.
      am.set(AlarmManager.ELAPSED_REALTIME,
             SystemClock.elapsedRealtime() + backoff,
             PendingIntent.getBroadcast(context, 0, bindIntent, 0));
      Settings.set("GCM.BindBackoff", backoff * 2);
    }
  }

  public static void scheduleSync(Context context) {
    // Sync is scheduled only after a bind has stored a Uid. Its backoff doubles just like the bind
    // backoff.
    if (!TextUtils.isEmpty(Settings.get("GCM.Uid", null))) {
      long backoff = Settings.get("GCM.SyncBackoff", 2000L);
      // scheduling the push sync intent
      Intent syncIntent = new Intent("net.syronix.metatrader5.intent.SYNCHRONIZE");
      syncIntent.setPackage("net.syronix.metatrader5");
      AlarmManager am = (AlarmManager) context.getSystemService(
          Context.ALARM_SERVICE);
      am.set(AlarmManager.ELAPSED_REALTIME,
             SystemClock.elapsedRealtime() + backoff,
             PendingIntent.getBroadcast(context, 0, syncIntent, 0));
      Settings.set("GCM.SyncBackoff", backoff * 2);
    }
  }

  /**
   * Clearing ID, Uid and build makes the next registerGcm start a new registration, and the
   * SyroNix ID is reset to 0.
   */
  public static void resetGcm() {
    Settings.set("GCM.ID", null);
    Settings.set("GCM.Uid", null);
    Settings.set("GCM.Build", 0);
    Settings.set("GCM.Status", 4);

    Terminal terminal = Terminal.getInstance();
    if (terminal != null) {
      AccountsBase.setSyroNixId((String)null);
    }
  }

  /**
   * The Uid and SyroNix ID belong to the old registration ID, so they are cleared before the
   * new ID is stored and bound.
   */
  public static void saveRegistrationId(Context context, String id) {
    Settings.set("GCM.Uid", null);

    Terminal terminal = Terminal.getInstance();
    if (terminal != null) {
      AccountsBase.setSyroNixId((String)null);
    }

    Settings.set("GCM.ID", id);
    Settings.set("GCM.Build", ExceptionHandler.getBuildNumber());
    Settings.set("GCM.Backoff", 2000L);
    Settings.set("GCM.Status", 0);

    // inform of new registration ID and request registration
    bindPushService(context);
  }

  // getting unread notifications
  public final native int notificationsUnread(int category);

  // saving new notification
  public final native boolean notificationAdd(PushMessage message);

  // getting total number of notifications
  public final native int notificationTotal();

  // getting total number of notifications in the severity category
  public final native int notificationTotalCategory(int category);

  // geting notification by identifier
  public final native PushMessage notificationGetById(long id);

  // getting notification by position in list
  public final native PushMessage notificationGetByPosition(int pos);

  // geting notification by position in list
  public final native PushMessage notificationGetByPosition(int category, int pos);

  // marking notification as read
  public final native void notificationMarkRead(long id);

  // marking notifications of specified category as read
  public final native void notificationMarkReadCategory(long category);

  // deleting specified notification
  public final native void notificationDelete(long id);

  // deleting all notifications
  public final native void notificationDeleteAll();

  // deleting all notifications of specified category
  public final native void notificationDeleteAll(int category);

  // getting the latest identifier in specified category
  public final native long notificationLastId(int category);

  // synchronizing notifications with server
  public final native long notificationSync(List notifications);

  // getting the last synchronized message
  public final native long notificationSyncId();

  // setting the notifications filter
  public final native void notificationFilter(String notification);
}
