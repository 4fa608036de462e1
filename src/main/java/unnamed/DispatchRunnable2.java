/*
 * Carries one deferred action for a UI or coroutine object, chosen by the type byte, so a single
 * Runnable class can be posted for many unrelated jobs. run casts the stored target to the class
 * each case expects, so the byte and the target's class must match or the cast throws
 * ClassCastException. Many cases are guarded one-shot steps: they act only while a field or result
 * shows the work is still pending, and do nothing otherwise.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Choreographer;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.regex.Pattern;

import net.syronix.channels.ChatCreateFragment;
import net.syronix.channels.ChatFragmentOld;
import net.syronix.channels.DownloadDispatcher;
import net.syronix.common.ui.ChartToolbar;
import net.syronix.metatrader5.ui.books.BooksView;
import net.syronix.metatrader5.ui.charts.ChartsFragment;
import net.syronix.metatrader5.ui.trade.widgets.AmountEdit;

public final class DispatchRunnable2 implements Runnable {
    public final byte type;
    public final Object target;
    public DispatchRunnable2(Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte type = this.type;
        final Object target = this.target;
        // Types without their own case, such as 1 or 3, reach default, which treats the target as
        // a CancellableTask.
        switch (type) {
            case 0:
                ((FocusHolder) target).view.performAccessibilityAction(64, null);
                break;
            case 2: {
                AmountEdit amountEdit = (AmountEdit) target;
                int defaultDigits = AmountEdit.DEFAULT_DIGITS;
                if (amountEdit.listener != null) {
                    double amount = amountEdit.value;
                    long divisor = amountEdit.multiplier;
                    // The amount is divided by the multiplier through BigDecimal: for value 12.5
                    // and multiplier 100 the listener gets 0.125. A multiplier of 0 gives 0.0
                    // instead of dividing.
                    double value = divisor == 0 ? 0.0d : BigDecimal.valueOf(amount).divide(BigDecimal.valueOf(divisor)).doubleValue();
                    amountEdit.listener.onAmountChanged(amountEdit, value);
                    break;
                }
                break;
            }
            case 4:
                // Cancels the whole scope with no cause, which also cancels every coroutine still
                // running in it.
                CoroutineScopeKt.cancel(((ScopeController) target).scope, null);
                break;
            case 5: {
                LazyTask lazyTask = (LazyTask) target;
                // Starts the task only while it has no result, so a repeat run after it has
                // finished does nothing.
                if (lazyTask.getResult() == null) {
                    lazyTask.start();
                    break;
                }
                break;
            }
            case 6: {
                ComposeFormHolder composeFormHolder = (ComposeFormHolder) target;
                if (composeFormHolder.getResult() == null) {
                    composeFormHolder.start();
                    break;
                }
                break;
            }
            case 7: {
                ChatUserAdapter chatUserAdapter = (ChatUserAdapter) target;
                // Drops any still-queued copy of the search callback, then searches only when the
                // query has at least 3 characters. With "ab" nothing is searched and the list is
                // left as it is.
                chatUserAdapter.searchField.removeCallbacks(chatUserAdapter.searchRunnable);
                String query = chatUserAdapter.searchField.getText().toString();
                if (query.length() >= 3) {
                    ChatUserListHolder chatUserListHolder = chatUserAdapter.holder;
                    chatUserListHolder.search(query);
                    break;
                }
                break;
            }
            case 8: {
                BooksView booksView = (BooksView) target;
                String[] labels = BooksView.ORDER_LABELS;
                booksView.refreshOrders();
                break;
            }
            case 9:
                CoroutineScopeKt.cancel(((UserSessionListener) target).scope, null);
                break;
            case 10: {
                SuspendOwner suspendOwner = (SuspendOwner) target;
                // GlobalScope ties the launched coroutine to no screen or view model, so it is not
                // cancelled when either goes away.
                BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new CoroutineTask(suspendOwner, null, (byte) 6));
                break;
            }
            case 12: {
                ChartToolbar chartToolbar = (ChartToolbar) target;
                int toolbarIndex = ChartToolbar.index;
                // Clears the container's views and switches the flipper back to its default child.
                chartToolbar.container.removeAllViews();
                chartToolbar.flipper.setDisplayedChild(chartToolbar.defaultChild);
                break;
            }
            case 13: {
                // The jump button may be null; then nothing is hidden.
                View view = ((ChartWindow) target).jumpButton;
                if (view != null) {
                    view.setVisibility(View.GONE);
                    break;
                }
                break;
            }
            case 14:
                ((ChartsFragment) target).refresh(false);
                break;
            case 15: {
                ChatCreateFragment chatCreateFragment = (ChatCreateFragment) target;
                Pattern pattern = ChatCreateFragment.VALIDATION_PATTERN;
                if (chatCreateFragment.viewsReady) {
                    // Views are bound only once the fragment reports them ready; before that the
                    // run does nothing.
                    chatCreateFragment.bindViews((InflaterContextWrapper) chatCreateFragment.v());
                    break;
                }
                break;
            }
            case 16: {
                ChatDetailsEditSheet chatDetailsEditSheet = (ChatDetailsEditSheet) target;
                // The avatar is refreshed only while no bitmap is set.
                if (chatDetailsEditSheet.getAvatarBitmap() == null) {
                    chatDetailsEditSheet.updateAvatar();
                    break;
                }
                break;
            }
            case 17: {
                ChatFragmentOld chatFragmentOld = (ChatFragmentOld) target;
                RecyclerView recyclerView = chatFragmentOld.contentList;
                int lastVisible = -1;
                if (recyclerView != null) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    }
                }
                // Counts the messages below the last visible row: with 10 messages and row 6
                // visible last, 3 remain. Without a list or a LinearLayoutManager, lastVisible
                // stays -1 and all 10 count as below.
                int itemsBelow = (chatFragmentOld.messageAdapter.count - lastVisible) - 1;
                chatFragmentOld.pendingUnreadCount = itemsBelow;
                chatFragmentOld.updateUnreadCounter(itemsBelow);
                break;
            }
            case 18:
                ((ChatMessageViewHolder2) ((TypedDelegate) target).target).setPreviewImage(null);
                break;
            case 20: {
                PendingRunnable pendingRunnable = (PendingRunnable) target;
                Runnable runnable = pendingRunnable.runnable;
                if (runnable != null) {
                    runnable.run();
                    // The runnable is cleared only after it returns, so a later run skips it; if
                    // it throws, it stays set.
                    pendingRunnable.runnable = null;
                    break;
                }
                break;
            }
            case 25: {
                CancellableTask cancellableTask = (CancellableTask) target;
                // The cancelled flag is set before finish is called; the default branch does the
                // same.
                cancellableTask.cancelled = true;
                cancellableTask.finish();
                break;
            }
            case 27:
                ((DownloadDispatcher) target).worker.run();
                break;
            default: {
                CancellableTask cancelableAction = (CancellableTask) target;
                cancelableAction.cancelled = true;
                cancelableAction.finish();
                break;
            }
        }
    }
}
