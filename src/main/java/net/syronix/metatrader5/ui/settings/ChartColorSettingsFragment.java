/*
 * Lets the user edit the twelve chart colours shown as rows and pick a colour scheme, all on one
 * ChartColorInfo read from the terminal's selected history chart. Tapping a row opens a colour
 * picker: the chosen colour is written into that object, the object is switched to the custom
 * type, and the scheme spinner moves to custom. Picking a scheme in the spinner instead replaces
 * the object with the saved custom colours or with a preset for the current theme. After every
 * such change updateItemColors copies the object into the row adapter. Done passes the object to
 * the terminal and publishes an event; tablets show the screen as a dialog with its own buttons,
 * and phones get Done from the main toolbar.
 */
package net.syronix.metatrader5.ui.settings;

import android.app.Activity;
import android.widget.PopupMenu;
import androidx.core.view.MenuProvider;
import net.syronix.common.ui.Toolbar;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import java.util.ArrayList;

import net.syronix.metatrader5.ui.common.MetaTraderSpinner;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.MainActivity;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.tools.ChartColorHelper;
import net.syronix.metatrader5.types.ChartColorInfo;
import unnamed.BaseDialogFragment;
import net.syronix.metatrader5.ui.indicators.view.ColorsPallet;
import net.syronix.metatrader5.ui.indicators.view.LineStyleView;
import net.syronix.metatrader5.ui.widgets.ColorPickerDialog;
import net.syronix.ui.Publisher;

import unnamed.DeviceUtils;

/**
 * Edits the colour scheme of the selected history chart. Changes stay in chartColors until Done
 * applies them to the terminal, and the back button dismisses without applying them.
 */
@SuppressLint("ParcelCreator")
public class ChartColorSettingsFragment extends BaseDialogFragment implements View.OnClickListener {
    private ColorItemAdapter colorAdapter;
    /**
     * The working colours: onColorPicked edits this object in place, applyScheme may replace it,
     * and only saveChanges hands it to the terminal.
     */
    private ChartColorInfo chartColors;
    /**
     * Loads and stores the custom colour set that scheme type 3 stands for.
     */
    private ChartColorHelper colorTools;
    private Terminal terminal;
    private MetaTraderSpinner schemeSpinner;
    // Do not reset color scheme with first event
    private boolean schemeChangePending = false;

    /*
     * The screen's state under the names the scheme spinner and colour picker listeners use: the
     * colours being edited, whether they changed, whether the next spinner pick is the screen's
     * own, the history the colours come from, the scheme spinner and the list of colour rows.
     */
    public ChartColorInfo colorInfo;
    public boolean dirty;
    public boolean skipNextSelection;
    public net.syronix.metatrader5.terminal.TerminalHistory history;
    public MetaTraderSpinner colorSpinner;
    public final unnamed.MenuAdapter adapter = newColorRowsAdapter();

    /**
     * Type 3 is the custom scheme (see ColorScheme.fromType), and only then are the colours stored
     * as the custom set. The chart then gets the colours for the current light or dark theme, and
     * event 1003 is published after the chart is updated.
     */
    public void saveChanges() {
        // We have just changed colours in the custom colour scheme, save them.
        if (chartColors.type == 3)
            colorTools.saveCustomColors(chartColors);

        // The theme is read at save time and passed with the colours to the chart the terminal has
        // selected at that moment.
        final boolean isDark = ChartColorHelper.isDarkTheme(getMainActivity());
        terminal.historyChartSetColorScheme(terminal.historySelectedChart(), chartColors, isDark);
        Publisher.publish(1003);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        final MenuItem item = menu.add(0, R.id.menu_done, 0, R.string.button_done);
        if (item != null)
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }


    @Override
    public void onClick(final View v) {
        if (v == null)
            return;
        switch (v.getId()) {
            case R.id.button_back:
                dismiss();
                break;
            case R.id.button_done:
                saveChanges();
                // On tablets the screen is a dialog and is dismissed; on phones it closes as a
                // screen.
                if (DeviceUtils.isTablet())
                    dismiss();
                else
                    closeDialog();
                break;
        }
    }

    private MainActivity getMainActivity() {
        // Casts the host activity, so any other activity type throws here; gives null once the
        // fragment is detached.
        return (MainActivity) getActivity();
    }

    /**
     * Shown as a dialog it is dismissed; as a screen of the navigation it goes back.
     */
    @Override
    public void dismiss() {
        if (getDialog() != null)
            super.dismiss();
        else
            NavHostFragment.findNavController(this).popBackStack();
    }

