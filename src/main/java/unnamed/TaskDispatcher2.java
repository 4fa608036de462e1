package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.concurrent.ScheduledFuture;

import com.google.android.material.slider.LabelFormatter;

public final class TaskDispatcher2 implements LabelFormatter, Closeable2, ResultCallback3, OpenHelperFactory, ResultCallback7 {
    public final byte type;
    public final Object target;


    public TaskDispatcher2(Object obj, byte b) {
        this.type = b;
        this.target = obj;
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public final OpenHelper create(OpenHelperConfig config) {
        String str = (String) config.name;
        TimeoutQueue callback = (TimeoutQueue) config.callback;
        callback.getClass();
        if (str == null || str.length() == 0) {
            Checks.illegalArgument("Must set a non-null database name to a configuration that uses the no backup directory.");
            return null;
        }
        return new DatabaseOpenHelper((Context) this.target, str, callback, true, true);
    }

    @Override
    public final String getFormattedValue(float value) {
        TradeDialogState tradeDialogState = ((VolumeInputPanel) this.target).state;
        if (tradeDialogState == null) {
            return "";
        }
        int ordinal = tradeDialogState.volumeMode.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                return FormatUtils.formatVolume(tradeDialogState.volume, false, true);
            }
            Logger3.log();
            return null;
        }
        double marginValue = tradeDialogState.marginValue;
        String margin = FormatUtils.formatGroupedString(tradeDialogState.currencyDigits, marginValue);
        margin.getClass();
        return margin + " " + tradeDialogState.accountCurrency;
    }

    @Override
    public final Object execute2() {
        byte b = this.type;
        Object obj = this.target;
        switch (b) {
            case 1:
                DatabaseHelper databaseHelper = (DatabaseHelper) ((DbRequest) obj).store;
                SQLiteDatabase database = databaseHelper.getDatabase();
                database.beginTransaction();
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + databaseHelper.clock.getTime()).execute();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            default:
                PendingWorkScheduler scheduler = (PendingWorkScheduler) obj;
                SQLiteDatabase database2 = ((DatabaseHelper) scheduler.store).getDatabase();
                database2.beginTransaction();
                ArrayList list;
                try {
                    Cursor cursor = database2.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                    try {
                        list = new ArrayList<>();
                        while (cursor.moveToNext()) {
                            ChannelHolder2 builder = EventContext.builder();
                            builder.setBackendName(cursor.getString(1));
                            builder.priority = PriorityCodes.fromValue(cursor.getInt(2));
                            String extras = cursor.getString(3);
                            builder.extras = extras == null ? null : Base64.decode(extras, 0);
                            list.add(builder.build());
                        }
                    } finally {
                        cursor.close();
                    }
                    database2.setTransactionSuccessful();
                } finally {
                    database2.endTransaction();
                }
                int size = list.size();
                int i = 0;
                while (i < size) {
                    Object item = list.get(i);
                    i++;
                    ((ChannelHolder2) scheduler.channel).schedule((EventContext) item, 1, false);
                }
                return null;
        }
    }

    @Override
    public final void onResult(EventSink eventSink) {
        try {
            LatestImageCollector collector = (LatestImageCollector) this.target;
            try {
                Resource2 image = eventSink.acquireLatestImage();
                if (image != null) {
                    ImageRingBuffer imagePool = collector.imagePool;
                    imagePool.getClass();
                    SampleSource metadata = image.getMetadata();
                    Object evicted = null;
                    StateSource state;
                    if (metadata instanceof ScheduleWrapper) {
                        state = ((ScheduleWrapper) metadata).source;
                    } else {
                        state = null;
                    }
                    // Only keep frames whose focus, exposure and white balance have settled.
                    if (state == null || state.getLimits() != AutoFocusState.LOCKED_FOCUSED && state.getLimits() != AutoFocusState.PASSIVE_FOCUSED
                            || state.getOptions() != ExposureState.CONVERGED || state.getConfig() != WhiteBalanceState.CONVERGED) {
                        image.close();
                        return;
                    }
                    synchronized (imagePool.lock) {
                        if (((ArrayDeque) imagePool.images).size() >= 3) {
                            evicted = imagePool.evictOldest();
                        }
                        ((ArrayDeque) imagePool.images).addFirst(image);
                    }
                    if (evicted != null) {
                        ((Resource2) evicted).close();
                        return;
                    }
                }
            } catch (IllegalStateException e) {
                if (ContinuationTypes.isLoggable()) {
                    Log.e("", "Failed to acquire latest image");
                }
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public final void onResult(PendingTask pendingTask) {
        byte b = this.type;
        Object obj = this.target;
        switch (b) {
            case 2:
                WakeLockReleaser.release((Intent) obj);
                return;
            case 3:
                ((TaskCompletionHolder) obj).source.setResult(null);
                return;
            default:
                ((ScheduledFuture) obj).cancel(false);
                return;
        }
    }
}
