package net.syronix.metatrader5.terminal;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

import net.syronix.metatrader5.Chart;
import net.syronix.metatrader5.MetaTrader5;
import net.syronix.metatrader5.types.ChartColorInfo;
import net.syronix.metatrader5.types.DataWindowRecord;
import net.syronix.ui.Publisher;

import unnamed.StorageDirs;
import unnamed.EventDispatcher2;

@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class TerminalHistory extends TerminalTrade {
  public final EventDispatcher2 historyHandler;
  public final int cacheSize;
  public final IndicatorCollection indicators;

  // Stays false until chartLoad succeeds, so loadProfileChart retries on each call until then.
  public boolean chartsLoaded;

  protected TerminalHistory() {
    super();

    // Default used when the memory query is unavailable or throws. It equals the factor 10 times
    // 20000.
    int cacheKb = 200000;
    try {
      final Context context = MetaTrader5.getAppContext();
      if (context != null) {
        final ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
          final ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
          am.getMemoryInfo(mi);
          // Integer division. For example, a totalMem of 4294967296 bytes gives 4096.
          final long totalMemoryMb = (mi.totalMem / (1024 * 1024));
          if (totalMemoryMb > 0) {
            // cache size grows with log2 of total memory in Mb
            final int gbExp = (int) Math.round(Math.log(totalMemoryMb) / Math.log(2));

            // The clamp keeps the factor between 1 and 12. Example: 4096 Mb gives log2 12, so 8 *
            // 20000 = 160000. 3000 Mb gives log2 about 11.55, which rounds to 12, also 160000. 32
            // Mb or less gives the minimum of 20000, and 65536 Mb or more gives the maximum of
            // 240000.
            cacheKb = Math.min(Math.max(gbExp - 4, 1), 12) * 20000;
          }
        }
      }
    } catch (Throwable ignored) {}


    cacheSize = cacheKb;
    chartsLoaded = false;

    indicators = new IndicatorCollection();
    historyHandler = new EventDispatcher2(this, (byte) 11);
    // The profile's charts are loaded on the connection events until they are loaded.
    Publisher.subscribe(1, historyHandler);
  }

  public final boolean initializeHistory(final String rootPath) {
    // The cache size fixed in the constructor is passed on each call, so it does not follow later
    // memory changes.
    return historyInitialize(rootPath, cacheSize);
  }

  /*
   * Load user charts from local database
   */
  private native boolean chartLoad(String localPath);

  /*
   * Initialize history with a given cache size
   */
  private native boolean historyInitialize(String rootPath, int cacheSize);

  /*
   * Get a list of history charts
   */
  public native int[] historyChartsList();

  /*
   * Get maximized history chart
   */
  public native int historyMaximizedChart();

  /*
   * Free history chart
   */
  public native boolean historyFreeChart(int chartId);

  /*
   * Allocate history chart
   * Return chart identifier
   */
  public native int historyAllocChart(boolean autoSize);

  /*
   * Maximize history chart
   *   chartId - chart identifier
   */
  public native void historyMaximizeChart(int chartId);

  /*
   * Chart right border
   */
  public final native int historyChartBorderRight(int chartId);

  /*
   * Clear history chart tick cache
   *   symbol - symbol for clear (null means all)
   */
  public native void historyClearCache(String symbol);

  /*
   * Initialize OpenGL
   */
  public static native boolean initializeOpenGL();

  /*
   * Get chart scale
   */
  public final native float historyChartScaleGet(int chartId);

  /*
   * Set chart scale
   */
  public final native void historyChartScaleSet(int chartId, float value);

  /*
   * Begin chart scaling
   */
  public final native void historyChartScaleBegin(int chartId, float beginScale);

  /*
   * End changing of chart scale
   */
  public final native void historyChartScaleEnd(int chartId);

  /*
   * Chart scroll
   */
  public native boolean historyChartShift(int chartId, int X);

  /*
   * Ask line display, enable or disable
   */
  public final native boolean historyChartAskLine(int chartId, boolean showAskLine);

  /*
   * Ask line display, determine if enabled
   */
  public final native boolean historyChartAskLine(int chartId);

  /*
   * OHLC values display, enable or disable
   */
  public final native boolean historyChartOHLC(int chartId, boolean showOHLC);

  /*
   * OHLC values display, determine if enabled
   */
  public final native boolean historyChartOHLC(int chartId);

  /*
   * Last price line display, enable or disable
   */
  public final native boolean historyChartLastLine(int chartId, boolean showLastLine);

  /*
   * Last price line display, determine if enabled
   */
  public final native boolean historyChartLastLine(int chartId);

  /*
   * Day separators display, enable or disable
   */
  public final native boolean historyChartSeparator(int chartId, boolean showSeparator);

  /*
   * Day separators display, determine if enabled
   */
  public final native boolean historyChartSeparator(int chartId);

  /*
   * Get volumes mode
   */
  public final native int historyChartVolumes(int chartId);

  /*
   * Set volumes mode
   */
  public final native void historyChartVolumes(int chartId, int mode);

  /*
   * Enable ruler
   */
  public final native boolean historyChartRuler(int chartId, int kind, float x, float y);

  /*
   * Shared chart objects, set
   */
  public final native boolean historyChartObjShared(int chartId, boolean set);

  /*
   * Shared chart objects, get
   */
  public final native boolean historyChartObjShared(int chartId);

  /*
   * Rectangle of a chart subwindow
   */
  public final native float[] historyChartWindowRect(int chartId, int window);

  /*
   * The chart selected on the charts screen
   */
  public final int historySelectedChart() {
    return Chart.getSelectedChart();
  }

  /*
   * Get current chart colors
   */
  public final native ChartColorInfo historyChartGetCurrentColors(int chartId);

  /*
   * Set chart color scheme
   */
  public final native void historyChartSetColorScheme(int chartId, ChartColorInfo scheme,
                                                boolean defaultScheme);

  /*
   * Set chart color scheme
   */
  public final native void historyChartSetColorScheme(int chartId, int colorMode,
                                                      boolean isDark);

  /*
   * Chart data window (active bar values)
   */
  public final native boolean historyChartDataWindow(int chartId, List<DataWindowRecord> records);

  /*
   * Returns true if data window related to the given chartId is visible
   */
  public final native boolean historyChartDataWindow(int chartId);

  /*
   * Changes visibility of the data window related to the given chartId
   */
  public final native boolean historyChartDataWindow(int chartId, boolean visible);

  /*
   * Returns default chart colors for given colorMode and isDark
   */
  public final native ChartColorInfo historyChartGetDefaultColors(int colorMode, boolean isDark);

  /*
   * Return trade notifications enabled state
   */
  public final native boolean tradeNotificationEnabled();

  /*
   * Check trade notifications enabled flag
   */
  public final native boolean tradeNotificationAllowed();

  /*
   * Trade notifications
   */
  public final native boolean enableTradeNotification(boolean set);

  /*
   * Payments agreed state
   */
  public final native boolean isPaymentsAgreed();

  /*
   * Set payments agreed state
   */
  public final native void paymentsAgree(boolean set);

  public static native void shutdownOpenGL();

  /*
   * Draw chart
   */
  public static native boolean drawOpenGl(int chartId, int x, int y);

  /*
   * Load charts from local database
   */
  public final void loadProfileChart() {
    // Loading happens at most once after a success. A later call repeats the attempt only if the
    // previous chartLoad returned false.
    if (!chartsLoaded) {
      final StringBuilder path = StorageDirs.getFilesPathBuilder();
      // Returns without loading when the files path is unavailable or the "profile" directory
      // cannot be ensured; chartsLoaded stays false.
      if (path == null || !StorageDirs.ensureDirectory(path, "profile")) {
        return;
      }
      // chartLoad receives the path with a trailing separator.
      path.append("/");
      chartsLoaded = chartLoad(path.toString());
    }
  }
}
