/*
 * Hilt-injected base fragment for a two-pane tablet layout whose panes are split by a draggable
 * guideline. Attaching wraps the context and injects a FragmentHolder router once. After the view
 * is created, it builds a coordinator from the two child fragments and a drag listener for the
 * guideline. Resume registers the coordinator with the router and restores the split from
 * Settings, and pause removes it and saves the split. Settings keys include the subclass's
 * getInstanceId, so each id keeps its own divider position.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.util.UUID;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

import net.syronix.metatrader5.R;
import net.syronix.tools.Settings;

public abstract class TwoPaneFragment extends Fragment implements ComponentManagerHolder {
    public InflaterContextWrapper contextWrapper;
    /**
     * Volatile so that the double-checked creation in generatedComponent publishes a fully built
     * manager.
     */
    public volatile ComponentManager componentManager;
    public FragmentHolder router;
    public NavigationInterceptor panelListener;
    /**
     * Stays null when onViewCreated finds either child pane missing; then onPause saves nothing.
     */
    public GuidelineDragListener guidelineTouchListener;
    /**
     * Set from Hilt's FragmentGetContextFix flag. When true, getContext keeps returning the
     * wrapper even after the base context is gone.
     */
    public boolean contextInitialized = false;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        InflaterContextWrapper wrapper = this.contextWrapper;
        // The wrapper is made once, so a later attach must come from the same activity or this
        // check fails.
        Preconditions.checkState(wrapper == null || ComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // Both onAttach overloads call this, but the router is injected only on the first call.
        injectRouter();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectRouter();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.tablet_two_panels, viewGroup, false);
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // Inflaters given to this fragment are cloned onto a wrapper that holds this fragment.
        return layoutInflater.cloneInContext(new InflaterContextWrapper(layoutInflater, this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        FragmentHolder fragmentHolder = this.router;
        if (fragmentHolder == null) {
            // Reached only if onResume runs before injectRouter; Kotlin's uninitialized-property
            // exception is thrown.
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("router");
            throw null;
        }
        NavigationInterceptor panelCoordinator = this.panelListener;
        FragmentRouter fragmentRouter = (FragmentRouter) fragmentHolder;
        if (panelCoordinator != null) {
            fragmentRouter.listeners.add(panelCoordinator);
        }
        // The stored float encodes the split. 0, a missing key or an infinity means the default
        // position. A negative value means a distance from the end, so -0.3 gives
        // EndGuidePosition(0.3). A positive value is a percent, so 0.4 gives
        // PercentGuidePosition(0.4).
        float stored = Settings.getFloat("LEFT_GUIDE_PERCENT_" + getInstanceId(), 0.0f);
        float percent = Float.isInfinite(stored) ? 0.0f : stored;
        GuidePosition position = percent == 0.0f ? DefaultGuidePosition.INSTANCE : percent < 0.0f ? new EndGuidePosition(Math.abs(percent)) : new PercentGuidePosition(percent);
        GuidelineDragListener guidelineDragListener = this.guidelineTouchListener;
        if (guidelineDragListener != null) {
            // The position is applied to the drag listener at once, and a DispatchTask with the
            // same position is also posted to the view's queue.
            GuidelinePositions.apply(guidelineDragListener, position);
        }
        View view = getView();
        if (view != null) {
            view.post(new DispatchTask(this, view, position, (byte) 24));
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        FragmentHolder fragmentHolder = this.router;
        PercentGuidePosition percentPosition = null;
        if (fragmentHolder == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("router");
            throw null;
        }
        NavigationInterceptor panelCoordinator = this.panelListener;
        FragmentRouter fragmentRouter = (FragmentRouter) fragmentHolder;
        if (panelCoordinator != null) {
            fragmentRouter.listeners.remove(panelCoordinator);
        }
        GuidelineDragListener guidelineDragListener = this.guidelineTouchListener;
        if (guidelineDragListener != null) {
            // The saved value is always the guideline's current guidePercent written as a percent,
            // so a default or end-relative position is stored as a plain percent after the first
            // pause.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) guidelineDragListener.guideline.getLayoutParams();
            percentPosition = new PercentGuidePosition(layoutParams.guidePercent);
        }
        if (percentPosition != null) {
            Settings.putFloat("LEFT_GUIDE_PERCENT_" + getInstanceId(), percentPosition.percent);
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the lock is taken only while the manager is still null, so only
        // one ComponentManager is created.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        view.getClass();
        // If either child pane is missing, no coordinator or drag listener is set up, and resume
        // only posts the stored position.
        NavigationInterceptor panelCoordinator = createPanelCoordinator();
        if (panelCoordinator == null) {
            return;
        }
        this.panelListener = panelCoordinator;
        Guideline guideline = (Guideline) view.findViewById(R.id.guideline);
        View dragIndicator = view.findViewById(R.id.drag_indicator);
        GuidelineDragListener guidelineDragListener = new GuidelineDragListener(guideline, view, false);
        this.guidelineTouchListener = guidelineDragListener;
        // Limits the listener uses for the guideline percent, from 0.1 to 0.9.
        guidelineDragListener.minPercent = 0.1f;
        guidelineDragListener.maxPercent = 0.9f;
        dragIndicator.setOnTouchListener(guidelineDragListener);
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        configuration.getClass();
        super.onConfigurationChanged(configuration);
        // Same decoding as onResume, but only the posted task receives the position; the drag
        // listener is not updated here.
        float stored = Settings.getFloat("LEFT_GUIDE_PERCENT_" + getInstanceId(), 0.0f);
        if (Float.isInfinite(stored)) {
            stored = 0.0f;
        }
        Object position = stored == 0.0f ? DefaultGuidePosition.INSTANCE : stored < 0.0f ? new EndGuidePosition(Math.abs(stored)) : new PercentGuidePosition(stored);
        View view = getView();
        if (view != null) {
            view.post(new DispatchTask(this, view, position, (byte) 24));
        }
    }

    public NavigationInterceptor createPanelCoordinator() {
        Fragment left = getChildFragmentManager().findFragmentById(R.id.content);
        Fragment right = getChildFragmentManager().findFragmentById(R.id.content_right);
        if (left == null || right == null) {
            return null;
        }
        ContentRouter contentRouter = new ContentRouter(left, right, createRouterContainer());
        ContentRouter.restoreStates(contentRouter, null, null, 3);
        return contentRouter;
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = new InflaterContextWrapper(super.getContext(), this);
            // The flag is read once, when the wrapper is first created.
            this.contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attach, unless the flag is set, this returns null like a plain fragment.
        if (super.getContext() == null && !this.contextInitialized) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    public final void injectRouter() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        // The router comes from the activity component's provider; onResume and onPause further
        // require it to be a FragmentRouter.
        this.router = (FragmentHolder) ((ActivityComponent) generatedComponent()).environment.fragmentHolderProvider.get();
    }

    public abstract RequestFactory createRouterContainer();

    /**
     * Forms part of the Settings key LEFT_GUIDE_PERCENT_ plus this id, under which the split is
     * stored.
     */
    public abstract UUID getInstanceId();
}
