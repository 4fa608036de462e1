/*
 * Shows the dialog that picks a chart's drawing type and bar width, and also reports root
 * indicators on the device. The dialog reads the selected chart's mode and minimum bar width and
 * fills four icon tabs. Listeners keep a preview view, a width slider and a label in sync. OK
 * hands the widgets and ids to ConfirmClickListener; Cancel just closes.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.slider.Slider;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.collections.ArraysKt;

import net.syronix.metatrader5.Chart;
import net.syronix.metatrader5.ChartSettings;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.widgets.CandleStylePreviewView;

public abstract class ChartCandleStyleDialog {

    private static final String SU_PATH = "su";
    private static final String SUPERUSER_APK = "Superuser.apk";

    /**
     * Checks three indicators: an su binary on PATH, "test-keys" in Build.TAGS, and Superuser.apk
     * in /system/app. Returns "no" if none are found, otherwise a list such as "yes
     * (/system/bin/su, test-keys)".
     */
    public static String detectRootAccess() {
        String suPath = findSuBinary();
        String buildKeys = Build.TAGS;
        boolean buildKeysRoot = (buildKeys != null) && buildKeys.contains("test-keys");
        boolean superuserApk = new File("/system/app/" + SUPERUSER_APK).exists();

        List<String> rootTools = new ArrayList<>();
        if (suPath != null) rootTools.add(suPath);
        if (buildKeysRoot) rootTools.add("test-keys");
        if (superuserApk) rootTools.add(SUPERUSER_APK);
        if (rootTools.isEmpty()) return "no";

        // Starts empty, so the first item gets no leading comma.
        String separator = "";
        StringBuilder sb = new StringBuilder("yes (");
        for (String tool : rootTools) {
            sb.append(separator).append(tool);
            separator = ", ";
        }
        return sb.append(")").toString();
    }

    public static String findSuBinary() {
        String envPath = System.getenv("PATH");
        // An unset PATH gives an empty list, so the method returns null.
        List<String> pathDirs = (envPath != null) ? Arrays.asList(envPath.split(":")) : new ArrayList<>();
        for (String p : pathDirs) {
            // Adds a trailing slash, so "dir" and "dir/" both become "dir/su".
            if (!p.endsWith("/")) p = p + "/";
            if (new File(p + SU_PATH).exists()) return p + SU_PATH;
        }
        return null;
    }

    public static void showCandleStyleDialog(Context context, ChartModeCallback action) {
        int chartId = Chart.getSelectedChart();
        int mode = Chart.getChartMode(chartId);
        // Clamped to 1–3, the same range the slider is given below.
        int width = IntRanges.clamp(ChartSettings.getMinBarWidth(chartId),
                1,
                3);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_candle_style, null);
        CandleStylePreviewView candlePreview = view.findViewById(R.id.candle_style_preview);
        TabLayout candleType = view.findViewById(R.id.candle_style_type);
        Slider candleWidth = view.findViewById(R.id.candle_style_width);
        TextView chartTypeText = view.findViewById(R.id.candle_style_type_value);

        // The mode number indexes both this array's tabs and the labels array, so their orders
        // must match.
        int[] iconRes = {
                R.drawable.ic_chart_bars,
                R.drawable.ic_chart_candles,
                R.drawable.ic_chart_lines,
                R.drawable.ic_chart_heikin_ashi,
        };
        Resources resources = context.getResources();
        String[] labels = resources.getStringArray(R.array.chart_line_types);
        for (int i = 0; i < 4; i++) {
            LayoutInflater inflater1 = LayoutInflater.from(context);
            View tabView = inflater1.inflate(R.layout.candle_type_tab, candleType, false);
            ImageView tabIcon = tabView.findViewById(R.id.tab_icon);
            tabIcon.setImageResource(iconRes[i]);
            // getOrNull leaves the description null when labels has fewer than four entries.
            tabIcon.setContentDescription((CharSequence) ArraysKt.getOrNull(labels, i));
            TabLayout.Tab newTab = candleType.newTab();
            newTab.setCustomView(tabView);
            // Selects only the first tab while adding. The saved mode's tab is selected
            // afterwards.
            candleType.addTab(newTab, candleType.getTabCount() == 0);
        }
        String label1 = (String) ArraysKt.getOrNull(labels, mode);
        // An out-of-range mode leaves the label blank and selects no tab, because getTabAt returns
        // null.
        chartTypeText.setText((label1 != null) ? label1 : "");
        TabLayout.Tab tab = candleType.getTabAt(mode);
        if (tab != null) tab.select();
        candlePreview.setChartMode(mode);
        // Width is disabled for mode 2, the third tab.
        boolean enable1 = (mode != 2);
        candleWidth.setEnabled(enable1);
        candleType.addOnTabSelectedListener(new CandleStyleListener(candlePreview, candleWidth, chartTypeText, labels));
        // The range is set before the saved value is restored, so 2 or 3 lies inside it.
        candleWidth.setValueFrom(1.0f);
        candleWidth.setValueTo(3.0f);
        candleWidth.setStepSize(1.0f);

        // Restore slider state
        candleWidth.setValue(width);
        candlePreview.setScale(width, false);
        SliderChangeHandler widthHandler = new SliderChangeHandler(candlePreview, (byte) 0);
        // Every slider change goes to a handler holding the preview.
        candleWidth.addOnChangeListener((slider, value, fromUser) -> widthHandler.onValueChange(slider, value, fromUser));
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        // ConfirmClickListener gets the live tab layout and slider, so it reads their selections
        // at click time.
        builder.setPositiveButton(R.string.ok, new ConfirmClickListener(candleType, mode,
                chartId, candleWidth, action));
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

}
