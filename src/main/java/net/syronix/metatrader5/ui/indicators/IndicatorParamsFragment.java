/*
 * Edits the parameters of one indicator through an IndicatorSettingsViewModel that is resolved
 * lazily. The indicator is either an existing one, when WINDOW_INDEX and INDICATOR_INDEX are both
 * set, or a new one prefilled from previous settings for its name. onViewCreated loads the
 * IndicatorInfo once and stores it in the arguments under "modified", so later view creations
 * reuse it instead of asking the terminal. It then binds the lists and row handlers and passes
 * everything to the view model. While resumed, the screen listens to publisher event 1022, and
 * onPause pushes edits into the indicator info. The Save item updates or adds the indicator in the
 * terminal and returns to the indicators screen.
 */
package net.syronix.metatrader5.ui.indicators;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.os.BundleCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.Objects;

import net.syronix.analytics.Analytics;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.IndicatorCollection;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalHistory;
import net.syronix.metatrader5.types.IndicatorInfo;
import net.syronix.ui.Publisher;

import unnamed.ArrayUtils;
import unnamed.AttrResolver;
import unnamed.BaseHiltFragment;
import unnamed.BottomBorderDrawable;
import unnamed.ClassReference;
import unnamed.ClassReferences;
import unnamed.ClientRole;
import unnamed.CoroutineBuilders;
import unnamed.EventDispatcher2;
import unnamed.ExpandableHolder;
import unnamed.FragmentRouteResolver;
import unnamed.FragmentRouter;
import unnamed.IndicatorAddEvent;
import unnamed.IndicatorParamsCollector;
import unnamed.IndicatorSettingsViewModel;
import unnamed.LazyValues;
import kotlin.LazyThreadSafetyMode;
import unnamed.LazyValue;
import unnamed.LazyValueSupplier;
import unnamed.NavControllerLocator;
import unnamed.OwnerProvider;
import unnamed.LazyViewModel;
import unnamed.ParamsAdapter;
import unnamed.RowClickListener;
import unnamed.UiHelper;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleKt;

public final class IndicatorParamsFragment extends BaseHiltFragment {
    /**
     * Assembled in the constructor from owner, store, extras and factory suppliers. The view model
     * is created on the first getViewModel call.
     */
    public final LazyViewModel viewModelLazy;
    public View propertiesHeader;
    /**
     * Both adapters live as long as the fragment and are attached to their RecyclerViews in
     * onViewCreated.
     */
    public final ParamsAdapter paramsAdapter = new ParamsAdapter((byte) 1);
    public final ExpandableHolder linesAdapter = new ExpandableHolder((byte) 0);
    /**
     * Subscribed to event 1022 in onResume. It is unsubscribed in onPause and also just before
     * Save navigates away.
     */
    public final EventDispatcher2 settingsListener;
    public TextView levelsHint;
    public TextView timeframesHint;

    public IndicatorParamsFragment() {
        super(0);
        contextReady = false;
        injected = false;
        OwnerProvider ownerSupplier = new OwnerProvider(this, (byte) 28);
        OwnerProvider storeOwnerSupplier = new OwnerProvider(ownerSupplier, (byte) 29);
        LazyValue storeOwner = LazyValues.create(LazyThreadSafetyMode.NONE, storeOwnerSupplier);
        ClassReference modelClass = ClassReferences.get(IndicatorSettingsViewModel.class);
        LazyValueSupplier storeProducer = new LazyValueSupplier(storeOwner, (byte) 6);
        LazyValueSupplier extrasProducer = new LazyValueSupplier(storeOwner, (byte) 7);
        FragmentRouteResolver factoryProducer = new FragmentRouteResolver(this, storeOwner, (byte) 9);
        viewModelLazy = new LazyViewModel(modelClass, storeProducer, factoryProducer, extrasProducer);
        settingsListener = new EventDispatcher2(this, (byte) 2);
    }

    /**
     * Builds an underline background whose size comes from the underline dimens and whose color
     * comes from the theme's mt5ColorBorder attribute.
     */
    public static BottomBorderDrawable createUnderlineDrawable(View view) {
        Resources resources = view.getResources();
        int width = resources.getDimensionPixelSize(R.dimen.underline_line_width);
        int height = resources.getDimensionPixelSize(R.dimen.underline_line_height);
        int color = UiHelper.resolveTypedColor(view.getContext(),
                AttrResolver.resolveAttribute(view, R.attr.mt5ColorBorder));
        return new BottomBorderDrawable(color, width, height);
    }

