/*
 * Process-wide entry point that keeps the application context in a static field for getAppContext.
 * The constructor installs a default uncaught-exception handler and gets the analytics and servers
 * singletons. Both the constructor and initialize catch UnsatisfiedLinkError, log it, and go on
 * rather than crash.
 */
package net.syronix.metatrader5;

import android.content.Context;

import net.syronix.metatrader5.terminal.ServersBase;
import net.syronix.tools.ExceptionHandler;

import unnamed.AnalyticsTracker;
import unnamed.MessageLog;

public class MetaTrader5
{
   public static MetaTrader5 instance;
   /**
    * Static so getAppContext works without an instance; the constructor and initialize both
    * overwrite it with the App they receive.
    */
   private static Context _sAppContext;

   private AnalyticsTracker _mApi = null;
   private ServersBase _mServers = null;

   public MetaTrader5(App context)
   {
      _sAppContext = context;

      // set exception handler
      Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(context));

      // If the native library fails to link, the error is logged and _mApi or _mServers stays
      // null.
      try {
         _mApi = AnalyticsTracker.getInstance();
         _mServers = ServersBase.getOrCreateInstance(context);
      } catch (UnsatisfiedLinkError e) {
         MessageLog.addEntry("Initialize error: " + e.getMessage() + ".");
      }
   }

   public static Context getAppContext()
   {
      return _sAppContext;
   }

   private static native boolean initializeNative(Context context);

   /**
    * Stores the context before the native call, so getAppContext works even when linking fails. On
    * UnsatisfiedLinkError the error is recorded for the exception handler and logged, and the
    * method returns false.
    */
   public static boolean initialize(App context)
   {
      _sAppContext = context;
      try {
         return initializeNative(context);
      } catch (UnsatisfiedLinkError e) {
         ExceptionHandler.setNativeLoadError(e);
         MessageLog.addEntry("Initialize error: " + e.getMessage() + ".");
      }
      return false;
   }
}
