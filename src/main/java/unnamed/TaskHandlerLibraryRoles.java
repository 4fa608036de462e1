/*
 * Holds unrelated roles that share three fields: a byte type and two Object slots, primary and
 * secondary, each cast by the method using it. Each constructor fills those slots for one role.
 * The zoom methods read a Range from secondary and a TradeLinkPair from primary, and build camera2
 * request entries through the StatementRunner they are given. The action-mode methods expect a
 * Builder in primary and a ToolbarState in secondary. The typeface and card methods each read
 * their own pair of objects.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.Range;
import android.view.ActionMode;
import android.view.Menu;
import android.view.View;

import androidx.cardview.widget.CardView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

// Dead roles of TaskHandler moved out of it verbatim (decision 17) but for the constructors' name,
// with the fields and imports they read declared as in TaskHandler, in file order: constructor cases
// 19-21 (CameraX/kotlin internals), the range constructor (kind 24), the emoji2 key-listener wrap,
// the CameraX zoom roles (TransitionProvider), AppCompat action-mode callbacks (used only by the
// kept-out ActionModeImpl), the font-request typeface result (used only by ResultConsumer kind 1,
// which nothing constructs) and CardView padding internals; nothing in the project constructs
// or calls them. Then the context constructor (Play services Gservices settings-observer and
// inline-executor internals), which nothing in the project constructs. Kept out of the build.
// Cases 19-21 stand inside the constructor and switch they stood in, with the local list they read;
// the class header carries TransitionProvider, the origin's supertype for the zoom roles.
final class TaskHandlerLibraryRoles implements TransitionProvider {
    byte type;
    Object primary;
    Object secondary;

    /**
     * The switch reads the field this.type, not the parameter. Each case stores an object in
     * primary and a companion in secondary, and the list read by cases 19 and 20 starts empty.
     */
    public TaskHandlerLibraryRoles(byte type) {
        List list = CollectionsKt.emptyList();
        switch(this.type) {
            case 19: {
                this.primary = new CameraDeviceHolder();
                this.secondary = PaymentIcons.wrapObject(list);
                break;
            }
            case 20: {
                StateHolder holder = new StateHolder();
                holder.value = PaymentIcons.wrapObject(list);
                this.primary = holder;
                this.secondary = new TaskHandler(((byte)19));
                break;
            }
            case 21: {
                this.primary = SetsKt.emptySet();
                this.secondary = lh1.a;
                break;
            }
        }
    }
    /**
     * The guard lets equal bounds through, so start 5 and end 5 form a one-value range, while
     * start 6 and end 5 fails the check before either slot is set.
     */
    public TaskHandlerLibraryRoles(RangeBound start, RangeBound end) {
        super();
        this.type = ((byte)24);
        CoroutineBuilders.requireTrue(start.value <= end.value);
        this.primary = start;
        this.secondary = end;
    }

    /**
     * NumberKeyListener instances and existing KeyListenerWrapper instances come back as they are,
     * and null comes back as null. Any other listener gets a new KeyListenerWrapper, so wrapping
     * an already wrapped listener does not nest it a second time.
     */
    public final KeyListener wrapKeyListener(KeyListener keyListener) {
        KeyListener listenerBase;
        if(!(keyListener instanceof NumberKeyListener)) {
            if(keyListener instanceof KeyListenerWrapper) {
                listenerBase = keyListener;
            }
            else if(keyListener == null) {
                return null;
            }
            else {
                if(!(keyListener instanceof NumberKeyListener)) {
                    listenerBase = new KeyListenerWrapper(keyListener);
                }
                else {
                    listenerBase = keyListener;
                }
            }
        }
        else {
            listenerBase = keyListener;
        }

        return listenerBase;
    }

    /**
     * Returns the Range's upper bound as a float; the getClass() call throws NullPointerException
     * if that bound is null.
     */
    @Override
    public final float getOffset() {
        Comparable speed = ((Range)this.secondary).getUpper();
        speed.getClass();
        return ((Number)speed).floatValue();
    }

    /**
     * Returns the lower bound of the same Range, so getSpeed is never above getOffset.
     */
    @Override
    public final float getSpeed() {
        Comparable offset = ((Range)this.secondary).getLower();
        offset.getClass();
        return ((Number)offset).floatValue();
    }

    /**
     * The request keys always include the zoom ratio. CONTROL_SETTINGS_OVERRIDE is added only on
     * API 34 and later, and the list goes to updateRows.
     */
    @Override
    public final ResultSource createEnterAnimator(StatementRunner sessionControl) {
        ArrayList keys;
        sessionControl.getClass();
        CaptureRequest.Key[] requestKeys = new CaptureRequest.Key[1];
        requestKeys[0] = CaptureRequest.CONTROL_ZOOM_RATIO;
        requestKeys[0].getClass();
        keys = fs0.i(requestKeys);
        if(Build.VERSION.SDK_INT >= 34) {
            CaptureRequest.Key<Integer> overrideKey = CaptureRequest.CONTROL_SETTINGS_OVERRIDE;
            overrideKey.getClass();
            keys.add(overrideKey);
        }

        return sessionControl.updateRows(keys);
    }

    /**
     * Proceeds only when 1.0 lies within the range. For example, lower 0.5 and upper 8 pass, but
     * lower 2 and upper 8 reach Logger2.fail and return null.
     */
    @Override
    public final ResultSource createExitAnimator(StatementRunner sessionControl) {
        sessionControl.getClass();
        float lower = this.getSpeed();
        if(1.0f <= this.getOffset() && lower <= 1.0f) {
            CodePair[] pairs = new CodePair[1];
            pairs[0] = new CodePair(CaptureRequest.CONTROL_ZOOM_RATIO, Float.valueOf(1.0f));
            Map entries0 = gr2.d(pairs);
            // The settings override is requested only when the camera's
            // CONTROL_AVAILABLE_SETTINGS_OVERRIDES array exists and contains 1, so devices without
            // it get the zoom entry alone.
            if(Build.VERSION.SDK_INT >= 34) {
                Flags2 characteristics = ConfigurableInterface.DEFAULT;
                ConfigurableInterface delegate = ((TradeLinkPair)this.primary).listener;
                characteristics.getClass();
                delegate.getClass();
                if(Build.VERSION.SDK_INT >= 34) {
                    CameraCharacteristics.Key overridesKey = CameraCharacteristics.CONTROL_AVAILABLE_SETTINGS_OVERRIDES;
                    overridesKey.getClass();
                    int[] overrides = (int[])((CameraMetadataReader)delegate).get(overridesKey);
                    if(overrides != null && ArrayUtils2.contains(overrides, 1)) {
                        entries0.put(CaptureRequest.CONTROL_SETTINGS_OVERRIDE, 1);
                    }
                }
            }

            return sessionControl.upsertRow(entries0, Options.DEFAULT);
        }

        Logger2.fail("Failed requirement.");
        return null;
    }

    /**
     * The wrapped callback hears the destroy before any state is torn down. Then any pending
     * action is removed from the decor view.
     */
    public final void onDestroyActionMode2(ActionModeWrapper mode) {
        Builder callback = (Builder)this.primary;
        ((ActionMode.Callback)callback.callback).onDestroyActionMode(callback.wrapActionMode(mode));

        ToolbarState state = (ToolbarState)this.secondary;
        if (state.pendingCheck != null) {
            state.window.getDecorView().removeCallbacks(state.pendingAction);
        }

        // An animator already running is stopped before a new one replaces it in state.animator,
        // so the state holds at most one. The new one gets an AnimationEndListener.
        if (state.actionView != null) {
            i65 animator = state.animator;
            if (animator != null) {
                animator.b();
            }
            i65 animate = o45.a(state.actionView);
            animate.a(0.0f);
            state.animator = animate;
            animate.d(new AnimationEndListener(this, (byte) 2));
        }

        // The callback is cleared and insets are requested again before reset(), so the content
        // view lays out without the action mode.
        state.callback = null;
        View view3 = state.contentView;
        WeakHashMap weakHashMap = o45.a;
        view3.requestApplyInsets();
        state.reset();
    }

    /**
     * Insets are requested before the callback runs. Menus are cached per header in menuCache, so
     * repeated prepares for the same header reuse one MenuWrapper.
     */
    public final boolean prepareActionMenu(ActionModeWrapper actionMode, HeaderHolder header) {
        View view = ((ToolbarState)this.secondary).contentView;
        WeakHashMap viewTags = o45.a;
        view.requestApplyInsets();
        Builder builder = (Builder)this.primary;
        ActionMode.Callback actionModeSupport = (ActionMode.Callback)builder.callback;
        ActionModeAdapter actionModeAdapter = builder.wrapActionMode(actionMode);
        MenuMap stockMenu = (MenuMap)builder.menuCache;
        Menu menu = (Menu)stockMenu.get(header);
        if(menu == null) {
            menu = new MenuWrapper((Context)builder.context, header);
            stockMenu.put(header, menu);
        }

        return actionModeSupport.onPrepareActionMode(actionModeAdapter, menu);
    }

    /**
     * A status of 0 hands the typeface on, and any other status is passed as it is. Either
     * runnable runs on the executor from secondary, not on the calling thread.
     */
    public final void onTypefaceResult(TypefaceResult result) {
        RequestExecutor executor = (RequestExecutor)this.secondary;
        SearchBarTransitionHelper holder = (SearchBarTransitionHelper)this.primary;
        int exceptionType = result.status;
        if (exceptionType == 0) {
            Typeface typeface = result.typeface;
            Runnable runnable = new UnlockCallback(holder, typeface, (byte) 8);
            executor.execute(runnable);
            return;
        }
        Runnable runnable2 = new StatusRunnable(holder, exceptionType, (byte) 0);
        executor.execute(runnable2);
    }

    /**
     * The requested padding is stored in d, then added to the insets in c. For example, left 8
     * with c.left 4 gives 12.
     */
    public final void setCardPadding(int left, int top, int right, int bottom) {
        CardView cardView = (CardView) this.secondary;
        cardView.d.set(left, top, right, bottom);
        Rect cardPadding = cardView.c;
        CardView.b(cardView, left + cardPadding.left, top + cardPadding.top, right + cardPadding.right, bottom + cardPadding.bottom);
    }
    /**
     * Type 3 stores a SwitchingExecutor. Every other type registers the observer on
     * SettingsUri.CONTENT_URI with notifyForDescendants true, so changes beneath that URI also
     * reach it, and nothing here unregisters it.
     */
    public TaskHandlerLibraryRoles(Context context, byte type) {
        super();
        this.type = type;
        switch(type) {
            case 3: {
                this.primary = context;
                this.secondary = new SwitchingExecutor(((byte)1));
                break;
            }
            default: {
                this.primary = context;
                SettingsObserver observer = new SettingsObserver(null, ((byte)1));
                this.secondary = observer;
                context.getContentResolver().registerContentObserver(SettingsUri.CONTENT_URI, true, observer);
            }
        }
    }
}
