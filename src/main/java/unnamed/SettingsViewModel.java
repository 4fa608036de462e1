/*
 * Owns the settings screen's state and the two ways of running its actions. The constructor queues
 * a first load, and every action that changes a setting ends by calling reload. reload replaces
 * the whole SettingsState in uiState.flow. Work on tasks runs at most one block at a time on IO
 * threads, so reloads and writes queued there never overlap. launch starts blocks without the
 * queue's dispatcher, so they are not ordered against it.
 */
package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The settings screen's view model. uiState holds the screen's SettingsState (the settings
 * snapshot and the ringtone title; both null until loaded). The row actions run as coroutines in
 * the view model's scope: launch and launchTask start one at once, tasks runs them one at a time in
 * the order they were submitted.
 */
public final class SettingsViewModel extends AndroidViewModel {

    /**
     * The screen state; flow always holds a SettingsState.
     */
    public static final class UiState {
        public final MutableStateFlow<SettingsState> flow;

        public UiState(MutableStateFlow<SettingsState> flow) {
            this.flow = flow;
        }
    }

    /**
     * Runs the submitted blocks in the view model's scope on a dispatcher of parallelism one, so
     * no two of them run at the same time and they start in submission order.
     */
    public static final class TaskQueue {
        public final SettingsViewModel owner;
        /**
         * limitedParallelism(1) over IO gives a dispatcher view that runs at most one of its
         * coroutines at a time while still using IO threads. Blocks that never suspend therefore
         * finish one after another in submit order.
         */
        public final CoroutineDispatcher dispatcher = Dispatchers.getIO().limitedParallelism(1, null);

        public TaskQueue(SettingsViewModel owner) {
            this.owner = owner;
        }

        public final Job submit(Function2 task) {
            // The job belongs to the view model's scope, so clearing the view model cancels queued
            // and running blocks.
            return CoroutineBuilders.launch(ViewModelScopes.getViewModelScope(owner), dispatcher, null, task, 2);
        }

        /**
         * Queues a request (the language row's change, UseCaseRequestCoroutine kind 4) behind the
         * blocks submitted before it.
         */
        public final Job enqueue(UseCaseRequestCoroutine request) {
            // The wrapper ignores the scope and passes the queue's continuation on to the request,
            // so the request runs inside the queued block.
            return submit((scope, continuation) -> request.invoke((Continuation) continuation));
        }
    }

    /**
     * Both parts start as null, so the screen has a state to show before the first load finishes.
     */
    public final UiState uiState = new UiState(StateFlowKt.MutableStateFlow(new SettingsState(null, null)));
    public final TaskQueue tasks = new TaskQueue(this);
    /**
     * Whether a reload of the settings is still asked for; cleared when the reload runs.
     */
    public boolean reloadRequested;
    /**
     * What the settings snapshot is read from: the application and, made on first use, its trade
     * settings.
     */
    public final NotificationBuilderHolder source;

    public SettingsViewModel(Application application) {
        super(application);
        source = new NotificationBuilderHolder(application, LazyKt.lazy(() -> new TradeSettings(application)));
        // The settings are read as soon as the screen has its view model.
        tasks.submit(new SettingsTaskContinuation(this, null, (byte) 0));
    }

    /**
     * Reads the settings snapshot (CoroutineStateMachine2, case 14) and puts it into uiState with
     * the ringtone's title. Each change of a setting reads it again.
     */
    public final void reload() {
        // CoroutineStateMachine2 is run synchronously by calling invokeSuspend with no
        // continuation, and its result is cast straight to ResultHolder. When reload is called
        // from a queued task, this read runs on the queue's IO thread.
        ResultHolder settings = (ResultHolder) new CoroutineStateMachine2((Object) source, (Continuation) null, (byte) 14).invokeSuspend(Unit.INSTANCE);
        // The title is looked up in the same step, so the snapshot and its title are always
        // published together.
        uiState.flow.setValue(new SettingsState(settings, SettingsStringTask.titleOf(getApplication(), settings.ringtone)));
    }

    public final Job launch(Function2 block) {
        return CoroutineBuilders.launch(ViewModelScopes.getViewModelScope(this), null, null, block, 3);
    }

    public final Job launchTask(Function2 block) {
        // Does exactly what launch does, with no queue in between.
        return launch(block);
    }
}