    private void closeDialog() {
        // Same as dismiss, which chooses between closing the dialog and popping the navigation
        // back stack.
        dismiss();
    }

    private void setCancelOnOutsideTouch(final boolean cancel) {
        if (getDialog() != null)
            getDialog().setCanceledOnTouchOutside(cancel);
    }

    private void setTitleRes(final int resource) {
        final MainActivity activity = getMainActivity();
        // Skipped when there is no activity or its toolbar is not set up yet.
        if (activity != null && activity.toolbar != null)
            activity.toolbar.setTitle(17, getString(resource));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chart_settings, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The same path as the Done button in onClick, for the menu item that phones show.
            case R.id.menu_done:
                saveChanges();
                if (DeviceUtils.isTablet())
                    dismiss();
                else
                    closeDialog();
                break;
        }
        // Falls through to the base handler even after Done is handled, and returns the base
        // handler's result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A touch outside would close the dialog and drop unsaved edits.
        setCancelOnOutsideTouch(false);
        setTitleRes(R.string.menu_settings);
        // On phones Done is an item of the main activity's toolbar, which hands it back here
        final Activity activity = getActivity();
        if (!DeviceUtils.isTablet() && activity instanceof MainActivity) {
            final Toolbar toolbar = ((MainActivity) activity).toolbar;
            toolbar.setMenuProvider(new MenuProvider() {
                @Override
                public void onCreateMenu(final Menu menu, final MenuInflater inflater) {
                    onCreateOptionsMenu(menu, inflater);
                }

                @Override
                public boolean onMenuItemSelected(final MenuItem item) {
                    return onOptionsItemSelected(item);
                }
            });
            // The PopupMenu serves only as a source of an empty Menu: onCreateOptionsMenu adds
            // Done to it, and the filled menu is given to the toolbar with populateMenu.
            final PopupMenu menu = new PopupMenu(activity, null);
            onCreateOptionsMenu(menu.getMenu(), activity.getMenuInflater());
            toolbar.populateMenu(menu.getMenu());
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lets the host call onCreateOptionsMenu for this fragment, besides the toolbar path that
        // onStart sets up.
        setHasOptionsMenu(true);

        terminal = Terminal.getInstance();
        // history is the same terminal object, held under its TerminalHistory type.
        history = terminal;
        // Without a terminal there are no colours to read, so the view is left unwired.
        if (terminal == null)
            return;

        final Dialog dialog = getDialog();
        // Only when shown as a dialog: the window's own background is cleared so the layout draws
        // the frame, and the title bar is removed.
        if (dialog != null) {
            final Window window = getDialog().getWindow();
            if (window != null)
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        final Context context = view.getContext();
        final View buttonBack = view.findViewById(R.id.button_back);
        final View buttonDone = view.findViewById(R.id.button_done);
        final View titleView = view.findViewById(R.id.title);
        final ListView listView = (ListView) view.findViewById(R.id.settings_list);

        colorTools = new ChartColorHelper(context);
        // Read once here; the terminal sees no change until saveChanges passes this object back.
        chartColors = terminal.historyChartGetCurrentColors(terminal.historySelectedChart());

        buttonBack.setOnClickListener(this);
        buttonDone.setOnClickListener(this);

        // The Done button and the title show only on tablets; phones use the menu_done item
        // instead.
        buttonDone.setVisibility(DeviceUtils.isTablet() ? View.VISIBLE : View.GONE);
        titleView.setVisibility(DeviceUtils.isTablet() ? View.VISIBLE : View.GONE);

        // The adapter copies colours from chartColors once. Whenever chartColors changes or is
        // replaced, updateItemColors must be called.
        listView.setAdapter(colorAdapter = new ColorItemAdapter(context, chartColors));
        colorInfo = chartColors;
        listView.setOnItemClickListener(new ColorItemClickListener(this) {
            // Copies the picked colour into the field for the row's id, and an id outside 0 to 11
            // changes nothing. The ids are the ColorItem constants, so this switch and
            // updateItemColors must name the same fields.
            private void applyColor(ChartColorInfo chartColors, int id, int color) {
                switch (id) {
                    case ColorItem.FOREGROUND: chartColors.foreground = color; break;
                    case ColorItem.GRID: chartColors.grid = color; break;
                    case ColorItem.BAR_UP: chartColors.chartUp = color; break;
                    case ColorItem.BAR_DOWN: chartColors.chartDown = color; break;
                    case ColorItem.CANDLE_UP: chartColors.bullCandle = color; break;
                    case ColorItem.CANDLE_DOWN: chartColors.bearCandle = color; break;
                    case ColorItem.LINE: chartColors.chartLine = color; break;
                    case ColorItem.VOLUME: chartColors.volume = color; break;
                    case ColorItem.BID: chartColors.bid = color; break;
                    case ColorItem.ASK: chartColors.ask = color; break;
                    case ColorItem.LAST: chartColors.last = color; break;
                    case ColorItem.STOP_LEVEL: chartColors.stopLossLine = color; break;
                }
            }

            @Override
            public void onColorPicked(final int id, final int color) {
                // Any colour picked by hand turns the scheme into custom, type 3.
                chartColors.type = 3;
                applyColor(chartColors, id, color);
                // Set before setSelection when the position changes, so the selection callback it
                // causes does not reload the saved custom colours over this edit.
                final int position = ColorScheme.fromType(chartColors.type).ordinal();
                // For example, with the spinner on green on black (position 1), a picked colour
                // gives type 3 and position 3, so the flag is set and the one callback from
                // setSelection(3) is swallowed. With the spinner already on custom, the flag stays
                // false.
                schemeChangePending = schemeSpinner.getSelectedItemPosition() != position;
                schemeSpinner.setSelection(position);

                // Copies all twelve fields back into the rows, including the one just picked,
                // before the list is redrawn.
                colorAdapter.updateItemColors(chartColors);
                colorAdapter.notifyDataSetChanged();
            }

        });

        final MetaTraderSpinner.TitleAdapter<String> spinnerAdapter;
        // The entries are the enum titles in declaration order, so a spinner position is an
        // ordinal that ColorScheme.toType can map.
        spinnerAdapter = new MetaTraderSpinner.TitleAdapter<>(context,
                R.layout.record_param_spinner,
                R.id.param_title);
        spinnerAdapter.setDropDownViewResource(R.layout.record_param_spinner_dropdown);
        spinnerAdapter.setTitle(R.string.chart_color_scheme);
        spinnerAdapter.addAll(ColorScheme.getTitles(context));

        schemeSpinner = (MetaTraderSpinner) view.findViewById(R.id.scheme_type);
        colorSpinner = schemeSpinner;
        schemeSpinner.setAdapter(spinnerAdapter);
        schemeSpinner.setOnItemSelectedListener(new SchemeSelectListener() {
            private void applyScheme(int index) {
                final boolean isDark = ChartColorHelper.isDarkTheme(getMainActivity());
                // Maps a spinner position to a scheme type: position 0 gives type 4, and position
                // 3 gives type 3.
                final int type = ColorScheme.toType(index);
                if (type == 3) {
                    // Replace colors with the custom colors saved last; if they can't be loaded, use current terminal colors
                    if (!colorTools.loadCustomColors(chartColors)) {
                        chartColors = terminal.historyChartGetCurrentColors(terminal.historySelectedChart());
                    }
                } else {
                    // Load predefined color schema.
                    chartColors = terminal.historyChartGetDefaultColors(type, isDark);
                }
                // chartColors may now be a new object, and the list shows its colours only after
                // they are copied in.
                colorAdapter.updateItemColors(chartColors);
                colorAdapter.notifyDataSetChanged();
            }

            @Override
            void onSchemeSelected(int position) {
                // Swallows exactly one callback after a scheme change made in onColorPicked.
                if (schemeChangePending)
                    schemeChangePending = false;
                else
                    applyScheme(position);
            }
        });
        // Starts on the scheme of the chart's current colours; unknown types show as custom.
        schemeSpinner.setSelectionInternal(ColorScheme.fromType(chartColors.type).ordinal());
    }

    public String getTitle() {
        return "chart_settings";
    }

    /**
     * Declaration order is the spinner order. getTitles fills the entries by ordinal and positions
     * map back through fromIndex, so reordering changes which type each entry stands for.
     */
    private enum ColorScheme {
        COLOR_ON_WHITE, GREEN_ON_BLACK, BLACK_ON_WHITE, CUSTOM;

        /**
         * CUSTOM, and any constant not listed, gets the default title.
         */
        static int getTitleRes(final ColorScheme scheme) {
            switch (scheme) {
                case COLOR_ON_WHITE: return R.string.chart_color_scheme_light;
                case GREEN_ON_BLACK: return R.string.chart_color_scheme_black;
                case BLACK_ON_WHITE: return R.string.chart_color_scheme_white;
                default: return R.string.chart_color_scheme_custom;
            }
        }

        /**
         * Maps a terminal type to a scheme: 1, 2, 3 and 4 map to their entries, and any other
         * value maps to CUSTOM. toType is the inverse for types 1 to 4.
         */
        private static ColorScheme fromType(final int type) {
            switch (type) {
                case 2: return BLACK_ON_WHITE;
                case 1: return GREEN_ON_BLACK;
                case 4: return COLOR_ON_WHITE;
                case 3:
                default: return CUSTOM;
            }
        }

        static int toType(final int index) {
            // Goes through fromIndex, so an out-of-range position gives type 3. For positions 0 to
            // 3, fromType(toType(i)).ordinal() gives i back: position 1 gives type 1, which gives
            // GREEN_ON_BLACK.
            switch (fromIndex(index)) {
                case COLOR_ON_WHITE: return 4;
                case GREEN_ON_BLACK: return 1;
                case BLACK_ON_WHITE: return 2;
                default: return 3;
            }
        }

        static String[] getTitles(final Context context) {
            final String[] titles = new String[values().length];
            for (int i = 0; i < values().length; i++)
                titles[i] = context.getString(getTitleRes(values()[i]));
            return titles;
        }

        static ColorScheme fromIndex(final int i) {
            // Out-of-range positions, such as -1 for no selection, count as custom.
            return (i < 0 || i >= values().length) ? CUSTOM : values()[i];
        }
    }

    /**
     * Passes only the position on. onNothingSelected does nothing, so a cleared selection keeps
     * the colours as they are.
     */
    private abstract static class SchemeSelectListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(final AdapterView<?> parent, final View view,
                                   final int position, final long id) {
            onSchemeSelected(position);
        }

        @Override
        public void onNothingSelected(final AdapterView<?> parent) {
        }

        abstract void onSchemeSelected(int position);
    }

