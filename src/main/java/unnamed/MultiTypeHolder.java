/*
 * A single class plays several unrelated roles, chosen by the byte tag fixed at construction, with
 * value holding whatever object that role needs. The constructors fill value: the byte-only one
 * picks a default by tag, the App one stores the connectivity service (tag 6), the Context one
 * loads a set of lines from an asset (tag 23), and the two-argument one pairs any object with any
 * tag. Callers then use only the methods that match the tag. The list-update callbacks cast value
 * to a RecyclerView adapter, while onSuccess and onFailure cast it to the fragment or dialog whose
 * views they update.
 */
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
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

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

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;

import net.syronix.channels.ChatCreateFragment;
import net.syronix.channels.ChatDialog;
import net.syronix.channels.ChatGroupConstructor;
import net.syronix.metatrader5.ui.chat.ChatLoginDialog;
import net.syronix.channels.ChatPropertiesFragment;
import net.syronix.channels.ChatSearchView;
import net.syronix.channels.MaterialCheckedView;
import net.syronix.metatrader5.App;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.accounts.fragments.AccountsFragment;
import net.syronix.metatrader5.ui.broker.BrokerSearchFragment;
import net.syronix.tools.Journal;

public class MultiTypeHolder implements ListUpdateCallback, Callback2 {
    /**
     * Volatile, so a write on one thread is seen by reads on other threads; nothing in this class
     * assigns it.
     */
    public static volatile MultiTypeHolder instance;
    /**
     * Tag 1 holds the string "identity". As an easing it returns its input unchanged with slope 1.
     */
    public static final MultiTypeHolder IDENTITY = new MultiTypeHolder((byte) 1);
    public static final String[] EASING_NAMES = {"standard", "accelerate", "decelerate", "linear"};
    /**
     * Final, so value must keep a type that matches this tag for the whole life of the object.
     */
    public final byte tag;
    /**
     * Public and mutable; the casts in the callback methods throw ClassCastException if value no
     * longer matches the tag.
     */
    public Object value;

