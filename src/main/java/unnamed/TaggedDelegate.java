/*
 * One class serves as password, success, failure, dialog-result and item callbacks, and the kind
 * byte picks the branch each method takes. Because each branch casts delegate to the type that
 * branch expects, an instance must be built with a delegate that matches its kind. Constructors
 * and factories pair the kinds seen here with their delegate: 3 with accessibility collection-item
 * info, 7 with an AtomicBoolean, and 26 with a GestureDetector. getInstance lazily creates one
 * shared kind-0 instance under the class lock. Static helpers also build analytics track info from
 * a category and a key.
 */
package unnamed;

import android.content.ClipDescription;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import net.syronix.analytics.AnalyticsTrackInfo;
import net.syronix.channels.ChatDialogsFragmentMt5;
import net.syronix.metatrader5.ui.chat.ChatLoginDialog;
import net.syronix.channels.MessageAttachment;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.accounts.CertificateImportActivity;
import net.syronix.tools.Journal;

// Shared callback implementation; kind selects the role an instance plays and what delegate holds.
public final class TaggedDelegate implements PasswordListener,
        SuccessListener, FailureListener, ItemObserver {

    /**
     * Filled on the first getInstance call and returned on every later one.
     */
    public static TaggedDelegate secondaryInstance;
    public static TaggedDelegate primaryInstance;
    public static final RootTelemetryConfiguration emptyConfig = new RootTelemetryConfiguration(0, false, false, 0, 0);
    public static final Object lock = new Object();
    /**
     * Built by the flag constructor, so its delegate is null and only branches that ignore
     * delegate are usable.
     */
    public static final TaggedDelegate noopInstance = new TaggedDelegate((byte) 2, false);
    public final byte kind;
    /**
     * Its runtime type depends on kind, and a mismatch surfaces as a ClassCastException in the
     * method that casts it.
     */
    public Object delegate;

    public TaggedDelegate(final Object delegate, final byte kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    /**
     * The obtained CollectionItemInfo is stored as the delegate of a kind-3 instance.
     */
    public static TaggedDelegate createCollectionItem(final int rowIndex, final int rowSpan, final int columnIndex,
            final int columnSpan, final boolean heading, final boolean selected) {
        return new TaggedDelegate(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan,
                heading, selected), (byte) 3);
    }

    // Closes the held resource when the work it guards fails.
    public final void closeOnError(final Throwable t) {
        ((ResourceHandle) delegate).close();
    }

    /**
     * The name joins category and key with an underscore, and the time is whole seconds,
     * truncated: 12,345 ms becomes 12.
     */
    public static AnalyticsTrackInfo createTrackInfo(final String category, final String key) {
        final String name = Errors.concat(category, "_", key);
        final long currentSeconds = System.currentTimeMillis() / 1000L;
        return new AnalyticsTrackInfo(name, currentSeconds);
    }

    /**
     * delegate must be the CertificateImportActivity; the entered text and the activity are handed
     * to a coroutine launched in its view model's scope.
     */
    @Override
    public final void onPasswordEntered(final String s) {
        final CertificateImportActivity activity = (CertificateImportActivity) delegate;
        final CertificateImportViewModel viewModel = (CertificateImportViewModel) activity.viewModel.getValue();
        CoroutineBuilders.launch(ViewModelScopes.getViewModelScope(viewModel), null, null,
                new ConstraintTrackingCoroutine(viewModel, s, activity, null, (byte) 7), 3);
    }

    /**
     * Being synchronized on the class keeps concurrent first calls from creating two instances;
     * the instance has kind 0 and a null delegate.
     */
    public static synchronized TaggedDelegate getInstance() {
        TaggedDelegate instance = TaggedDelegate.secondaryInstance;
        if (instance == null) {
            instance = new TaggedDelegate((byte) 0, false);
            TaggedDelegate.secondaryInstance = instance;
        }
        return instance;
    }

    /**
     * Every kind here only
     * writes the Google OAuth network error to the journal.
     */
    @Override
    public final void onFailure(final Exception ex) {
        switch (kind) {
            default: {
                Journal.add("Chat", "Unable to register (Google OAuth) account: Network error.");
                return;
            }
        }
    }

    @Override
    public final void onSuccess(final Object o) {
        // Every kind ignores the success result.
        switch (this.kind) {
            default:
                return;
        }
    }

    @Override
    public final void onDialogResult(final Object o) {
        switch (this.kind) {
            // delegate is the chat dialogs fragment, and the result must be a Pair holding a
            // Matchable and a Long.
            case 15: {
                final Pair pair = (Pair) o;
                ((ChatDialogsFragmentMt5) delegate).openDialog((Matchable) pair.first, (Long) pair.second);
                return;
            }
            // Every other kind treats delegate as a chat message view holder and the result as an
            // attachment. The attachment is opened with the adapter's image loader and channel
            // store, using the item view's context.
            default: {
                final MessageAttachment attachment = (MessageAttachment) o;
                final ChatMessageAdapter adapter = ((ChatMessageViewHolder) delegate).item;
                new Builder(adapter.imageLoader, adapter.channelStore).open(((ChatMessageViewHolder) delegate).itemView.getContext(), attachment);
                return;
            }
        }
    }

    @Override
    public final String toString() {
        switch (kind) {
            // delegate is a HashMap rendered as key=value pairs joined by semicolons, so {a=1,
            // b=2} gives a=1;b=2 in the map's iteration order, and an empty map gives an empty
            // string.
            case 19: {
                final ArrayList<String> list = new ArrayList<>();
                final Iterator iterator = ((HashMap) delegate).entrySet().iterator();
                while (iterator.hasNext()) {
                    final Map.Entry entry = (Map.Entry) iterator.next();
                    list.add(String.format("%s=%s", entry.getKey(), entry.getValue()));
                }
                final StringBuilder sb = new StringBuilder();
                final Iterator<String> iterator2 = list.iterator();
                if (iterator2.hasNext()) {
                    sb.append((CharSequence) iterator2.next());
                    while (iterator2.hasNext()) {
                        sb.append((CharSequence) ";");
                        sb.append((CharSequence) iterator2.next());
                    }
                }
                return sb.toString();
            }
            default:
                return super.toString();
        }
    }

    /**
     * Kind 7 wraps the flag in an AtomicBoolean so it can be read and changed across threads.
     */
    public TaggedDelegate(final boolean b) {
        this.kind = 7;
        this.delegate = new AtomicBoolean(b);
    }

    /**
     * Kind 26 holds a GestureDetector built with a null handler.
     */
    public TaggedDelegate(final Context context, final GestureDetector.OnGestureListener onGestureListener) {
        this.kind = 26;
        this.delegate = new GestureDetector(context, onGestureListener, null);
    }

    /**
     * The flag is not stored and delegate stays null; only the kind is set.
     */
    public TaggedDelegate(final byte kind, final boolean flag) {
        this.kind = kind;
    }
}