    /**
     * Opens a colour picker for the tapped row and reports the row's id, not its position,
     * together with the chosen colour.
     */
    private abstract static class ColorItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * Used only to reach the activity's fragment manager when the picker is shown.
         */
        private BaseDialogFragment fragment;

        ColorItemClickListener(final BaseDialogFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(final AdapterView<?> adapterView, final View view,
                                final int position, final long arg) {
            // Rows are ColorItem objects from ColorItemAdapter; any other adapter would fail this
            // cast.
            final ColorItem item = (ColorItem) adapterView.getItemAtPosition(position);

            final ColorPickerDialog picker = new ColorPickerDialog();
            // The picker starts on the row's current colour.
            picker.setColor(item.color);
            picker.show(fragment.requireActivity().getFragmentManager(), "");
            picker.setOnColorSelectedListener(new ColorsPallet.OnColorSelectedListener() {
                @Override
                public void onColorSelected(final int color) {
                    // item is the row that was tapped when the picker opened, so its id reaches
                    // onColorPicked even if the list has been redrawn since.
                    onColorPicked(item.id, color);
                    // The picker is closed after the colour has been applied.
                    picker.dismiss();
                }
            });
        }

        public abstract void onColorPicked(final int id, final int color);
    }

    /**
     * The id constants double as indexes into ColorItemAdapter's array. They must stay 0 to 11, in
     * the order buildItems adds them.
     */
    private static class ColorItem {
        static final int FOREGROUND = 0;
        static final int GRID = 1;
        static final int BAR_UP = 2;
        static final int BAR_DOWN = 3;
        static final int CANDLE_UP = 4;
        static final int CANDLE_DOWN = 5;
        static final int LINE = 6;
        static final int VOLUME = 7;
        static final int BID = 8;
        static final int ASK = 9;
        static final int LAST = 10;
        static final int STOP_LEVEL = 11;

