package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.ActionBarContextView;
import androidx.recyclerview.widget.AdapterListUpdateCallback;

import com.google.android.material.dockedtoolbar.DockedToolbarLayout;
import com.google.android.material.textfield.TextInputLayout;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import net.syronix.channels.ChatCreateFragment;
import net.syronix.channels.ChatDialog;
import net.syronix.channels.ChatGroupConstructor;
import net.syronix.channels.ChatLoginDialog;
import net.syronix.channels.ChatPropertiesFragment;
import net.syronix.channels.ChatSearchView;
import net.syronix.channels.MaterialCheckedView;
import net.syronix.metatrader5.App;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.accounts.fragments.AccountsFragment;
import net.syronix.metatrader5.ui.broker.BrokerSearchFragment;
import net.syronix.tools.Journal;

/**
 * One holder type serves many roles: the tag picks what value holds, and each method casts value
 * to the type its role expects. Calling a method meant for another tag fails with
 * ClassCastException.
 */
public class MultiTypeHolder implements SearchHandler, InsetsListener, ListChangeCallback, Callback2, PanelInsetsProvider, FontCallback, PaddingInsetsListener, Mapper {
    public static volatile MultiTypeHolder instance;
    /**
     * Tag 1 holds the string "identity". As an easing it returns its input unchanged with slope 1,
     * and parseEasing hands it back for unknown names.
     */
    public static final MultiTypeHolder IDENTITY = new MultiTypeHolder((byte) 1);
    public static final String[] EASING_NAMES = {"standard", "accelerate", "decelerate", "linear"};
    public static final SimpleInfoFactory fallbackFactory = new SimpleInfoFactory((byte) 1);
    public final byte tag;
    public Object value;

    /**
     * The tag alone decides the starting value. Tag 26 starts as null, and any tag not listed here
     * gets an empty HashSet.
     */
    public MultiTypeHolder(byte b) {
        this.tag = b;
        switch (b) {
            case 1:
                this.value = "identity";
                return;
            case 2: {
                // read only to initialise the schema registry
                ProtoSchemas schemas = ProtoSchemas.INSTANCE;
                InfoFactory factory;
                try {
                    // Looked up by reflection, and any failure of the lookup or the call falls
                    // back to fallbackFactory, so the composite never holds a null factory.
                    factory = (InfoFactory) Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
                } catch (Exception e) {
                    factory = fallbackFactory;
                }
                // SimpleInfoFactory is listed first and the looked-up or fallback factory second.
                InfoFactory[] factories = new InfoFactory[]{SimpleInfoFactory.INSTANCE, factory};
                CompositeInfoFactory compositeInfoFactory = new CompositeInfoFactory();
                compositeInfoFactory.factories = factories;
                Charset charset = BytesUtils.UTF_8;
                this.value = compositeInfoFactory;
                return;
            }
            case 8:
                this.value = new AtomicReference<>(null);
                return;
            case 11:
                this.value = InitialState.INSTANCE;
                return;
            case 12:
                this.value = StateStore.create();
                return;
            case 20:
                this.value = new CallbackWrapper2(TaskScheduler.INSTANCE);
                return;
            case 26:
                this.value = null;
                return;
            default:
                this.value = new HashSet<>();
                return;
        }
    }