    public MultiTypeHolder(byte b) {
        this.tag = b;
        // Tag 8 gets an empty AtomicReference, tag 26 starts as null, and every other tag gets a
        // fresh empty HashSet.
        switch (b) {
            case 1:
                this.value = "identity";
                return;
            case 8:
                this.value = new AtomicReference<>(null);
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
     * Returns the text after the first '@', or null when there is none. For "user@host", indexOf
     * gives 4, so the substring starts at 5 and is "host". A trailing '@' yields an empty string,
     * and a null str throws.
     */
    public static String substringAfterAt(String str) {
        int w = str.indexOf('@');
        if (w == -1) {
            return null;
        }
        w++;
        return str.substring(w);
    }

    /**
     * Neither this method nor slopeAt looks at the tag, so every instance behaves as the curve y =
     * x.
     */
    public double transform(double d) {
        return d;
    }

    public double slopeAt(double d) {
        return 1.0d;
    }

    /**
     * Tag 5: the paged list's changes go straight to the adapter held in value.
     */
    @Override
    public final void onInserted(int position, int count) {
        ((RecyclerView.Adapter) this.value).notifyItemRangeInserted(position, count);
    }

    /**
     * Same forwarding as onInserted, for removals; positions go to the adapter unchanged, with no
     * offset added.
     */
    @Override
    public final void onRemoved(int position, int count) {
        ((RecyclerView.Adapter) this.value).notifyItemRangeRemoved(position, count);
    }

    /**
     * The payload is passed through unchanged, so the adapter can do a partial rebind of the
     * changed rows.
     */
    @Override
    public final void onChanged(int position, int count, Object payload) {
        ((RecyclerView.Adapter) this.value).notifyItemRangeChanged(position, count, payload);
    }

    @Override
    public final void onMoved(int fromPosition, int toPosition) {
        ((RecyclerView.Adapter) this.value).notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public String toString() {
        String str;
        // Only tag 1 has custom text, its stored string; every other tag falls back to Object's
        // class-name-and-hash form.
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

    public MultiTypeHolder(App app) {
        ConnectivityManager connectivityManager;
        this.tag = (byte) 6;
        try {
            // A RuntimeException from the lookup leaves value null instead of failing
            // construction, so code using tag 6 must handle a null manager.
            connectivityManager = (ConnectivityManager) app.getSystemService("connectivity");
        } catch (RuntimeException e) {
            connectivityManager = null;
        }
        this.value = connectivityManager;
    }

    public MultiTypeHolder(Context context, Clock clock) {
        Set set;
        this.tag = (byte) 23;
        try {
            // Reads every line of the asset into a list; the inner catch closes the stream before
            // rethrowing, and the closeFinally after it closes the stream on success.
            InputStream open = context.getAssets().open("lists/bad_domains.txt");
            ArrayList arrayList;
            try {
                arrayList = new ArrayList();
                arrayList.addAll(TextStreamsKt.readLines(new InputStreamReader(open)));
            } catch (Throwable th) {
                CloseableKt.closeFinally(open, th);
                throw th;
            }
            CloseableKt.closeFinally(open, null);
            // Converting to a set drops duplicate lines.
            set = CollectionsKt.toSet(arrayList);
        } catch (Exception e) {
            Journal.add("EmailBlackList", "Can't load email black list.");
            set = SetsKt.emptySet();
        }
        this.value = set;
    }

    /**
     * The caller must pair the tag with a value of the type the methods cast to, for example tag
     * 13 with a ChatCreateFragment or tag 5 with an adapter.
     */
    public MultiTypeHolder(Object obj, byte b) {
        this.tag = b;
        this.value = obj;
    }

    public final void onFailure(Exception exception) {
        ChatSearchView chatSearchView;
        // Tags 13 and 15 reset their list view to an empty list, tag 16 only logs, and any other
        // tag is handled as the properties fragment.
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
                // Stops when the fragment has no view, because getViewLifecycleOwner throws when
                // there is none.
                if (chatPropertiesFragment.getView() == null) {
                    return;
                }
                LifecycleOwner lifecycleHolder = chatPropertiesFragment.getViewLifecycleOwner();
                // Calling getClass() throws NullPointerException right away if the owner is null.
                lifecycleHolder.getClass();
                // The views are touched only while the view lifecycle is at least STARTED;
                // otherwise the error is only logged.
                if (lifecycleHolder.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    chatPropertiesFragment.showProgress(false);
                    String z = chatPropertiesFragment.getString(R.string.channels_error_can_t_change_notification_settings);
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
        // Mirrors onFailure by tag: 13 and 15 show the received list, 16 fills the login field,
        // and any other tag treats obj as the updated ChatDialog.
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
                // Acts only when chatLoginDialog.F() returns true and the list has at least one
                // entry; the first entry becomes the login text.
                if (chatLoginDialog.F() && !list3.isEmpty()) {
                    TextInputLayout accountLayout = chatLoginDialog.loginLayout;
                    String str = (String) list3.get(0);
                    TextView textView = accountLayout.getEditText();
                    if (textView != null) {
                        textView.setText(str);
                        // Top padding is 0 dp for empty text and 6 dp otherwise, converted to
                        // pixels and truncated to an int.
                        if (TextUtils.isEmpty(str)) {
                            accountLayout.setPadding(0, (int) DisplayUtils.dpToPx(0.0f), 0, 0);
                            return;
                        } else {
                            accountLayout.setPadding(0, (int) DisplayUtils.dpToPx(6.0f), 0, 0);
                            return;
                        }
                    }
                    return;
                }
                return;
            default:
                ChatDialog chatDialog = (ChatDialog) obj;
                ChatPropertiesFragment chatPropertiesFragment = (ChatPropertiesFragment) this.value;
                if (chatPropertiesFragment.getView() == null) {
                    return;
                }
                LifecycleOwner lifecycleHolder = chatPropertiesFragment.getViewLifecycleOwner();
                lifecycleHolder.getClass();
                if (lifecycleHolder.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    chatPropertiesFragment.updateDialog(chatDialog);
                    MaterialCheckedView notificationsView = chatPropertiesFragment.notificationsView;
                    if (notificationsView != null) {
                        // Clearing the error undoes what onFailure set; the notification state is
                        // then refreshed from the new dialog.
                        notificationsView.setError(null);
                    }
                    chatPropertiesFragment.updateNotificationState(chatDialog);
                    return;
                }
                return;
        }
    }
}
