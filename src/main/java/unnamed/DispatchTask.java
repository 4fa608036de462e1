/*
 * Runs one of several unrelated jobs chosen by the kind byte, reading its inputs from three
 * untyped slots that each case casts to the types it expects. The jobs are a chat input animation,
 * a paging load of chat messages, a support report, an image download, a message miniature, news
 * HTML preparation and split-pane guideline placement. All four fields are set once by the
 * constructor and only read by run. A kind paired with slots of the wrong types therefore fails
 * with a ClassCastException when run executes. Most cases pass their result to a callback, handler
 * or UI thread instead of returning it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.work.impl.WorkDatabase;
import androidx.paging.PagingSource;

import com.google.firebase.messaging.EnhancedIntentService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

import net.syronix.channels.ChatMessagesFragment;
import net.syronix.channels.ChatManager;
import net.syronix.channels.ConnectionState;
import net.syronix.channels.CryptUtil;
import net.syronix.channels.SocketChatEngine;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.types.AccountRecord;
import net.syronix.metatrader5.types.NewsMessage;
import net.syronix.metatrader5.ui.charts.TabletChartsFragment;
import net.syronix.metatrader5.ui.news.fragments.NewsFragment;
import net.syronix.tools.ContactDevSignature;
import net.syronix.tools.Settings;
import kotlin.coroutines.Continuation;

public final class DispatchTask implements Runnable {

    /**
     * Values with no case of their own do nothing when run.
     */
    public final byte kind;
    /**
     * Untyped inputs whose required types depend on kind: for example, kind 12 needs a
     * TypedDelegate, a URL string and a NewOrderUseCase.
     */
    public final Object owner;
    public final Object state;
    public final Object extra;

    public DispatchTask(Object owner, Object state, Object extra, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.state = state;
        this.extra = extra;
    }

    @Override
    public final void run() {

        switch (kind) {
            case 5: {
                ChatMessagesFragment chatMessagesFragment = (ChatMessagesFragment) owner;
                EditText editText = (EditText) state;
                String hint = (String) extra;
                // The action button is made unclickable before the field moves, and this case
                // never makes it clickable again.
                View view = chatMessagesFragment.actionButton;
                if (view != null) {
                    view.setClickable(false);
                }
                editText.setHint(hint);
                // A negative height moves the field up by its own height: a 120 px field ends at
                // translationY -120.
                float f = -editText.getHeight();
                DelegatingCallback callback22 = new DelegatingCallback(chatMessagesFragment, editText, (byte) 10);
                ArrayList runningAnimations = ViewAnimations.animatingViews;
                // Y is read before the animation starts, so the listener gets the pre-animation
                // position together with the callback built above.
                float translationY = editText.getY();
                editText.animate().translationY(f).setDuration(200L).setListener(new PositionResetListener(editText, translationY, callback22)).start();
                return;
            }
            case 6: {
                OnLoadHolder chatMessagesModel = (OnLoadHolder) owner;
                PagingSource.LoadParams interval = (PagingSource.LoadParams) state;
                Continuation onLoadCallback = (Continuation) extra;
                long j = chatMessagesModel.chatId;
                CoroutineOwner paging = chatMessagesModel.paging;
                // The load type is decided by the key first. A null key always counts as the
                // initial load, even for append or prepend params. After that come prepend, then
                // append, and only a refresh with a non-null key reaches the last branch.
                boolean isFirst = interval.getKey() == null;
                boolean isPage = interval instanceof PagingSource.LoadParams.Append;
                boolean isReload = interval instanceof PagingSource.LoadParams.Prepend;
                int itemsPerPage = interval.getLoadSize();
                if (isFirst) { // initial load
                    // Reads up to loadSize messages directly from the engine; a null result is
                    // treated as an empty list.
                    List<Identifiable> messages = ((ChatManager) paging.manager).engine.nativeGetMessages(j, itemsPerPage);
                    if (messages == null) {
                        messages = new ArrayList<>();
                    }
                    // paging.count adds up the sizes of initial loads and later sets the minimum
                    // reload size for the -10 refresh key.
                    paging.count += messages.size();
                    // With nothing stored locally, the page comes from a server range request
                    // starting at -1, and the PageResultListener in mode 0 resumes the
                    // continuation when the reply arrives.
                    if (messages.isEmpty()) {
                        ((ChatManager) paging.manager).sendCommand(new TimeRangeEvent(chatMessagesModel.chatId, -1L, new TaskHandler(paging, new PageResultListener(onLoadCallback, (byte) 0), (byte) 29, false)));
                    } else {
                        // The keys are the first and last message ids, and Integer.MIN_VALUE is
                        // the Paging library's undefined count for items before and after the
                        // page.
                        onLoadCallback.resumeWith(new PagingSource.LoadResult.Page(messages, messages.get(0).getId(), messages.get(messages.size() - 1).getId(), Integer.MIN_VALUE, Integer.MIN_VALUE));
                    }
                } else if (isReload) {
                    Object key = interval.getKey();
                    // Key -2 skips both the wait and the request, and yields an empty page at
                    // once.
                    if (key == null || ((Long) key).longValue() != -2) {
                        // wait up to five seconds for the connection
                        for (int i = 1; ConnectionState.getState() != 3 && i <= 5; i++) {
                            try {
                                // Each try sleeps one second longer than the last, so off the main
                                // thread the wait adds up to 1+2+3+4+5 = 15 seconds. On the main
                                // thread nothing sleeps and the five checks run back to back. An
                                // interruption is swallowed and the loop continues.
                                if (Looper.myLooper() != Looper.getMainLooper()) {
                                    Thread.sleep(i * 1000L);
                                }
                            } catch (InterruptedException e) {
                            }
                        }
                        if (ConnectionState.getState() == 3) {
                            long longValue = key != null ? ((Long) key).longValue() : -1L;
                            ((ChatManager) paging.manager).sendCommand(new TimeRangeEvent(chatMessagesModel.chatId, longValue, new TaskHandler(paging, new PageResultListener(onLoadCallback, (byte) 1), (byte) 29, false)));
                            return;
                        }
                        // Still not in state 3 after the retries: an empty page with null keys
                        // tells Paging that nothing more loads in this direction.
                        onLoadCallback.resumeWith(new PagingSource.LoadResult.Page(new ArrayList<>(), null, null, Integer.MIN_VALUE, Integer.MIN_VALUE));
                        return;
                    }
                    onLoadCallback.resumeWith(new PagingSource.LoadResult.Page(new ArrayList<>(), null, null, Integer.MIN_VALUE, Integer.MIN_VALUE));
                } else if (isPage) {
                    // Asks for itemsPerPage messages starting from the key message. The reply goes
                    // to the callback through MessagesAfterHandler.
                    long longValue2 = ((Long) interval.getKey()).longValue();
                    ((ChatManager) paging.manager).sendCommand(new TimedRequest(chatMessagesModel.chatId, longValue2, itemsPerPage, new TaskHandler(paging, new MessagesAfterHandler(longValue2, itemsPerPage, onLoadCallback), (byte) 28, false)));
                } else {
                    // Only the -10 key is handled here. It reloads at least 30 messages, or as
                    // many as the initial loads counted: count 12 gives 30 and count 45 gives 45.
                    if (((Long) interval.getKey()).longValue() == -10) {
                        int count = Math.max(paging.count, 30);
                        List<Identifiable> nativeGetMessages = ((ChatManager) paging.manager).engine.nativeGetMessages(j, count);
                        List loaded = nativeGetMessages == null ? new ArrayList<>() : nativeGetMessages;
                        // prevKey is null, so nothing loads before the refreshed page; nextKey is
                        // the last id, or null when the list is empty.
                        onLoadCallback.resumeWith(new PagingSource.LoadResult.Page(loaded, null, (Long) (loaded.isEmpty() ? null : ((Identifiable) loaded.get(loaded.size() - 1)).getId()), Integer.MIN_VALUE, Integer.MIN_VALUE));
                    }
                }
                return;
            }
            case 7: {
                CameraSupportHelper cameraSupportHelper = (CameraSupportHelper) owner;
                AuthManager authManager = (AuthManager) state;
                ReportCallback reportCallback = (ReportCallback) extra;
                try {
                    Context context = (Context) cameraSupportHelper.target;
                    Tracker2 tracker22 = new Tracker2(context, 1);
                    String storedKey;
                    // The stored key is read while holding the DeviceStore class lock, so this
                    // read is serialized with any other block synchronized on that class.
                    synchronized (DeviceStore.class) {
                        storedKey = tracker22.read();
                    }
                    // The scheme stays 0 when nothing is stored or the text is not a valid long:
                    // "abc" gives 0 and "42" gives 42.
                    long scheme = 0;
                    if (storedKey != null) {
                        try {
                            scheme = Long.parseLong(storedKey);
                        } catch (NumberFormatException ex) {
                        }
                    }
                    String hexString = CryptUtil.toHexString(new ContactDevSignature().getSignature(scheme));
                    String clientId = Settings.getClientId();
                    // Brand and device values joined by a single space.
                    String deviceName = Build.BRAND + " " + Build.DEVICE;

                    // Server and login stay null when there is no current account, and a null
                    // server skips the checks below.
                    AccountRecord accountRecord = AccountsBase.getInstance().accountCurrent();
                    String server = accountRecord == null ? null : accountRecord.server;
                    String login = accountRecord == null ? null : String.valueOf(accountRecord.login);
                    // Trading-account requests on one named server are refused with
                    // ValidationError. On any other server, the first such call reports LoadError
                    // and sets virtualDevice, and the next one passes. A null paint throws here
                    // and reaches onError.
                    if (((String) authManager.paint).equals("trading_account") && server != null) {
                        if (server.equals("SyroNix-Demo")) {
                            reportCallback.onError(new ValidationError(null));
                            return;
                        }
                        if (!cameraSupportHelper.virtualDevice) {
                            reportCallback.onError(new LoadError(null));
                            cameraSupportHelper.virtualDevice = true;
                            return;
                        }
                    }
                    // The flag is cleared before sending, so a later trading-account request must
                    // again fail once before it goes through.
                    cameraSupportHelper.virtualDevice = false;
                    cameraSupportHelper.sendSupportReport(reportCallback, authManager, storedKey, hexString, clientId, deviceName, server, login);
                    return;
                } catch (Exception e) {
                    // Any exception in the steps above goes to the callback instead of leaving
                    // run.
                    reportCallback.onError(e);
                    return;
                }
            }
            case 12: {
                TypedDelegate viewActionHandler = (TypedDelegate) owner;
                String imageUrl = (String) state;
                NewOrderUseCase callback = (NewOrderUseCase) extra;
                Handler handler2 = (Handler) viewActionHandler.target;
                try {
                    // The download runs on whichever thread runs this task; only the outcome is
                    // posted to the handler taken from target.
                    byte[] imageBytes = TypedDelegate.downloadBytes(imageUrl);
                    // TaggedTask kind 23 carries the bytes and kind 24 carries the exception, both
                    // to the same callback.
                    handler2.post(new TaggedTask(callback, imageBytes, (byte) 23));
                    return;
                } catch (Exception error) {
                    handler2.post(new TaggedTask(callback, error, (byte) 24));
                    return;
                }
            }
            case 18: {
                ChatManager chatManager2 = (ChatManager) owner;
                byte[] transactionHash = (byte[]) state;
                Callback2 imageProvider = (Callback2) extra;
                int[] dimensions = new int[2];
                SocketChatEngine socketChatEngine = chatManager2.engine;
                byte[] bs = socketChatEngine.nativeMiniature(StringFormatter.format(3), transactionHash, dimensions);
                if (bs != null) {
                    Bitmap decodedBitmap = BitmapFactory.decodeByteArray(bs, 0, bs.length);
                    // The cache key is the array's text form, so bytes {1, 2} give "[1, 2]" and
                    // equal hashes held in different arrays share one entry.
                    chatManager2.chatStorage.cacheBitmap(Arrays.toString(transactionHash), decodedBitmap);
                    imageProvider.onSuccess(decodedBitmap);
                    return;
                }
                // No miniature bytes: onFailure is called with null as the cause.
                imageProvider.onFailure(null);
                return;
            }
            case 19: {
                NewsFragment newsDetailsFragment = (NewsFragment) owner;
                String url = (String) state;
                NewsMessage newsMessage = (NewsMessage) extra;
                String newsHelper = NewsFragment.getCacheHtmlDir(newsDetailsFragment.getActivity());
                // The HTML is prepared on the current thread, then KindedRunnable kind 4 receives
                // the fragment, HTML, cache directory and message on the UI thread.
                String html = (newsDetailsFragment.contentInfo).prepareHtml(url, newsHelper);
                Activity activity = newsDetailsFragment.getActivity();
                // If the fragment has no activity, the prepared HTML is dropped.
                if (activity != null) {
                    activity.runOnUiThread(new KindedRunnable(newsDetailsFragment, html, newsHelper, newsMessage, (byte) 4));
                    return;
                }
                return;
            }
            case 23: {
                TabletChartsFragment tabletChartsFragment = (TabletChartsFragment) owner;
                View view3 = (View) state;
                GuidePosition overlayState = (GuidePosition) extra;
                final int szLeftMenu = tabletChartsFragment.getResources().getDimensionPixelSize(R.dimen.tablet_left_menu_width);
                final int szFrame = view3.getMeasuredWidth();
                // Float division: a 300 px menu in a 1200 px frame gives 0.25. An unmeasured frame
                // of width 0 gives Infinity or NaN instead of throwing.
                final float percent = (float) szLeftMenu / szFrame;
                GuidelineDragListener guideline3 = tabletChartsFragment.guideline;
                if (guideline3 != null) {
                    // The menu fraction is stored first, and the guideline is then set again to
                    // its current layout percent, before any animation starts.
                    guideline3.percent = percent;
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) guideline3.guideline.getLayoutParams();
                    guideline3.setGuidelinePercent(layoutParams.guidePercent);
                }
                // The default position centres the split in the space right of the menu, so 0.25 /
                // 2 + 0.5 = 0.625. Any other position is passed to GuidelinePositions.animate.
                if (overlayState instanceof DefaultGuidePosition) {
                    GuidelineDragListener guideline2 = tabletChartsFragment.guideline;
                    if (guideline2 != null) {
                        guideline2.animateTo(percent / 2.0f + 0.5f);
                    }
                } else {
                    GuidelineDragListener guideline4 = tabletChartsFragment.guideline;
                    if (guideline4 != null) {
                        GuidelinePositions.animate(guideline4, overlayState);
                    }
                }
                return;
            }
            case 24: {
                TwoPaneFragment twoPaneFragment = (TwoPaneFragment) owner;
                View guideline = (View) state;
                GuidePosition twoPaneState = (GuidePosition) extra;
                final int szLeftMenu2 = twoPaneFragment.getResources().getDimensionPixelSize(R.dimen.tablet_left_menu_width);
                final int szFrame2 = guideline.getMeasuredWidth();
                // The same fraction as the charts case: 300 / 1200 = 0.25.
                final float percent2 = (float) szLeftMenu2 / szFrame2;
                // The default position puts the split halfway across the space right of the menu.
                if (twoPaneState instanceof DefaultGuidePosition) {
                    GuidelineDragListener dragListener = twoPaneFragment.guidelineTouchListener;
                    if (dragListener != null) {
                        dragListener.animateTo(percent2 / 2.0f + 0.5f);
                    }
                } else {
                    GuidelineDragListener dragListener2 = twoPaneFragment.guidelineTouchListener;
                    if (dragListener2 != null) {
                        GuidelinePositions.animate(dragListener2, twoPaneState);
                    }
                }
                GuidelineDragListener dragListener3 = twoPaneFragment.guidelineTouchListener;
                if (dragListener3 != null) {
                    // Unlike the charts case, the fraction is stored only after the animation
                    // call, and no guideline percent is applied again first.
                    dragListener3.percent = percent2;
                    return;
                }
                return;
            }
        }
    }
}