    /**
     * A null string gives null. The prefixes "cubic", "spline" and "Schlick" are case-sensitive.
     * Unknown names print an error and return IDENTITY rather than throwing.
     */
    public static MultiTypeHolder parseEasing(String str) {
        if (str == null) {
            return null;
        }
        if (str.startsWith("cubic")) {
            return new CubicEasing(str);
        }
        double[][] dArr;
        if (str.startsWith("spline")) {
            SplineEasing splineEasing = new SplineEasing((byte) 1);
            splineEasing.value = str;
            // This is an upper bound on how many numbers the text can hold, since each needs at
            // least one character and a separator. For example, "spline(0,1)" has 11 characters,
            // giving 5 slots for 2 numbers.
            double[] dArr2 = new double[str.length() / 2];
            int length;
            // 40, 44 and 41 are the character codes of '(', ',' and ')'. Numbers are read between
            // commas, and the last one runs up to the closing parenthesis.
            int indexOf = str.indexOf(40) + 1;
            int indexOf2 = str.indexOf(44, indexOf);
            length = 0;
            while (indexOf2 != -1) {
                dArr2[length] = Double.parseDouble(str.substring(indexOf, indexOf2).trim());
                indexOf = indexOf2 + 1;
                indexOf2 = str.indexOf(44, indexOf);
                length++;
            }
            int indexOf3 = str.indexOf(41, indexOf);
            dArr2[length] = Double.parseDouble(str.substring(indexOf, indexOf3).trim());
            // Trims the array to the n numbers actually read.
            double[] copyOf = Arrays.copyOf(dArr2, length + 1);
            // With n numbers the curve gets 3n-2 points: the n originals at evenly spaced times in
            // [0,1], plus n-1 shifted copies before 0 and n-1 after 1. For "spline(0, 0.5, 1)" the
            // times are -1, -0.5, 0, 0.5, 1, 1.5, 2 and the values are -1, -0.5, 0, 0.5, 1, 1.5,
            // 2.
            dArr2 = new double[copyOf.length * 3 - 2];
            length = copyOf.length - 1;
            double d = 1.0d / ((double) length);
            // Each point carries one value, so the array has 3n-2 rows of length 1.
            dArr = (double[][]) Array.newInstance(Double.TYPE, new int[]{copyOf.length * 3 - 2, 1});
            for (int i2 = 0; i2 < copyOf.length; i2++) {
                double d2 = copyOf[i2];
                int i3 = i2 + length;
                dArr[i3][0] = d2;
                double d3 = ((double) i2) * d;
                dArr2[i3] = d3;
                int i4;
                if (i2 > 0) {
                    i4 = (length << 1) + i2;
                    dArr[i4][0] = 1.0d + d2;
                    dArr2[i4] = d3 + 1.0d;
                    i3 = i2 - 1;
                    dArr[i3][0] = (d2 - 1.0d) - d;
                    dArr2[i3] = (-1.0d + d3) - d;
                }
            }
            SplineCurve curve = new SplineCurve(dArr2, dArr);
            System.out.println(" 0 " + curve.valueAt(0.0d));
            System.out.println(" 1 " + curve.valueAt(1.0d));
            splineEasing.curve = curve;
            return splineEasing;
        } else if (str.startsWith("Schlick")) {
            SchlickEasing schlickEasing = new SchlickEasing((byte) 1);
            schlickEasing.value = str;
            // Two comma-separated numbers follow '(': slope, then threshold. The threshold is read
            // up to the next comma, so the text must hold a comma after the second number, or
            // substring throws.
            int indexOf4 = str.indexOf(40);
            int indexOf5 = str.indexOf(44, indexOf4);
            schlickEasing.slope = Double.parseDouble(str.substring(indexOf4 + 1, indexOf5).trim());
            indexOf4 = indexOf5 + 1;
            schlickEasing.threshold = Double.parseDouble(str.substring(indexOf4, str.indexOf(44, indexOf4)).trim());
            return schlickEasing;
        } else {
            // Named presets map to fixed cubic control points. "anticipate" and "overshoot" are
            // accepted here even though EASING_NAMES, which the error message lists, has only four
            // names.
            switch (str) {
                case "standard":
                    return new CubicEasing("cubic(0.4, 0.0, 0.2, 1)");
                case "accelerate":
                    return new CubicEasing("cubic(0.4, 0.05, 0.8, 0.7)");
                case "decelerate":
                    return new CubicEasing("cubic(0.0, 0.0, 0.2, 0.95)");
                case "linear":
                    return new CubicEasing("cubic(1, 1, 0, 0)");
                case "anticipate":
                    return new CubicEasing("cubic(0.36, 0, 0.66, -0.56)");
                case "overshoot":
                    return new CubicEasing("cubic(0.34, 1.56, 0.64, 1)");
            }
            System.err.println("transitionEasing syntax error syntax:transitionEasing=\"cubic(1.0,0.5,0.0,0.6)\" or " + Arrays.toString(EASING_NAMES));
            return IDENTITY;
        }
    }

