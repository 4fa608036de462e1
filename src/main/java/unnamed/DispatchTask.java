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

/**
 * One Runnable for many unrelated jobs. Kind picks the branch in run(), which casts owner, state
 * and extra to the types that branch expects. A constructor call whose kind does not match its
 * objects fails with ClassCastException when the task runs.
 */
public final class DispatchTask implements Runnable {

    /**
     * Values with no case of their own fall to the default branch, which expects a work outcome, a
     * reschedule flag and a runner.
     */
    public final byte kind;
    public final Object owner;
    public final Object state;
    public final Object extra;

    /**
     * Always kind 11. The details passed to other constructors are not kept here either.
     */
    public DispatchTask(Pipeline pipeline, Request request, CallbackHolder callback) {
        kind = 11;
        Map map = Collections.EMPTY_MAP;
        this.owner = pipeline;
        this.state = request;
        this.extra = callback;
    }

    /**
     * Always kind 8. The details argument is not stored.
     */
    public DispatchTask(EventBus eventBus, EventRequest request, EventDetails details, EventPayload payload) {
        kind = 8;
        this.owner = eventBus;
        this.state = request;
        this.extra = payload;
    }

    /**
     * The channels argument is not stored. Kinds 1 and 2 are the branches that read a DataListener
     * and a Tracker.
     */
    public DispatchTask(DataListener listener, Channels channels, Tracker tracker, Object extra, byte kind) {
        this.kind = kind;
        this.owner = listener;
        this.state = tracker;
        this.extra = extra;
    }

    /**
     * Always kind 13, the same registration as kind 11 but against Pipeline2.
     */
    public DispatchTask(Pipeline2 pipeline, Request request, CallbackHolder callback) {
        kind = 13;
        Map map = Collections.EMPTY_MAP;
        this.owner = pipeline;
        this.state = request;
        this.extra = callback;
    }

    /**
     * The caller must give the kind whose casts in run() fit these three objects.
     */
    public DispatchTask(Object owner, Object state, Object extra, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.state = state;
        this.extra = extra;
    }

    // Starts the work of the token unless the same work is already running.
    private void startWork() {
        ProcessorRef holder = (ProcessorRef) owner;
        ObservableEntry input = (ObservableEntry) state;
        ListenerRegistry4 manager = (ListenerRegistry4) holder.processor;
        GenerationalId id = input.event;
        String workSpecId = id.id;
        ArrayList tags = new ArrayList<>();
        // The tags list goes into the lookup and later into the worker setup, so anything the
        // lookup adds reaches the worker.
        WorkItem workSpec = (WorkItem) manager.database.n(new WorkSpecLookup(manager, tags, workSpecId, (byte) 1));
        // When no spec is stored for the id, nothing starts. A callback is posted on the task
        // executor instead.
        if (workSpec == null) {
            WorkLogger.get().warning(ListenerRegistry4.TAG, "Didn't find WorkSpec for id " + id);
            ((ThreadExecutor) manager.taskExecutor.executor).execute(new CallbackRunnable(manager, id, (byte) 25));
            return;
        }
        synchronized (manager.lock) {
            boolean isEnqueued;
            synchronized (manager.lock) {
                isEnqueued = manager.findRunning(workSpecId) != null;
            }
            // If the id is already running, a request of the same generation joins the existing
            // holder set and shares that run. A request of another generation is not started.
            if (isEnqueued) {
                Set holders = (Set) manager.pendingEntries.get(workSpecId);
                // Only the first holder is checked, because a set starts with one entry and only
                // entries of that same generation are added to it.
                if (((ObservableEntry) holders.iterator().next()).event.generation == id.generation) {
                    holders.add(input);
                    WorkLogger.get().debug(ListenerRegistry4.TAG, "Work " + id + " is already enqueued for processing");
                } else {
                    ((ThreadExecutor) manager.taskExecutor.executor).execute(new CallbackRunnable(manager, id, (byte) 25));
                }
                return;
            }
            // The stored spec has moved to another generation since this id was issued, so the
            // request is rejected.
            if (workSpec.generation != id.generation) {
                ((ThreadExecutor) manager.taskExecutor.executor).execute(new CallbackRunnable(manager, id, (byte) 25));
                return;
            }
            Context context = manager.context;
            Configuration2 configuration = manager.configuration;
            AuthManager taskExecutor = manager.taskExecutor;
            WorkDatabase database = manager.database;
            WorkerSetup setup = new WorkerSetup();
            setup.configuration = configuration;
            setup.taskExecutor = taskExecutor;
            setup.processor = manager;
            setup.database = database;
            setup.workSpec = workSpec;
            setup.tags = tags;
            Context applicationContext = context.getApplicationContext();
            setup.appContext = applicationContext;
            new ExtrasHolder();
            WorkRunner runner = new WorkRunner(setup);
            WorkDispatcher dispatcher = (WorkDispatcher) runner.configuration.dispatcher;
            JobHandle job = Jobs.create();
            Deferred future = Futures.launch(Contexts.plus(dispatcher, job), new RunnerBlock(runner, null, (byte) 1));
            // Runs when the future completes, on the task executor, to clear the running entry and
            // notify listeners.
            DispatchTask listener = new DispatchTask(manager, future, runner, (byte) 20);
            ThreadExecutor executor = (ThreadExecutor) manager.taskExecutor.executor;
            future.completer.addListener(listener, executor);
            // The worker map and the holder set are both written inside the lock, so a concurrent
            // start for the same id sees both or neither.
            manager.workers.put(workSpecId, runner);
            HashSet hs = new HashSet<>();
            hs.add(input);
            manager.pendingEntries.put(workSpecId, hs);
        }
        WorkLogger.get().debug(ListenerRegistry4.TAG, ListenerRegistry4.class.getSimpleName() + ": processing " + id);
    }