        /**
         * id is one of the constants above and also this item's index in ColorItemAdapter's array.
         * color is a copy that updateItemColors refreshes, and titleRes is the string resource
         * shown as the row label.
         */
        int id;
        int color;
        int titleRes;

        ColorItem(final int id, final int color, final int titleRes) {
            this.id = id;
            this.color = color;
            this.titleRes = titleRes;
        }
    }

    private static class ColorItemAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        /**
         * Holds twelve items in id order, built once; later colour changes overwrite their color
         * fields in place.
         */
        private ColorItem[] items;

        ColorItemAdapter(final Context context, final ChartColorInfo colorInfo) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            items = buildItems(colorInfo);
        }

        private ColorItem[] buildItems(final ChartColorInfo colorInfo) {
            // Items are added in id order so that items[id] is the item with that id, which
            // updateItemColors relies on.
            final ArrayList<ColorItem> items = new ArrayList<>(12);
            items.add(new ColorItem(ColorItem.FOREGROUND, colorInfo.foreground, R.string.chart_color_foreground));
            items.add(new ColorItem(ColorItem.GRID, colorInfo.grid, R.string.chart_color_grid));
            items.add(new ColorItem(ColorItem.BAR_UP, colorInfo.chartUp, R.string.chart_color_bar_up));
            items.add(new ColorItem(ColorItem.BAR_DOWN, colorInfo.chartDown, R.string.chart_color_bar_down));
            items.add(new ColorItem(ColorItem.CANDLE_UP, colorInfo.bullCandle, R.string.chart_color_bull_candle));
            items.add(new ColorItem(ColorItem.CANDLE_DOWN, colorInfo.bearCandle, R.string.chart_color_bear_candle));
            items.add(new ColorItem(ColorItem.LINE, colorInfo.chartLine, R.string.chart_color_chart_line));
            items.add(new ColorItem(ColorItem.VOLUME, colorInfo.volume, R.string.chart_color_volume));
            items.add(new ColorItem(ColorItem.BID, colorInfo.bid, R.string.chart_color_bid));
            items.add(new ColorItem(ColorItem.ASK, colorInfo.ask, R.string.chart_color_ask));
            items.add(new ColorItem(ColorItem.LAST, colorInfo.last, R.string.chart_color_last));
            items.add(new ColorItem(ColorItem.STOP_LEVEL, colorInfo.stopLossLine, R.string.chart_color_stop_levels));
            return items.toArray(new ColorItem[0]);
        }

        /**
         * Overwrites the colours of the existing items rather than rebuilding them, so rows keep
         * their ids and titles. Callers then call notifyDataSetChanged to redraw.
         */
        void updateItemColors(final ChartColorInfo chartColors) {
            items[ColorItem.FOREGROUND].color = chartColors.foreground;
            items[ColorItem.GRID].color = chartColors.grid;
            items[ColorItem.BAR_UP].color = chartColors.chartUp;
            items[ColorItem.BAR_DOWN].color = chartColors.chartDown;
            items[ColorItem.CANDLE_UP].color = chartColors.bullCandle;
            items[ColorItem.CANDLE_DOWN].color = chartColors.bearCandle;
            items[ColorItem.LINE].color = chartColors.chartLine;
            items[ColorItem.VOLUME].color = chartColors.volume;
            items[ColorItem.BID].color = chartColors.bid;
            items[ColorItem.ASK].color = chartColors.ask;
            items[ColorItem.LAST].color = chartColors.last;
            items[ColorItem.STOP_LEVEL].color = chartColors.stopLossLine;
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(final int position) {
            // Returns the ColorItem itself, which ColorItemClickListener casts back.
            return items[position];
        }

        @Override
        public long getItemId(final int position) {
            // The item id is the colour constant, the same id that is passed to onColorPicked.
            return items[position].id;
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            View view = convertView;
            // Rows are recycled, so the colour and title are reset on every call.
            if (view == null)
                view = inflater.inflate(R.layout.record_param_chart, parent, false);

            // Both views are looked up on every call; no holder is cached in the row view.
            final LineStyleView lineView = (LineStyleView) view.findViewById(R.id.param_line);
            final TextView titleView = (TextView) view.findViewById(R.id.title);
            final ColorItem item = (ColorItem) getItem(position);

            lineView.setColor(item.color);
            titleView.setText(item.titleRes);
            return view;
        }
    }

    private static unnamed.MenuAdapter newColorRowsAdapter() {
        final unnamed.MenuAdapter rows = new unnamed.MenuAdapter();
        rows.items = new ArrayList();
        return rows;
    }

    /**
     * One row per colour of the chart, in the order of the kinds 0 to 21 that the colour picker
     * writes back: background, foreground, grid, bars, candles, line, volume, bid, ask, last, the
     * stop loss, take profit, sell, buy and trigger lines and their texts.
     */
    public static ArrayList buildItems(final ChartColorInfo info) {
        final int[] colors = {info.background, info.foreground, info.grid, info.chartUp, info.chartDown,
                info.bullCandle, info.bearCandle, info.chartLine, info.volume, info.bid, info.ask, info.last,
                info.stopLossLine, info.stopLossText, info.takeProfitLine, info.takeProfitText, info.sellLine,
                info.sellText, info.buyLine, info.buyText, info.triggerLine, info.triggerText};
        final ArrayList rows = new ArrayList(colors.length);
        for (int kind = 0; kind < colors.length; kind++) {
            // Each row pairs its kind with the colour value that info holds at this moment.
            rows.add(new unnamed.ColorItem2((byte) kind, colors[kind]));
        }
        return rows;
    }
}