    /**
     * Returns null when the text has no '@', otherwise the text after it; "a@b" gives "b", and a
     * trailing '@' gives "".
     */
    public static String substringAfterAt(String str) {
        int w = StringUtils3.indexOf(str, "@", 0, false, 6);
        if (w == -1) {
            return null;
        }
        w++;
        return str.substring(w);
    }

    @Override
    public final void onFontLoaded(Typeface typeface) {
        // Refreshes only when the target reports that the typeface changed.
        TypefaceTarget target = (TypefaceTarget) this.value;
        if (target.updateTypeface(typeface)) {
            target.refresh(false);
        }
    }

    public double transform(double d) {
        return d;
    }

    public double slopeAt(double d) {
        return 1.0d;
    }

    @Override
    public final StateStore getPanelInsets() {
        throw null;
    }

    /**
     * Tag 4 searches through AccountsFragment; every other tag assumes a BrokerSearchFragment.
     */
    public final Object searchBrokers(String str, boolean z, AbstractContinuation abstractContinuation) {
        int i = this.tag;
        if (i == 4) {
            AccountsFragment accountsFragment = (AccountsFragment) this.value;
            return accountsFragment.getViewModel().searcher.search(str, z, abstractContinuation);
        } else {
            BrokerSearchFragment brokerSearchFragment = (BrokerSearchFragment) this.value;
            return brokerSearchFragment.getViewModel().searcher.search(str, z, abstractContinuation);
        }
    }

    /**
     * These list callbacks pass their arguments on unchanged; value must hold the object these
     * casts expect.
     */
    @Override
    public final void onItemRangeInserted(int i, int i2) {
        ((AdapterListUpdateCallback) this.value).onInserted(i, i2);
    }

    @Override
    public final void onItemRangeRemoved(int i, int i2) {
        ((AdapterListUpdateCallback) this.value).onRemoved(i, i2);
    }

    @Override
    public final void onRangeInserted(Object obj, int i, int i2) {
        ((AdapterListUpdateCallback) this.value).onChanged(i, i2, obj);
    }

    @Override
    public final void onItemRangeMoved(int i, int i2) {
        ((AdapterListUpdateCallback) this.value).onMoved(i, i2);
    }

    /**
     * Persistent entries are never removed here. The removal holds the list's own lock.
     */
    public final void release(PendingEntry entry) {
        if (!entry.persistent) {
            EntryRegistry registry = (EntryRegistry) this.value;
            synchronized ((ArrayList) registry.entries) {
                ((ArrayList) registry.entries).remove(entry);
            }
        }
    }

    @Override
    public String toString() {
        String str;
        // Only tag 1 stores a string; every other tag uses the default Object text.
        switch (this.tag) {
            case 1:
                str = (String) this.value;
                break;
            default:
                str = super.toString();
                break;
        }
        return str;
    }

    /**
     * Tag 3. The encoder points back at this holder, so nested writes through encoder.writer come
     * back into the write methods below.
     */
    public MultiTypeHolder(OutputEncoder encoder) {
        this.tag = (byte) 3;
        Charset charset = WireInternal.UTF_8;
        this.value = encoder;
        encoder.writer = this;
    }

    /**
     * Tag 6. If the service lookup throws, value stays null, and users of this holder must allow
     * for that.
     */
    public MultiTypeHolder(App app) {
        ConnectivityManager connectivityManager;
        this.tag = (byte) 6;
        try {
            connectivityManager = (ConnectivityManager) app.getSystemService("connectivity");
        } catch (RuntimeException e) {
            connectivityManager = null;
        }
        this.value = connectivityManager;
    }

    /**
     * Tag 23. Each line of the asset becomes one set entry. The stream is closed on both the
     * success and the failure path, and any failure is logged and leaves an empty set.
     */
    public MultiTypeHolder(Context context, Clock clock) {
        Set set;
        this.tag = (byte) 23;
        try {
            InputStream open = context.getAssets().open("lists/bad_domains.txt");
            ArrayList arrayList;
            try {
                arrayList = new ArrayList();
                TextLines.forEachLine(new InputStreamReader(open), new LineCollector(arrayList, (byte) 1));
            } catch (Throwable th) {
                StreamCloser.closeFinally(open, th);
                throw th;
            }
            StreamCloser.closeFinally(open, null);
            set = CollectionUtils.toSet(arrayList);
        } catch (Exception e) {
            Journal.add("EmailBlackList", "Can't load email black list.");
            set = EmptySetHolder.INSTANCE;
        }
        this.value = set;
    }