    @Override
    public final void run() {

        switch (kind) {
            case 0: {
                Throwable error = (Throwable) owner;
                ResultWrapper rw = (ResultWrapper) state;
                List list = (List) extra;
                // An error takes precedence. The list is ignored whenever an error is present.
                if (error != null) {
                    rw.listener.onError(error);
                    return;
                }
                rw.listener.onSuccess(list);
                return;
            }
            case 1: {
                DataListener listener = (DataListener) owner;
                Tracker tracker = (Tracker) state;
                Record record = (Record) extra;
                listener.onRecord(Channels.keyOf(tracker), record);
                return;
            }
            case 2: {
                DataListener listener2 = (DataListener) owner;
                Tracker tracker2 = (Tracker) state;
                ChannelState channelState = (ChannelState) extra;
                listener2.onChannelState(Channels.keyOf(tracker2), channelState);
                return;
            }
            case 3: {
                ArrayList children = (ArrayList) owner;
                Closeable2 closeable2 = (Closeable2) state;
                String key = (String) extra;
                try {
                    Object match = null;
                    int size = children.size();
                    int i = 0;
                    // Linear search: the first child whose key equals the given key wins.
                    while (i < size) {
                        Object candidate = children.get(i);
                        i++;
                        if (Lists.areEqual(((LayoutNode) candidate).key(), key)) {
                            match = candidate;
                            break;
                        }
                    }
                    LayoutNode node = (LayoutNode) match;
                    // No matching node, or a node without a holder, leaves the closeable
                    // unattached.
                    if (node != null) {
                        ResultHolder parentStack = node.holder();
                        if (parentStack != null) {
                            parentStack.attach(closeable2);
                            return;
                        }
                        return;
                    }
                    return;
                } catch (IllegalArgumentException e) {
                    return;
                }
            }
            case 4: {
                WorkDatabase workDatabase = (WorkDatabase) owner;
                String tag = (String) state;
                RunnableHolder runnable = (RunnableHolder) extra;
                SpecDao specDao = workDatabase.w();
                // Cancels every name the query returns for the tag. An empty result cancels
                // nothing.
                for (String name : (List<String>) Transactions.perform(specDao.database, true, false, new Query(tag, (byte) 20))) {
                    WorkCanceller.cancel(runnable, name);
                }
                return;
            }
            case 5: {
                ChatMessagesFragment chatMessagesFragment = (ChatMessagesFragment) owner;
                EditText editText = (EditText) state;
                String hint = (String) extra;
                View view = chatMessagesFragment.actionButton;
                // The button stops taking clicks while the field animates.
                if (view != null) {
                    view.setClickable(false);
                }
                editText.setHint(hint);
                // Slides the field up by its own height over 200 ms. For example, a height of 120
                // px gives translationY -120. The listener gets the start Y so it can put the
                // field back.
                float f = -editText.getHeight();
                Callback2 callback22 = new Callback2(chatMessagesFragment, editText, (byte) 10);
                ArrayList runningAnimations = ViewAnimations.running;
                float translationY = editText.getY();
                editText.animate().translationY(f).setDuration(200L).setListener(new PositionResetListener(editText, translationY, callback22)).start();
                return;
            }
            case 6: {
                OnLoadHolder chatMessagesModel = (OnLoadHolder) owner;
                ValueHolder2 interval = (ValueHolder2) state;
                Continuation onLoadCallback = (Continuation) extra;
                long j = chatMessagesModel.chatId;
                PagingState paging = chatMessagesModel.paging;
                // A null key means the first load. Otherwise the params type decides between
                // reload, next page, and refresh.
                boolean isFirst = interval.getKey() == null;
                boolean isPage = interval instanceof PageParams;
                boolean isReload = interval instanceof ReloadParams;
                int itemsPerPage = interval.loadSize;
                if (isFirst) { // initial load
                    List<MessageBase> messages = ((ChatManager) paging.manager).engine.nativeGetMessages(j, itemsPerPage);
                    if (messages == null) {
                        messages = new ArrayList<>();
                    }
                    // The running total feeds the minimum size of a later refresh with key -10.
                    paging.loadedCount += messages.size();
                    // No local messages: the server is asked for the chat from id -1, and the
                    // answer reaches the callback through the listener.
                    if (messages.isEmpty()) {
                        ((ChatManager) paging.manager).sendCommand(new ChangeEvent(chatMessagesModel.chatId, -1L, new TaskHandler(paging, new ResultListener(onLoadCallback, (byte) 0), (byte) 29, false)));
                    } else {
                        // The first and last message ids become the keys for paging in each
                        // direction.
                        onLoadCallback.onResult(new ResultPage(messages, messages.get(0).getId(), messages.get(messages.size() - 1).getId(), Integer.MIN_VALUE, Integer.MIN_VALUE));
                    }
                } else if (isReload) {
                    Object key = ((ReloadParams) interval).key;
                    // Key -2 returns an empty result at once without contacting the server.
                    if (key == null || ((Long) key).longValue() != -2) {
                        // wait up to five seconds for the connection
                        for (int i = 1; ConnectionState.getState() != 3 && i <= 5; i++) {
                            try {
                                if (Looper.myLooper() != Looper.getMainLooper()) {
                                    Thread.sleep(i * 1000L);
                                }
                            } catch (InterruptedException e) {
                            }
                        }
                        // Only state 3 sends the request. A null key starts from -1. If the wait
                        // ends in another state, an empty result is returned.
                        if (ConnectionState.getState() == 3) {
                            long longValue = key != null ? ((Long) key).longValue() : -1L;
                            ((ChatManager) paging.manager).sendCommand(new ChangeEvent(chatMessagesModel.chatId, longValue, new TaskHandler(paging, new ResultListener(onLoadCallback, (byte) 1), (byte) 29, false)));
                            return;
                        }
                        onLoadCallback.onResult(new ResultPage(new ArrayList<>(), null, null, Integer.MIN_VALUE, Integer.MIN_VALUE));
                        return;
                    }
                    onLoadCallback.onResult(new ResultPage(new ArrayList<>(), null, null, Integer.MIN_VALUE, Integer.MIN_VALUE));
                } else if (isPage) {
                    // Asks for itemsPerPage messages starting from the key message. The reply goes
                    // to the callback through NextResult.
                    long longValue2 = ((Long) ((PageParams) interval).key).longValue();
                    ((ChatManager) paging.manager).sendCommand(new PageEvent(chatMessagesModel.chatId, longValue2, itemsPerPage, new TaskHandler(paging, new NextResult(longValue2, itemsPerPage, onLoadCallback), (byte) 28, false)));
                } else {
                    if (((Long) interval.getKey()).longValue() == -10) {
                        // Reloads at least 30 messages, or all messages loaded so far if that is
                        // more. For example, loadedCount 12 gives 30 and loadedCount 75 gives 75.
                        int count = Math.max(paging.loadedCount, 30);
                        List<MessageBase> nativeGetMessages = ((ChatManager) paging.manager).engine.nativeGetMessages(j, count);
                        List loaded = nativeGetMessages == null ? new ArrayList<>() : nativeGetMessages;
                        // The last loaded id is the next key. An empty list gives a null key.
                        onLoadCallback.onResult(new ResultPage(loaded, null, (Long) (loaded.isEmpty() ? null : ((MessageBase) loaded.get(loaded.size() - 1)).getId()), Integer.MIN_VALUE, Integer.MIN_VALUE));
                    }
                }
                return;
            }
            case 7: {
                CameraSupportHelper cameraSupportHelper = (CameraSupportHelper) owner;
                AuthManager authManager = (AuthManager) state;
                Dispatcher5 dispatcher5 = (Dispatcher5) extra;
                try {
                    Context context = (Context) cameraSupportHelper.target;
                    Tracker2 tracker22 = new Tracker2(context, 1);
                    String storedKey;
                    // The read is serialized with other code that locks DeviceStore.class.
                    synchronized (DeviceStore.class) {
                        storedKey = tracker22.read();
                    }
                    long scheme = 0;
                    // A missing or non-numeric stored value leaves the scheme at 0 for the
                    // signature.
                    if (storedKey != null) {
                        try {
                            scheme = Long.parseLong(storedKey);
                        } catch (NumberFormatException ex) {
                        }
                    }
                    String hexString = CryptUtil.toHexString(new ContactDevSignature().getSignature(scheme));
                    String clientId = Settings.getClientId();
                    String deviceName = Build.BRAND + " " + Build.DEVICE;

                    AccountRecord accountRecord = AccountsBase.getInstance().accountCurrent();
                    String server = accountRecord == null ? null : accountRecord.server;
                    String login = accountRecord == null ? null : String.valueOf(accountRecord.login);
                    // For the trading_account topic with a known server, the demo server named
                    // here is always refused. On any other server, the first attempt fails with
                    // LoadError and sets the flag, so the next attempt is sent.
                    if (((String) authManager.topic).equals("trading_account") && server != null) {
                        if (server.equals("SyroNix-Demo")) {
                            dispatcher5.fail(new ValidationError(null));
                            return;
                        }
                        if (!cameraSupportHelper.virtualDevice) {
                            dispatcher5.fail(new LoadError(null));
                            cameraSupportHelper.virtualDevice = true;
                            return;
                        }
                    }
                    // Reaching the send clears the flag, so the following trading_account request
                    // fails once again.
                    cameraSupportHelper.virtualDevice = false;
                    cameraSupportHelper.sendSupportReport(dispatcher5, authManager, storedKey, hexString, clientId, deviceName, server, login);
                    return;
                } catch (Exception e) {
                    dispatcher5.fail(e);
                    return;
                }
            }
            case 8: {
                EventBus eventBus = (EventBus) owner;
                EventRequest eventRequest = (EventRequest) state;
                String backendName = eventRequest.backendName;
                EventPayload payload = (EventPayload) extra;
                Logger logger = EventBus.logger;
                try {
                    // An unknown backend is only logged and nothing is scheduled.
                    Transport transport = eventBus.registry.get(backendName);
                    if (transport == null) {
                        String message = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(message);
                        new IllegalArgumentException(message);
                    } else {
                        final EventPayload serialized = ((Encoder) transport).encode(payload);
                        eventBus.scheduler.schedule(new CallbackTask(eventBus, eventRequest, serialized, (byte) 4));
                    }
                    return;
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    return;
                }
            }
            case 9: {
                TransitionHolder transitionHolder = (TransitionHolder) owner;
                View view2 = (View) state;
                AnimationHolder transitionInfo = (TransitionInfo) extra;
                // The container releases the view before the transition info is marked finished.
                transitionHolder.container.endViewTransition(view2);
                transitionInfo.finish();
                return;
            }
            case 10: {
                Pipeline pipeline = (Pipeline) owner;
                Runnable runnable1 = (Runnable) state;
                Runnable onDisabled = (Runnable) extra;
                // The enabled flag is read when the task runs, not when it is built.
                if (pipeline.enabled) {
                    runnable1.run();
                    return;
                } else {
                    onDisabled.run();
                    return;
                }
            }
            case 11: {
                Pipeline pipeline2 = (Pipeline) owner;
                Request request = (Request) state;
                Map map = Collections.EMPTY_MAP;
                CallbackHolder operationHolder = (CallbackHolder) extra;
                try {
                    pipeline2.engine.register(request);
                    operationHolder.complete(null);
                    return;
                } catch (RuntimeException e) {
                    operationHolder.fail(e);
                    return;
                }
            }
            case 12: {
                ViewActionHandler viewActionHandler = (ViewActionHandler) owner;
                String imageUrl = (String) state;
                NewOrderUseCase callback = (NewOrderUseCase) extra;
                Handler handler2 = (Handler) viewActionHandler.target;
                try {
                    // The download runs on the current thread. Both the bytes and the error are
                    // posted to the handler's thread.
                    byte[] imageBytes = ViewActionHandler.downloadBytes(imageUrl);
                    handler2.post(new TaggedTask(callback, imageBytes, (byte) 23));
                    return;
                } catch (Exception error) {
                    handler2.post(new TaggedTask(callback, error, (byte) 24));
                    return;
                }
            }
            case 13: {
                Pipeline2 pipeline22 = (Pipeline2) owner;
                Request request2 = (Request) state;
                Map map2 = Collections.EMPTY_MAP;
                CallbackHolder operationHolder2 = (CallbackHolder) extra;
                try {
                    pipeline22.engine.register(request2);
                    operationHolder2.complete(null);
                    return;
                } catch (RuntimeException e) {
                    operationHolder2.fail(e);
                    return;
                }
            }
            case 14: {
                Pipeline2 pipeline3 = (Pipeline2) owner;
                Runnable runnable3 = (Runnable) state;
                Runnable onDisabled2 = (Runnable) extra;
                if (pipeline3.enabled) {
                    runnable3.run();
                    return;
                } else {
                    onDisabled2.run();
                    return;
                }
            }
            case 15: {
                EmojiInitializer emojiInitializer = (EmojiInitializer) owner;
                FontCallback loadState = (FontCallback) state;
                ThreadPoolExecutor scheduledExecutorService = (ThreadPoolExecutor) extra;
                try {
                    EmojiFontConfig fontConfig = FontConfigFactory.create(emojiInitializer.context);

                    if (fontConfig == null) {
                        // Thrown on purpose so the catch below reports the failure and shuts the
                        // executor down.
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }

                    Dispatcher2 metadataRepository = (Dispatcher2) fontConfig.loader;
                    // The executor is set under the repository lock before load starts, so the
                    // loader uses it.
                    synchronized (metadataRepository.lock) {
                        metadataRepository.executor = scheduledExecutorService;
                    }

                    ((RepoLoader) fontConfig.loader).load(new LoadCallback(loadState, scheduledExecutorService));
                    return;
                } catch (Throwable error) {
                    loadState.onFailed(error);
                    // No load will use the executor after a failure, so it is shut down here.
                    scheduledExecutorService.shutdown();
                    return;
                }
            }
            case 16: {
                EnhancedIntentService firebaseMessagingService23 = (EnhancedIntentService) owner;
                Intent intent = (Intent) state;
                Callback5 completer = (Callback5) extra;
                int ignored = EnhancedIntentService.f;
                try {
                    firebaseMessagingService23.c(intent);
                    return;
                } finally {
                    completer.complete(null);
                }
            }
            case 17: {
                AtomicBoolean atomicBoolean = (AtomicBoolean) owner;
                CallbackHolder op = (CallbackHolder) state;
                ScopeUtil2 action = (ScopeUtil2) extra;
                // When the flag is already set, nothing runs and op is never completed.
                if (!atomicBoolean.get()) {
                    try {
                        action.execute();
                        op.complete(null);
                        return;
                    } catch (Throwable e) {
                        op.fail(e);
                        return;
                    }
                }
                return;
            }
            case 18: {
                ChatManager chatManager2 = (ChatManager) owner;
                byte[] transactionHash = (byte[]) state;
                ViewActionHandler imageProvider = (ViewActionHandler) extra;
                int[] dimensions = new int[2];
                SocketChatEngine socketChatEngine = chatManager2.engine;
                byte[] bs = socketChatEngine.nativeMiniature(StringFormatter.format(3), transactionHash, dimensions);
                if (bs != null) {
                    Bitmap decodedBitmap = BitmapFactory.decodeByteArray(bs, 0, bs.length);
                    // The key is Arrays.toString of the hash, so equal hash contents share one
                    // cache entry even across different array objects.
                    chatManager2.chatStorage.put(Arrays.toString(transactionHash), decodedBitmap);
                    imageProvider.onSuccess(decodedBitmap);
                    return;
                }
                // No miniature bytes: onError is called with null as the cause.
                imageProvider.onError(null);
                return;
            }
            case 19: {
                NewsFragment newsDetailsFragment = (NewsFragment) owner;
                String url = (String) state;
                NewsMessage newsMessage = (NewsMessage) extra;
                // The HTML is prepared on this thread and applied on the UI thread.
                String newsHelper = NewsFragment.getCacheHtmlDir(newsDetailsFragment.getActivity());
                String html = (newsDetailsFragment.contentInfo).prepareHtml(url, newsHelper);
                Activity activity = newsDetailsFragment.getActivity();
                // If the fragment no longer has an activity, the prepared HTML is dropped.
                if (activity != null) {
                    activity.runOnUiThread(new KindedRunnable(newsDetailsFragment, html, newsHelper, newsMessage, (byte) 4));
                    return;
                }
                return;
            }
            case 20: {
                ListenerRegistry4 fragment = (ListenerRegistry4) owner;
                Deferred future = (Deferred) state;
                WorkRunner wrapper = (WorkRunner) extra;
                boolean needsReschedule = true;
                // Stays true if the result cannot be read because the wait was interrupted or the
                // work threw.
                try {
                    needsReschedule = (Boolean) future.completer.get();
                } catch (InterruptedException e) {
                } catch (ExecutionException e) {
                }

                GenerationalId generationalId;
                ArrayList listenersCopy;
                synchronized (fragment.lock) {
                    generationalId = Events.generationalIdOf(wrapper.workSpec);
                    String key = generationalId.id;
                    // The entry is removed only if it still maps to this runner, so a newer run
                    // for the same id keeps its entry.
                    if (fragment.findRunning(key) == wrapper) {
                        fragment.removeRunning(key);
                    }
                    WorkLogger.get().debug(ListenerRegistry4.TAG, ListenerRegistry4.class.getSimpleName() + " " + key + " executed; reschedule = " + needsReschedule);
                    // Listeners are copied under the lock and called outside it, so a listener can
                    // call back into the registry without holding the lock.
                    listenersCopy = new ArrayList<>(fragment.listeners);
                }
                int listenerCount = listenersCopy.size();
                for (int j2 = 0; j2 < listenerCount; j2++) {
                    ((ResultCallback9) listenersCopy.get(j2)).onExecuted(generationalId, needsReschedule);
                }
                return;
            }
            case 21: {
                ResultFlow launchHandler = (ResultFlow) owner;
                KeyEntry autofillRequest = (KeyEntry) state;
                launchHandler.onEntry(autofillRequest, (Map.Entry) extra);
                return;
            }
            case 22: {
                SurfaceViewHost host = (SurfaceViewHost) owner;
                SurfaceRequestInfo surfaceRequest = (SurfaceRequestInfo) state;
                CallbackTask onComplete = (CallbackTask) extra;
                SurfaceCallbackState callbackState = host.callbackState;
                // Pending work is cancelled before each new request is handled.
                callbackState.cancelPending();
                // The skip flag consumes exactly one request: it is declined, its release is
                // completed, and the flag resets.
                if (callbackState.skipNextRequest) {
                    callbackState.skipNextRequest = false;
                    surfaceRequest.decline();
                    surfaceRequest.releaseCompleter.complete(null);
                } else {
                    callbackState.request = surfaceRequest;
                    callbackState.completionListener = onComplete;
                    Size size = surfaceRequest.resolution;
                    callbackState.targetSize = size;
                    callbackState.surfaceConfirmed = false;
                    // If no fitting surface exists yet, the holder is resized to the requested
                    // resolution, and completion waits for the new surface.
                    if (!callbackState.tryToComplete()) {
                        Logger3.debug("SurfaceViewImpl", "Wait for new Surface creation.");
                        callbackState.host.surfaceView.getHolder().setFixedSize(size.getWidth(), size.getHeight());
                    }
                }
                return;
            }
            case 23: {
                TabletChartsFragment tabletChartsFragment = (TabletChartsFragment) owner;
                View view3 = (View) state;
                OverlayHolder overlayState = (OverlayHolder) extra;
                final int szLeftMenu = tabletChartsFragment.y().getDimensionPixelSize(R.dimen.tablet_left_menu_width);
                final int szFrame = view3.getMeasuredWidth();
                // Menu width over frame width. For example, 300 px over 1200 px gives 0.25. A menu
                // overlay then animates to 0.25 / 2 + 0.5 = 0.625.
                final float percent = (float) szLeftMenu / szFrame;
                Guideline2 guideline3 = tabletChartsFragment.guideline;
                if (guideline3 != null) {
                    guideline3.percent = percent;
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) guideline3.guideView.getLayoutParams();
                    guideline3.update(layoutParams.c);
                }
                if (overlayState instanceof MenuOverlay) {
                    Guideline2 guideline2 = tabletChartsFragment.guideline;
                    if (guideline2 != null) {
                        guideline2.animateTo(percent / 2.0f + 0.5f);
                    }
                } else {
                    Guideline2 guideline4 = tabletChartsFragment.guideline;
                    if (guideline4 != null) {
                        Animations.animate(guideline4, overlayState);
                    }
                }
                return;
            }
            case 24: {
                TwoPaneFragment twoPaneFragment = (TwoPaneFragment) owner;
                View guideline = (View) state;
                OverlayHolder twoPaneState = (OverlayHolder) extra;
                final int szLeftMenu2 = twoPaneFragment.y().getDimensionPixelSize(R.dimen.tablet_left_menu_width);
                final int szFrame2 = guideline.getMeasuredWidth();
                // Same ratio as the charts branch, but here the percent is stored after the
                // animation starts.
                final float percent2 = (float) szLeftMenu2 / szFrame2;
                if (twoPaneState instanceof MenuOverlay) {
                    GuidelineDragListener dragListener = twoPaneFragment.dragListener;
                    if (dragListener != null) {
                        dragListener.animateTo(percent2 / 2.0f + 0.5f);
                    }
                } else {
                    GuidelineDragListener dragListener2 = twoPaneFragment.dragListener;
                    if (dragListener2 != null) {
                        Animations.animate(dragListener2, twoPaneState);
                    }
                }
                GuidelineDragListener dragListener3 = twoPaneFragment.dragListener;
                if (dragListener3 != null) {
                    dragListener3.percent = percent2;
                    return;
                }
                return;
            }
            case 25:
                startWork();
                return;
            case 26: {
                AtomicBoolean atomicBoolean2 = (AtomicBoolean) owner;
                CallbackHolder op2 = (CallbackHolder) state;
                ActionKeyHolder transaction = (ActionKeyHolder) extra;
                // When the flag is already set, nothing is computed and op2 is never completed.
                if (!atomicBoolean2.get()) {
                    try {
                        op2.complete(transaction.compute());
                        return;
                    } catch (Throwable e) {
                        op2.fail(e);
                        return;
                    }
                }
                return;
            }
            default: {
                WorkerWrapperRunner2 outcome = (WorkerWrapperRunner2) owner;
                RescheduleFlag flag = (RescheduleFlag) state;
                WorkRunner runner = (WorkRunner) extra;
                boolean needsReschedule = true;
                // Each outcome type sets the flag. Only ResultHolder3 reads the stored work state.
                if (outcome instanceof ResultHolder3) {
                    WorkResult result = ((ResultHolder3) outcome).result;
                    SpecDao specDao = runner.specDao;
                    String workSpecId = runner.workSpecId;
                    WorkInfoState workState = specDao.getState(workSpecId);
                    WorkTimer progress = runner.database.v();
                    Transactions.perform(progress.database, false, true, new Query(workSpecId, (byte) 10));
                    if (workState != null) {
                        // Only a RUNNING spec takes the worker's result. A spec that is not
                        // finished is rescheduled, and a finished or missing one is not.
                        if (workState == WorkInfoState.RUNNING) {
                            WorkItem workSpec2 = runner.workSpec;
                            String description = runner.description;
                            if (result instanceof SuccessResult) {
                                String tag = RunnerLog.TAG;
                                WorkLogger.get().info(tag, "Worker result SUCCESS for ".concat(description));
                                // A periodic spec is reset for its next run instead of being
                                // marked SUCCEEDED.
                                if (workSpec2.isPeriodic()) {
                                    runner.resetPeriodic();
                                } else {
                                    specDao.setState(WorkInfoState.SUCCEEDED, workSpecId);
                                    OutputData output = ((SuccessResult) result).output;
                                    Transactions.perform(specDao.database, false, true, new OutputWriter(output, workSpecId, (byte) 27));
                                    long currentTimeMillis = System.currentTimeMillis();
                                    DependencyStore dependencies = runner.dependencies;
                                    for (String dependent : (List<String>) dependencies.dependentsOf(workSpecId)) {
                                        // A BLOCKED dependent is enqueued only when its query
                                        // passes. All such dependents share one enqueue time.
                                        if (specDao.getState(dependent) == WorkInfoState.BLOCKED && (Boolean) Transactions.perform(dependencies.database, true, false, new Query(dependent, (byte) 3))) {
                                            String enqueueTag = RunnerLog.TAG;
                                            WorkLogger.get().info(enqueueTag, "Setting status to enqueued for ".concat(dependent));
                                            specDao.setState(WorkInfoState.ENQUEUED, dependent);
                                            specDao.setLastEnqueueTime(currentTimeMillis, dependent);
                                            runner.enqueuedIds.add(dependent);
                                        }
                                    }
                                }
                                needsReschedule = false;
                            } else {
                                if (result instanceof RetryResult) {
                                    String tag = RunnerLog.TAG;
                                    WorkLogger.get().info(tag, "Worker result RETRY for ".concat(description));
                                    // After a retry the flag stays true, so the work is
                                    // rescheduled.
                                    runner.reschedule(-256);
                                } else {
                                    String tag = RunnerLog.TAG;
                                    WorkLogger.get().info(tag, "Worker result FAILURE for ".concat(description));
                                    if (workSpec2.isPeriodic()) {
                                        runner.resetPeriodic();
                                    } else {
                                        runner.setFailed(result);
                                    }
                                    needsReschedule = false;
                                }
                            }
                        } else if (!workState.isFinished()) {
                            runner.reschedule(-512);
                        } else {
                            needsReschedule = false;
                        }
                    } else {
                        needsReschedule = false;
                    }
                    flag.value = needsReschedule;
                    return;
                } else if (outcome instanceof ResultHolder4) {
                    // Ends the work with a retry result and does not reschedule.
                    runner.finish(new RetryResult2());
                    flag.value = false;
                    return;
                } else if (outcome instanceof ResultHolder5) {
                    flag.value = runner.interrupt(((ResultHolder5) outcome).reason);
                    return;
                } else if (outcome instanceof ResultHolder6) {
                    boolean interrupted = false;
                    // Only a retry request interrupts. Otherwise the work is finished and the flag
                    // is false.
                    if (((ResultHolder6) outcome).retry) {
                        interrupted = runner.interrupt(-256);
                    } else {
                        runner.finish(new RetryResult2());
                    }
                    flag.value = interrupted;
                    return;
                } else {
                    Unreachable.fail();
                    return;
                }
            }
        }
    }
}