    public final IndicatorSettingsViewModel getViewModel() {
        return (IndicatorSettingsViewModel) viewModelLazy.getValue();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return ArrayUtils.inflate(inflater, R.layout.fragment_indicator_params, container, false);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_done) {
            // Nothing is saved unless applyToIndicator reports success.
            if (getViewModel().applyToIndicator()) {
                IndicatorSettingsViewModel viewModel = getViewModel();
                IndicatorInfo info = viewModel.indicatorInfo;

                if (info != null) {
                    TerminalHistory terminal = Terminal.getInstance();
                    if (terminal != null) {
                        IndicatorCollection indicators = terminal.indicators;
                        int windowIndex = viewModel.windowIndex;
                        // When both plotIndex and lineIndex are known, the existing indicator is
                        // updated in place. Otherwise it is added as new, after sending an
                        // analytics event that requires indicatorName to be set.
                        if (viewModel.plotIndex != -1 && viewModel.lineIndex != -1) {
                            indicators.update(windowIndex, viewModel.plotIndex, viewModel.lineIndex,
                                    info);
                        } else {
                            IndicatorAddEvent addEvent = new IndicatorAddEvent("Indicator Add",
                                    Objects.requireNonNull(viewModel.indicatorName));

                            Analytics.sendEvent(addEvent, ClientRole.MQ, ClientRole.BROKER);
                            indicators.add(viewModel.windowIndex, viewModel.plotIndex, info, false);
                        }
                        // Returns to the indicators screen and keeps it on the back stack; the
                        // change just sent is no reason for this screen to go back once more.
                        Publisher.unsubscribe(1022, settingsListener);
                        // Destinations above the indicators screen are popped along with this one,
                        // including the add screen when that is how this screen was reached.
                        NavControllerLocator.findNavController(this)
                                .popBackStack(R.id.nav_indicators, false);
                    }
                }
            }
        }
        // Always reports the item as not handled, including after a successful save.
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        setTitle2(getString(R.string.params) + ": " + args.getString("INDICATOR_NAME"));
        // Subscribing here pairs with the unsubscribe in onPause, so events arrive only while the
        // screen is resumed.
        Publisher.subscribe(1022, settingsListener);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Leaving the screen for any reason, such as opening another editor from a row, first
        // writes the current edits into the indicator info. The result is ignored here.
        getViewModel().applyToIndicator();
        Publisher.unsubscribe(1022, settingsListener);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setSaveEnabled(false);
        propertiesHeader = view.findViewById(R.id.properties_header);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        View levelsRow = view.findViewById(R.id.levels_row);
        levelsRow.setOnClickListener(new RowClickListener(this, (byte) 0));
        View levelsEditor = view.findViewById(R.id.levels_editor);
        if (levelsEditor != null) {
            levelsEditor.setBackground(createUnderlineDrawable(view));
        }
        View levelsHeader = view.findViewById(R.id.levels_header);
        levelsHint = view.findViewById(R.id.levels_hint);
        timeframesHint = view.findViewById(R.id.timeframes_hint);

        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        // Runs in the view lifecycle's coroutine scope, so the collector is cancelled when the
        // view is destroyed. It receives the levels row and header to update.
        CoroutineBuilders.launch(LifecycleKt.getCoroutineScope(lifecycleOwner.getLifecycle()), null, null,
                new IndicatorParamsCollector(this, levelsRow, levelsHeader, null, (byte) 1), 3);
        IndicatorInfo info;

        // On a later view creation the stored copy is reused, so edits already made are not
        // replaced by a fresh terminal read.
        if (getArguments() != null && getArguments().containsKey("modified")) {
            Serializable serializable = BundleCompat.getSerializable(getArguments(), "modified", IndicatorInfo.class);
            info = (IndicatorInfo) serializable;
        } else {
            info = new IndicatorInfo();
            TerminalHistory terminal = Terminal.getInstance();
            // Without a terminal, the screen returns before the adapters and view model are set
            // up.
            if (terminal == null) return;

            boolean success;
            // An existing indicator is read by chart, window and index. IndicatorAddFragment
            // passes INDICATOR_INDEX -1, so a new indicator takes the previous-settings branch.
            if (args.getInt("WINDOW_INDEX", -1) != -1 && args.getInt("INDICATOR_INDEX", -1) != -1) {
                success = terminal.indicators.getInfo(args.getInt("CHART_ID", -1), args.getInt("WINDOW_INDEX", -1), args.getInt("INDICATOR_INDEX", -1), info);
            } else {
                int chartId = args.getInt("CHART_ID", -1);
                int windowIndex = args.getInt("WINDOW_INDEX", -1);
                String indicatorName = args.getString("INDICATOR_NAME");
                success = terminal.indicators.getPreviousSettings(chartId, windowIndex, indicatorName, info);
            }

            // If loading fails, the screen navigates back instead of showing an empty editor.
            if (!success) {
                ((FragmentRouter) viewModelFactory).navigateBack();
                return;
            }

            if (getArguments() != null) {
                // Stores the loaded info so the "modified" branch above finds it next time.
                getArguments().putSerializable("modified", info);
            }
        }

        View timeframesRow = view.findViewById(R.id.timeframes_row);
        timeframesRow.setOnClickListener(new RowClickListener(this, (byte) 1));
        View timeframeEditor = view.findViewById(R.id.timeframes_editor);
        if (timeframeEditor != null) {
            timeframeEditor.setBackground(createUnderlineDrawable(view));
        }

        RecyclerView paramsList = view.findViewById(R.id.params_list);
        paramsList.setAdapter(paramsAdapter);
        RecyclerView linesList = view.findViewById(R.id.lines_list);
        linesList.setAdapter(linesAdapter);
        // With no item animator, changes to the line rows apply immediately without animation.
        linesList.setItemAnimator(null);
        // Missing arguments arrive here as -1, or null for the name, exactly as read from the
        // bundle.
        getViewModel().setIndicator(
                args.getInt("CHART_ID", -1),
                args.getInt("WINDOW_INDEX", -1),
                args.getInt("INDICATOR_INDEX", -1),
                args.getString("INDICATOR_NAME"),
                info, requireContext()
        );
        Button reset = view.findViewById(R.id.reset);
        if (reset != null) {
            reset.setOnClickListener(new RowClickListener(this, (byte) 2));
        }
    }

    @Override
    public final void onCreateMenuItems(Menu menu, MenuInflater inflater) {
        // Save is always shown in the toolbar with its text. onOptionsItemSelected handles it by
        // its menu_done id.
        MenuItem done = menu.add(Menu.NONE, R.id.menu_done, Menu.NONE, R.string.button_save);
        if (done != null) {
            done.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS |
                    MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }
    }

    @Override
    public final String getScreenTag() {
        return "indicator_params";
    }
}