    public MultiTypeHolder(Object obj, byte b) {
        this.tag = b;
        this.value = obj;
    }

    @Override
    public final PendingResult apply(Object obj) {
        return AccountOnlineToggler.wrap(((Consumer22) this.value).applyValue(obj));
    }

    /**
     * Tags 13 and 15 clear the search list, and tag 16 only logs. Every other tag is treated as
     * ChatPropertiesFragment.
     */
    @Override
    public final void onError(Exception exception) {
        ChatSearchView chatSearchView;
        switch (this.tag) {
            case 13:
                chatSearchView = ((ChatCreateFragment) this.value).searchView;
                if (chatSearchView != null) {
                    chatSearchView.setItems(new ArrayList());
                    return;
                }
                return;
            case 15:
                chatSearchView = ((ChatGroupConstructor) this.value).groupsListView;
                if (chatSearchView != null) {
                    chatSearchView.setItems(new ArrayList());
                    return;
                }
                return;
            case 16:
                Journal.add("MQL5 Registration", "Failed to get list of Google accounts: " + exception.getMessage());
                return;
            default:
                ChatPropertiesFragment chatPropertiesFragment = (ChatPropertiesFragment) this.value;
                Journal.add("Chat-Props", exception.getMessage());
                // Does nothing while J0 is null.
                if (chatPropertiesFragment.J0 == null) {
                    return;
                }
                ViewLifecycleHolder lifecycleHolder = chatPropertiesFragment.C();
                lifecycleHolder.initialize();
                // Views are touched only when the lifecycle is at least STARTED.
                if (lifecycleHolder.lifecycleRegistry.state.compareTo(LifecycleState.STARTED) >= 0) {
                    chatPropertiesFragment.showProgress(false);
                    String z = chatPropertiesFragment.z(R.string.channels_error_can_t_change_notification_settings);
                    MaterialCheckedView notificationsView = chatPropertiesFragment.notificationsView;
                    if (notificationsView != null) {
                        notificationsView.setError(z);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.tag) {
            case 13:
                List list = (List) obj;
                ChatSearchView chatSearchView = ((ChatCreateFragment) this.value).searchView;
                if (chatSearchView != null) {
                    chatSearchView.setItems(list);
                    return;
                }
                return;
            case 15:
                List list2 = (List) obj;
                ChatSearchView chatSearchView2 = ((ChatGroupConstructor) this.value).groupsListView;
                if (chatSearchView2 != null) {
                    chatSearchView2.setItems(list2);
                    return;
                }
                return;
            case 16:
                List list3 = (List) obj;
                ChatLoginDialog chatLoginDialog = (ChatLoginDialog) this.value;
                // Only the first account is used. The field gets 6dp of top padding when it holds
                // text and none when it is empty.
                if (chatLoginDialog.F() && !list3.isEmpty()) {
                    TextInputLayout accountLayout = chatLoginDialog.accountLayout;
                    String str = (String) list3.get(0);
                    TextView textView = accountLayout.getEditText();
                    if (textView != null) {
                        textView.setText(str);
                        if (TextUtils.isEmpty(str)) {
                            accountLayout.setPadding(0, (int) Dimensions.dpToPx(0.0f), 0, 0);
                            return;
                        } else {
                            accountLayout.setPadding(0, (int) Dimensions.dpToPx(6.0f), 0, 0);
                            return;
                        }
                    }
                    return;
                }
                return;
            default:
                ChatDialog chatDialog = (ChatDialog) obj;
                ChatPropertiesFragment chatPropertiesFragment = (ChatPropertiesFragment) this.value;
                if (chatPropertiesFragment.J0 == null) {
                    return;
                }
                ViewLifecycleHolder lifecycleHolder = chatPropertiesFragment.C();
                lifecycleHolder.initialize();
                if (lifecycleHolder.lifecycleRegistry.state.compareTo(LifecycleState.STARTED) >= 0) {
                    chatPropertiesFragment.updateDialog(chatDialog);
                    MaterialCheckedView notificationsView = chatPropertiesFragment.notificationsView;
                    if (notificationsView != null) {
                        notificationsView.setError(null);
                    }
                    chatPropertiesFragment.updateNotificationState(chatDialog);
                    return;
                }
                return;
        }
    }

    @Override
    public final DataSourceHolder applyWindowInsets(View view, DataSourceHolder dataSourceHolder, PaddingState padding) {
        Boolean bool;
        Boolean bool2;
        // bool drives the bottom inset and bool2 the top.
        DockedToolbarLayout dockedToolbarLayout = (DockedToolbarLayout) this.value;
        bool = dockedToolbarLayout.b;
        bool2 = dockedToolbarLayout.a;
        // When both flags are explicitly false, the insets pass through and padding is left alone.
        if (bool2 != null && bool != null && !bool2.booleanValue() && !bool.booleanValue()) {
            return dataSourceHolder;
        }
        Event insets = dataSourceHolder.impl.getInsets(655);
        int i = insets.bottom;
        int i2 = insets.top;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // A null flag leaves the choice to the layout-params check against 48 (top) or 80 (bottom)
        // together with fitsSystemWindows. A non-null flag below overrides that result.
        int topInset = DockedToolbarLayout.a(layoutParams, 48) && bool2 == null && dockedToolbarLayout.getFitsSystemWindows() ? i2 : 0;
        int bottomInset = DockedToolbarLayout.a(layoutParams, 80) && bool == null && dockedToolbarLayout.getFitsSystemWindows() ? i : 0;
        if (bool != null) {
            bottomInset = bool.booleanValue() ? i : 0;
        }
        if (bool2 != null) {
            topInset = bool2.booleanValue() ? i2 : 0;
        }
        // Adds to the values already in padding rather than replacing them.
        padding.top += topInset;
        padding.bottom += bottomInset;
        view.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom);
        return dataSourceHolder;
    }

    @Override
    public final DataSourceHolder onApplyInsets(View view, DataSourceHolder dataSourceHolder) {
        // i keeps the incoming top inset, so the insets are rebuilt only when d changes.
        int i = dataSourceHolder.getTop();
        ActivityDelegate delegate = (ActivityDelegate) this.value;
        int d = dataSourceHolder.getTop();
        boolean isShown;
        // Margins are adjusted only while the action mode view is shown and has margin layout
        // params.
        if (delegate.actionModeView != null && (delegate.actionModeView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) delegate.actionModeView.getLayoutParams();
            isShown = delegate.actionModeView.isShown();
            boolean marginsChanged = false;
            if (isShown) {
                int left;
                int top;
                int right;
                int bottom;
                if (delegate.tempRect1 == null) {
                    delegate.tempRect1 = new Rect();
                    delegate.tempRect2 = new Rect();
                }
                Rect rect = delegate.tempRect1;
                Rect rect2 = delegate.tempRect2;
                rect.set(dataSourceHolder.getLeft(), dataSourceHolder.getTop(), dataSourceHolder.getRight(), dataSourceHolder.getBottom());
                Event systemInsets = dataSourceHolder.impl.getInsets(2);
                ViewGroup subDecor = delegate.subDecor;
                int i2 = Build.VERSION.SDK_INT;
                marginsChanged = true;
                if (i2 >= 29) {
                    Api29Insets.computeInsets(rect, rect2, subDecor);
                } else {
                    Method method;
                    // older platforms only expose this through the hidden View method
                    if (!FitWindowsHelper.methodResolved) {
                        // Set before the lookup, so a missing method is looked for only once per
                        // process.
                        FitWindowsHelper.methodResolved = true;
                        try {
                            FitWindowsHelper.fitMethod = View.class.getDeclaredMethod("computeFitSystemWindows", new Class[]{Rect.class, Rect.class});
                            if (!FitWindowsHelper.fitMethod.isAccessible()) {
                                FitWindowsHelper.fitMethod.setAccessible(true);
                            }
                        } catch (NoSuchMethodException e) {
                            Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.");
                        }
                    }
                    method = FitWindowsHelper.fitMethod;
                    if (method != null) {
                        try {
                            method.invoke(subDecor, rect, rect2);
                        } catch (Exception e2) {
                            Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e2);
                        }
                    }
                }
                left = rect2.left;
                top = rect2.top;
                right = rect2.right;
                bottom = rect2.bottom;
                // The margin on each side is the system inset minus what subDecor takes, never
                // below 0. For example, a system left inset of 48 with 0 taken gives a left margin
                // of 48.
                Event insets = Event.of(Math.max(0, systemInsets.left - left), Math.max(0, systemInsets.top - top), Math.max(0, systemInsets.right - right), Math.max(0, systemInsets.bottom - bottom));
                int rightMargin = insets.right;
                int leftMargin = insets.left;
                // The layout params are reapplied below only when a margin actually changed.
                if (marginLayoutParams.leftMargin == leftMargin && marginLayoutParams.rightMargin == rightMargin) {
                    marginsChanged = false;
                } else {
                    marginLayoutParams.leftMargin = leftMargin;
                    marginLayoutParams.rightMargin = rightMargin;
                }
                ActionBarContextView actionModeView = delegate.actionModeView;
                actionModeView.u = rect.left - leftMargin;
                actionModeView.v = rect.top;
                actionModeView.w = rect.right - rightMargin;
                actionModeView.k();
                // When the action mode does not overlay and there is a top inset, the top is
                // consumed, so views further down do not apply it again.
                if (!delegate.overlayActionMode && rect.top > 0) {
                    d = 0;
                }
            }
            if (marginsChanged) {
                delegate.actionModeView.setLayoutParams(marginLayoutParams);
            }
        }
        return InsetsDispatcher.dispatch(view, i != d ? dataSourceHolder.replace(dataSourceHolder.getLeft(), d, dataSourceHolder.getRight(), dataSourceHolder.getBottom()) : dataSourceHolder);
    }

    public final void writeTagAndVarint(int i, int i2) throws EncodeException {
        OutputEncoder encoder = (OutputEncoder) this.value;
        // The field number is shifted left by 3, leaving wire type 0 (varint).
        encoder.writeVarint32(i << 3);
        // ZigZag mapping keeps small negative numbers short: 0→0, -1→1, 1→2, -2→3.
        encoder.writeVarint32((i2 << 1) ^ (i2 >> 31));
    }

    public final void writeSInt64Field(long j, int i) throws EncodeException {
        OutputEncoder encoder = (OutputEncoder) this.value;
        // 64-bit ZigZag: -1→1, 1→2. The value comes first and the field number second.
        long j2 = (j << 1) ^ (j >> 63);
        encoder.writeVarint64(j2, i);
    }

    public final void writeGroup(int i, ByteChunk byteChunk) throws EncodeException {
        ((OutputEncoder) this.value).writeBytes(i, byteChunk);
    }

    public final void writeGroupField(int i, Object obj, MessageCodec codec) throws EncodeException {
        OutputEncoder encoder = (OutputEncoder) this.value;
        Lists lists = (Lists) obj;
        // Start-group (3) and end-group (4) tags bracket the nested body. The body goes through
        // encoder.writer, which is this holder.
        encoder.writeTag(i, 3);
        codec.writeTo(lists, encoder.writer);
        encoder.writeTag(i, 4);
    }

    public final void writeMessageField(int i, Object obj, MessageCodec codec) throws EncodeException {
        OutputEncoder encoder = (OutputEncoder) this.value;
        Lists lists = (Lists) obj;
        // Wire type 2 is length-delimited, so the size has to be written before the body and must
        // match the bytes the codec then writes.
        encoder.writeVarint32((i << 3) | 2);
        int memoizedSize = ((LiteMessage) lists).memoizedSize;
        // -1 means the size has not been computed yet. It is cached on the message so later writes
        // skip the computation.
        if (memoizedSize == -1) {
            memoizedSize = codec.getSerializedSize(lists);
            ((LiteMessage) lists).memoizedSize = memoizedSize;
        }
        encoder.writeVarint32(memoizedSize);
        codec.writeTo(lists, encoder.writer);
    }
}
