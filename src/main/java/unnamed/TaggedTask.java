package unnamed;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;
import android.util.Size;
import android.widget.Toast;

import androidx.camera.view.PreviewView;

import com.google.firebase.messaging.FirebaseMessaging;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

import net.syronix.channels.ChatDialog;
import net.syronix.metatrader5.ui.chat.ChatPropertiesFragment;
import net.syronix.channels.ChatUser;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.ChartColorInfo;
import net.syronix.metatrader5.ui.indicators.IndicatorParamsFragment;
import net.syronix.metatrader5.ui.journal.JournalFragment;
import net.syronix.metatrader5.ui.objects.ObjectInfoFragment;
import net.syronix.metatrader5.ui.settings.ChartColorSettingsFragment;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.functions.Function2;

/**
 * Holds three untyped slots plus a kind byte. Each callback casts first, second and third to the
 * types it expects, so the creator must pass them in that order and with the kind that callback
 * switches on. A mismatch fails with ClassCastException at the cast. Callbacks without a switch
 * ignore kind.
 */
public final class TaggedTask implements Mapper, ActionCallback3, Callback2, Closeable2, ColorSelectionListener, Listener2, Cancelable, CompleterCallback, CoroutineStarter, ResultListener {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public TaggedTask(Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Kind 1 drives a ChatDetailsFragment and every other kind drives a ChatPropertiesFragment.
     * The result must be a non-null Boolean, since both branches unbox it.
     */
    @Override
    public final void onResult(Object result) {
        byte kind = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 1: {
                ChatDetailsFragment chatDetailsFragment = (ChatDetailsFragment) first;
                ChatUser chatUser = (ChatUser) second;
                DelegatingCallback delegatingCallback = (DelegatingCallback) third;
                Boolean success = (Boolean) result;
                // The button text and lock icon are refreshed from the blocker's current state
                // whether or not the call succeeded, so they never show a change that failed.
                ViewAnimations.animateLayoutChange(chatDetailsFragment.contentLayout, 100);
                chatDetailsFragment.bindLoader(chatDetailsFragment.loaderView);
                chatDetailsFragment.blockButton.setText(chatDetailsFragment.userBlocker.isBlocked(chatUser) ? R.string.chat_unblock : R.string.chat_block);
                ViewHelper.setDrawable(chatDetailsFragment.lockIconView, chatDetailsFragment.userBlocker.isBlocked(chatUser) ? Integer.valueOf(R.drawable.ic_lock_small) : null);
                if (!success.booleanValue()) {
                    chatDetailsFragment.showError(R.string.chat_login_unknmown_error);
                }
                // The optional callback runs on success and on failure, after any error is shown.
                if (delegatingCallback != null) {
                    delegatingCallback.onAction();
                    return;
                }
                return;
            }
            default: {
                ChatPropertiesFragment chatPropertiesFragment = (ChatPropertiesFragment) first;
                ChatUser chatUser = (ChatUser) second;
                DelegatingCallback delegatingCallback = (DelegatingCallback) third;
                Boolean success = (Boolean) result;
                Pattern pattern = ChatPropertiesFragment.PATTERN;
                chatPropertiesFragment.setLoading(false);
                // An unblocked user gets drawable 0 here, where the kind 1 branch passes null
                // instead.
                ViewHelper.setDrawable(chatPropertiesFragment.lockIconView, chatPropertiesFragment.userBlocker.isBlocked(chatUser) ? R.drawable.ic_lock : 0);
                if (!success.booleanValue()) {
                    String string = chatPropertiesFragment.getString(R.string.chat_login_unknmown_error);
                    // A failure to show the toast is printed and swallowed so the callback below
                    // still runs. Duration 1 is Toast.LENGTH_LONG.
                    try {
                        Toast.makeText(chatPropertiesFragment.getContext(), string, 1).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (delegatingCallback != null) {
                    delegatingCallback.onAction();
                    return;
                }
                return;
            }
        }
    }

    /**
     * Kind 12 stores one event using the SQLiteDatabase input and returns its row id. Kind 13
     * reads event rows from a Cursor into the list in second and returns null. Any other kind
     * groups drop counts from a Cursor into a DroppedEventsResult.
     */
    @Override
    public final Object apply(Object input) {
        byte kind = this.kind;
        EventDropReason cacheFull = EventDropReason.CACHE_FULL;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 12: {
                DatabaseHelper databaseHelper = (DatabaseHelper) first;
                EventRecord eventRecord = (EventRecord) second;
                String transportName = eventRecord.transportName;
                EncodedPayload encodedPayload = eventRecord.payload;
                TransportContext transportContext = (TransportContext) third;
                SQLiteDatabase database = (SQLiteDatabase) input;
                // The size in bytes is page_size times page_count, read from getWritableDatabase
                // rather than the input. For example, 4096 * 250 = 1,024,000.
                long pageCount = databaseHelper.getWritableDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long databaseSize = databaseHelper.getWritableDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                EventStoreConfig eventStoreConfig = databaseHelper.config;
                // At or above eventStoreConfig.a nothing is written. One CACHE_FULL drop is
                // recorded for the transport and -1 is returned in place of a row id.
                if (databaseSize >= eventStoreConfig.a) {
                    databaseHelper.recordDrop(1L, cacheFull, transportName);
                    return -1L;
                }
                long contextId;
                // An existing transport_contexts row is reused. A new one starts with
                // next_request_ms 0, and extras are stored as Base64 (flag 0, Base64.DEFAULT) only
                // when present.
                Long existingContextId = DatabaseHelper.getContextId(database, transportContext);
                if (existingContextId != null) {
                    contextId = existingContextId.longValue();
                } else {
                    ContentValues contextValues = new ContentValues();
                    contextValues.put("backend_name", transportContext.a);
                    contextValues.put("priority", Integer.valueOf(PriorityMapper.getValue(transportContext.c)));
                    contextValues.put("next_request_ms", (Integer) 0);
                    byte[] extras = transportContext.b;
                    if (extras != null) {
                        contextValues.put("extras", Base64.encodeToString(extras, 0));
                    }
                    contextId = database.insert("transport_contexts", null, contextValues);
                }
                int maxBlobSize = eventStoreConfig.e;
                byte[] payloadBytes = encodedPayload.b;
                // A payload whose length equals maxBlobSize still stays inline. A larger one
                // leaves the payload column as an empty array, and its bytes go to event_payloads
                // instead.
                boolean inline = payloadBytes.length <= maxBlobSize;
                ContentValues eventValues = new ContentValues();
                eventValues.put("context_id", Long.valueOf(contextId));
                eventValues.put("transport_name", transportName);
                eventValues.put("timestamp_ms", Long.valueOf(eventRecord.eventMillis));
                eventValues.put("uptime_ms", Long.valueOf(eventRecord.uptimeMillis));
                eventValues.put("payload_encoding", encodedPayload.a.name);
                eventValues.put("code", eventRecord.code);
                eventValues.put("num_attempts", (Integer) 0);
                eventValues.put("inline", Boolean.valueOf(inline));
                eventValues.put("payload", inline ? payloadBytes : new byte[0]);
                eventValues.put("product_id", eventRecord.productId);
                eventValues.put("pseudonymous_id", eventRecord.pseudonymousId);
                eventValues.put("experiment_ids_clear_blob", eventRecord.experimentIdsClear);
                eventValues.put("experiment_ids_encrypted_blob", eventRecord.experimentIdsEncrypted);
                ArrayList experimentIds = eventRecord.experimentIdsEncryptedList;
                byte[] experimentIdsBlob = new byte[0];
                if (experimentIds != null) {
                    // Each entry is written as its length followed by its bytes
                    byte[][] idArrays = (byte[][]) experimentIds.toArray(new byte[0][]);
                    // Lengths are written as 4-byte big-endian ints, ByteBuffer's default order.
                    // Entries of 3 and 5 bytes give 8 header bytes plus 8 data bytes, 16 in all. A
                    // null or empty list is stored as an empty array, which the reader in kind 13
                    // turns back into null.
                    int headerSize = idArrays.length * 4;
                    int dataSize = 0;
                    for (byte[] ids : idArrays) {
                        dataSize += ids.length;
                    }
                    ByteBuffer buffer = ByteBuffer.allocate(dataSize + headerSize);
                    for (byte[] ids : idArrays) {
                        buffer.putInt(ids.length);
                        buffer.put(ids);
                    }
                    experimentIdsBlob = buffer.array();
                }
                eventValues.put("experiment_ids_encrypted_list_blob", experimentIdsBlob);
                eventValues.put("pseudonymous_id_update_receiver_class_name", eventRecord.receiverClassName);
                // The new row id links the chunk and metadata rows below to this event.
                long insert = database.insert("events", null, eventValues);
                if (!inline) {
                    // Chunks are numbered from 1, and the reader orders them by sequence_num. For
                    // 2500 bytes with maxBlobSize 1000, ceil(2.5) = 3 chunks of 1000, 1000 and 500
                    // bytes.
                    int chunkCount = (int) Math.ceil((double) payloadBytes.length / maxBlobSize);
                    for (int chunk = 1; chunk <= chunkCount; chunk++) {
                        byte[] chunkBytes = Arrays.copyOfRange(payloadBytes, (chunk - 1) * maxBlobSize, Math.min(chunk * maxBlobSize, payloadBytes.length));
                        ContentValues chunkValues = new ContentValues();
                        chunkValues.put("event_id", Long.valueOf(insert));
                        chunkValues.put("sequence_num", Integer.valueOf(chunk));
                        chunkValues.put("bytes", chunkBytes);
                        database.insert("event_payloads", null, chunkValues);
                    }
                }
                // Each metadata entry becomes one event_metadata row. Keys and values must be
                // Strings or the casts fail.
                for (Iterator iterator = Collections.unmodifiableMap(eventRecord.metadata).entrySet().iterator(); iterator.hasNext(); ) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    ContentValues metadataValues = new ContentValues();
                    metadataValues.put("event_id", Long.valueOf(insert));
                    metadataValues.put("name", (String) entry.getKey());
                    metadataValues.put("value", (String) entry.getValue());
                    database.insert("event_metadata", null, metadataValues);
                }
                return Long.valueOf(insert);
            }
            case 13: {
                DatabaseHelper databaseHelper = (DatabaseHelper) first;
                ArrayList events = (ArrayList) second;
                TransportContext transportContext = (TransportContext) third;
                // Columns are read by position, so the query behind this cursor must keep this
                // order: 0 _id, 1 transport_name, 2 timestamp, 3 uptime, 4 encoding, 5 payload, 6
                // code, 7 inline, 8 product_id, 9 pseudonymous_id, 10 and 11 the experiment id
                // blobs, 12 the encoded list, 13 the receiver class name.
                Cursor cursor = (Cursor) input;
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    boolean inline = cursor.getInt(7) != 0;
                    EventBuilder eventBuilder = new EventBuilder(0);
                    eventBuilder.metadata = new HashMap();
                    String transportName = cursor.getString(1);
                    // A null transport name is passed to NullChecks.throwNull. If that returns,
                    // the loop stops and rows already added remain in the list.
                    if (transportName == null) {
                        NullChecks.throwNull("Null transportName");
                        break;
                    }
                    eventBuilder.transportName = transportName;
                    eventBuilder.eventMillis = cursor.getLong(2);
                    eventBuilder.uptimeMillis = cursor.getLong(3);
                    if (inline) {
                        String encodingName = cursor.getString(4);
                        // A null encoding name falls back to DatabaseHelper.DEFAULT_ENCODING in
                        // both branches.
                        PayloadEncoding encoding = encodingName == null ? DatabaseHelper.DEFAULT_ENCODING : new PayloadEncoding(encodingName);
                        eventBuilder.payload = new EncodedPayload(encoding, cursor.getBlob(5));
                    } else {
                        String encodingName = cursor.getString(4);
                        PayloadEncoding encoding = encodingName == null ? DatabaseHelper.DEFAULT_ENCODING : new PayloadEncoding(encodingName);
                        // Chunks are joined in sequence_num order, and an event with no chunk rows
                        // yields an empty payload. The chunk cursor is closed even if copying
                        // throws.
                        Cursor query = databaseHelper.getWritableDatabase().query("event_payloads", new String[]{"bytes"}, "event_id = ?", new String[]{String.valueOf(id)}, null, null, "sequence_num");
                        byte[] payloadBytes;
                        try {
                            ArrayList chunks = new ArrayList();
                            int totalLength = 0;
                            while (query.moveToNext()) {
                                byte[] blob = query.getBlob(0);
                                chunks.add(blob);
                                totalLength += blob.length;
                            }
                            payloadBytes = new byte[totalLength];
                            int offset = 0;
                            for (int i = 0; i < chunks.size(); i++) {
                                byte[] chunk = (byte[]) chunks.get(i);
                                System.arraycopy(chunk, 0, payloadBytes, offset, chunk.length);
                                offset += chunk.length;
                            }
                        } finally {
                            query.close();
                        }
                        eventBuilder.payload = new EncodedPayload(encoding, payloadBytes);
                    }
                    // An SQL NULL column leaves the builder field unset rather than setting it to
                    // zero or empty.
                    if (!cursor.isNull(6)) {
                        eventBuilder.code = Integer.valueOf(cursor.getInt(6));
                    }
                    if (!cursor.isNull(8)) {
                        eventBuilder.productId = Integer.valueOf(cursor.getInt(8));
                    }
                    if (!cursor.isNull(9)) {
                        eventBuilder.pseudonymousId = cursor.getString(9);
                    }
                    if (!cursor.isNull(10)) {
                        eventBuilder.experimentIdsClear = cursor.getBlob(10);
                    }
                    if (!cursor.isNull(11)) {
                        eventBuilder.experimentIdsEncrypted = cursor.getBlob(11);
                    }
                    if (!cursor.isNull(12)) {
                        byte[] listBlob = cursor.getBlob(12);
                        ArrayList experimentIds = null;
                        // This mirrors the writer in kind 12. Decoding stops at the first length
                        // that exceeds the remaining bytes and keeps the entries read so far.
                        if (listBlob != null && listBlob.length != 0) {
                            ByteBuffer wrap = ByteBuffer.wrap(listBlob);
                            experimentIds = new ArrayList();
                            while (wrap.hasRemaining()) {
                                int length = wrap.getInt();
                                if (length > wrap.remaining()) {
                                    break;
                                }
                                byte[] ids = new byte[length];
                                wrap.get(ids);
                                experimentIds.add(ids);
                            }
                        }
                        eventBuilder.experimentIdsEncryptedList = experimentIds;
                    }
                    if (!cursor.isNull(13)) {
                        eventBuilder.receiverClassName = cursor.getString(13);
                    }
                    EventRecord eventRecord = eventBuilder.build();
                    // Every row is tagged with the caller's transportContext, and results come
                    // back only through the list.
                    events.add(new EventRow(id, transportContext, eventRecord));
                }
                return null;
            }
            default: {
                DatabaseHelper databaseHelper = (DatabaseHelper) first;
                HashMap dropsBySource = (HashMap) second;
                DroppedEventsBuilder builder = (DroppedEventsBuilder) third;
                ArrayList summaries = (ArrayList) builder.summaries;
                Cursor cursor = (Cursor) input;
                databaseHelper.getClass();
                while (cursor.moveToNext()) {
                    String source = cursor.getString(0);
                    int reasonCode = cursor.getInt(1);
                    EventDropReason eventDropReason = EventDropReason.REASON_UNKNOWN;
                    // Stored code 0 maps to REASON_UNKNOWN and codes 1 to 6 map to the reasons
                    // below. Any other code is logged and also treated as REASON_UNKNOWN.
                    if (reasonCode != 0) {
                        if (reasonCode == 1) {
                            eventDropReason = EventDropReason.MESSAGE_TOO_OLD;
                        } else if (reasonCode == 2) {
                            eventDropReason = cacheFull;
                        } else if (reasonCode == 3) {
                            eventDropReason = EventDropReason.PAYLOAD_TOO_BIG;
                        } else if (reasonCode == 4) {
                            eventDropReason = EventDropReason.MAX_RETRIES_REACHED;
                        } else if (reasonCode == 5) {
                            eventDropReason = EventDropReason.INVALID_PAYLOD;
                        } else if (reasonCode == 6) {
                            eventDropReason = EventDropReason.SERVER_ERROR;
                        } else {
                            Logger.warn("SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", Integer.valueOf(reasonCode));
                        }
                    }
                    long count = cursor.getLong(2);
                    // Drops are grouped by source, keeping cursor order within a source. The
                    // HashMap gives no fixed order of sources in the summaries.
                    if (!dropsBySource.containsKey(source)) {
                        dropsBySource.put(source, new ArrayList());
                    }
                    ((List) dropsBySource.get(source)).add(new EventDropRecord(count, eventDropReason));
                }
                for (Map.Entry entry : (Set<Map.Entry>) dropsBySource.entrySet()) {
                    int defaultCount = EventDropSummary.DEFAULT_COUNT;
                    String source = (String) entry.getKey();
                    List drops = Collections.unmodifiableList((List) entry.getValue());
                    // This appends to builder.summaries, which is the list the result wraps below.
                    summaries.add(new EventDropSummary(source, drops));
                }
                // The timestamp transaction runs with the clock's current time, and its result
                // goes into the builder.
                long time = databaseHelper.clock.getTime();
                builder.transactionResult = (TransactionResult) databaseHelper.execute(new TimestampTransaction(time));
                // The current size is page_count times page_size, computed the same way as in kind
                // 12.
                builder.storageMetrics = new StorageMetrics(new StorageLimit(databaseHelper.getWritableDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong() * databaseHelper.getWritableDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong(), EventStoreConfig.f.a));
                builder.packageName = (String) databaseHelper.supplier.get();
                return new DroppedEventsResult((TransactionResult) builder.transactionResult, Collections.unmodifiableList(summaries), (StorageMetrics) builder.storageMetrics, (String) builder.packageName);
            }
        }
    }

    /**
     * The picked color goes into the ChartColorInfo field chosen by colorItem.kind (0 to 21). Any
     * other kind changes no field but still sets type 3, marks the fragment dirty and rebuilds the
     * list.
     */
    @Override
    public final void setChartColor(int color) {
        ItemClickHandler itemClickHandler = (ItemClickHandler) this.first;
        ColorItem2 colorItem = (ColorItem2) this.second;
        BaseDialogFragment dialogFragment = (ColorPickerFragment) this.third;
        byte colorKind = colorItem.kind;
        ChartColorSettingsFragment chartColorSettingsFragment = (ChartColorSettingsFragment) itemClickHandler.owner;
        ChartColorInfo chartColorInfo = chartColorSettingsFragment.colorInfo;
        chartColorInfo.type = 3;
        switch (colorKind) {
            case 0:
                chartColorInfo.background = color;
                break;
            case 1:
                chartColorInfo.foreground = color;
                break;
            case 2:
                chartColorInfo.grid = color;
                break;
            case 3:
                chartColorInfo.chartUp = color;
                break;
            case 4:
                chartColorInfo.chartDown = color;
                break;
            case 5:
                chartColorInfo.bullCandle = color;
                break;
            case 6:
                chartColorInfo.bearCandle = color;
                break;
            case 7:
                chartColorInfo.chartLine = color;
                break;
            case 8:
                chartColorInfo.volume = color;
                break;
            case 9:
                chartColorInfo.bid = color;
                break;
            case 10:
                chartColorInfo.ask = color;
                break;
            case 11:
                chartColorInfo.last = color;
                break;
            case 12:
                chartColorInfo.stopLossLine = color;
                break;
            case 13:
                chartColorInfo.stopLossText = color;
                break;
            case 14:
                chartColorInfo.takeProfitLine = color;
                break;
            case 15:
                chartColorInfo.takeProfitText = color;
                break;
            case 16:
                chartColorInfo.sellLine = color;
                break;
            case 17:
                chartColorInfo.sellText = color;
                break;
            case 18:
                chartColorInfo.buyLine = color;
                break;
            case 19:
                chartColorInfo.buyText = color;
                break;
            case 20:
                chartColorInfo.triggerLine = color;
                break;
            case 21:
                chartColorInfo.triggerText = color;
                break;
        }
        chartColorSettingsFragment.dirty = true;
        chartColorSettingsFragment.colorSpinner.setSelection(ArrayUtils.getPosition(4));
        MenuAdapter menuAdapter = chartColorSettingsFragment.adapter;
        ArrayList builtItems = ChartColorSettingsFragment.buildItems(chartColorSettingsFragment.colorInfo);
        ArrayList items = (ArrayList) menuAdapter.items;
        // The adapter's own list is cleared and refilled in place, then notified, so the adapter
        // keeps the same list object.
        items.clear();
        items.addAll(builtItems);
        chartColorSettingsFragment.adapter.notifyDataSetChanged();
        dialogFragment.refresh(false, false);
    }

    /**
     * Kind 6 updates the indicator view model and any other kind updates the object editor. Both
     * push the values picked by the checked flags into periodsState.
     */
    @Override
    public final void onItemsSelected() {
        byte kind = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 6: {
                IndicatorParamsFragment indicatorParamsFragment = (IndicatorParamsFragment) first;
                ComponentBridge componentBridge = (ComponentBridge) second;
                boolean[] checked = (boolean[]) third;
                IndicatorSettingsViewModel viewModel = indicatorParamsFragment.getViewModel();
                ArrayList checkedValues = componentBridge.getCheckedValues(checked);
                VersionState periodsState = viewModel.periodsState;
                // The getClass() call only forces a NullPointerException if periodsState is null.
                periodsState.getClass();
                periodsState.updateState(null, checkedValues);
                break;
            }
            default: {
                ObjectInfoFragment objectInfoFragment = (ObjectInfoFragment) first;
                ComponentBridge componentBridge = (ComponentBridge) second;
                boolean[] checked = (boolean[]) third;
                ObjectSettingsEditor editor = objectInfoFragment.getEditor();
                ArrayList checkedValues = componentBridge.getCheckedValues(checked);
                VersionState periodsState = editor.periodsState;
                periodsState.getClass();
                periodsState.updateState(null, checkedValues);
                break;
            }
        }
    }

    /**
     * All transform fields are copied before previewView.a() runs at the end.
     */
    @Override
    public final void updateTransformInfo(TransformationInfo transformationInfo) {
        ComponentBridge componentBridge = (ComponentBridge) this.first;
        Camera camera = (Camera) this.second;
        UseCase useCase = (UseCase) this.third;
        PreviewView previewView = (PreviewView) componentBridge.delegate;
        ContinuationTypes.log("PreviewView", "Preview transformation info updated. " + transformationInfo);
        // The lens facing is compared with 0, which is LENS_FACING_FRONT in CameraX.
        boolean isFrontCamera = camera.r().getLensFacing() == 0;
        PreviewTransform previewTransform = previewView.d;
        Size size = useCase.b;
        previewTransform.getClass();
        ContinuationTypes.log("PreviewTransform", "Transformation info set: " + transformationInfo + " " + size + " " + isFrontCamera);
        previewTransform.b = transformationInfo.a;
        previewTransform.c = transformationInfo.b;
        int targetRotation = previewTransform.e = transformationInfo.c;
        previewTransform.a = size;
        previewTransform.f = isFrontCamera;
        previewTransform.g = transformationInfo.d;
        previewTransform.d = transformationInfo.e;
        // previewView.e is true when the target rotation is -1 or the implementation is a
        // SurfaceViewImpl. It is false otherwise, including when no implementation is set.
        if (targetRotation != -1) {
            Implementation implementation = previewView.b;
            if (implementation != null && (implementation instanceof SurfaceViewImpl)) {
                previewView.e = true;
            } else {
                previewView.e = false;
            }
        } else {
            previewView.e = true;
        }
        previewView.a();
    }

    /**
     * The new token is persisted first. The default app is notified only when the token is new or
     * registration is pending. The returned task always completes with the token, even if nothing
     * was written.
     */
    @Override
    public final PendingTask persistPushToken(Object result) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.first;
        String scope = (String) this.second;
        Notification2 cachedToken = (Notification2) this.third;
        String token = (String) result;
        ModifyPositionUseCase store = FirebaseMessaging.c(firebaseMessaging.b);
        TimerClock app = firebaseMessaging.a;
        app.checkNotDeleted();
        // The default app uses an empty key prefix, so for scope "*" the key becomes "|T|*|*".
        String persistenceKey = "[DEFAULT]".equals(app.name) ? "" : app.getPersistenceKey();
        String appVersion = firebaseMessaging.i.getAppVersion();
        // Writes to the same store are serialized, and commit() writes synchronously before the
        // lock is released. A null encoding skips the write.
        synchronized (store) {
            String encoded = Notification2.encodeToken(System.currentTimeMillis(), token, appVersion);
            if (encoded != null) {
                SharedPreferences.Editor edit = ((SharedPreferences) store.preferences).edit();
                edit.putString(new StringBuilder(persistenceKey).append("|T|").append(scope).append("|*").toString(), encoded);
                edit.commit();
            }
        }
        // The onNewToken path runs when registration is pending, when there is no cached token, or
        // when the cached token differs.
        if (firebaseMessaging.d.isRegistrationPending() || cachedToken == null || !token.equals((String) cachedToken.storedToken)) {
            TimerClock currentApp = firebaseMessaging.a;
            currentApp.checkNotDeleted();
            String appName = currentApp.name;
            if ("[DEFAULT]".equals(appName)) {
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    currentApp.checkNotDeleted();
                    Log.d("FirebaseMessaging", "Invoking onNewToken for app: " + appName);
                }
                boolean registrationPending = firebaseMessaging.d.isRegistrationPending();
                Intent intent = new Intent();
                intent.putExtra("token", token);
                // A pending registration sends FCM_REGISTERED; otherwise NEW_TOKEN is sent.
                if (registrationPending) {
                    intent.setAction("com.google.firebase.messaging.FCM_REGISTERED");
                } else {
                    intent.setAction("com.google.firebase.messaging.NEW_TOKEN");
                }
                new TaskHandler(firebaseMessaging.b, (byte) 3).handleIntent(intent);
            }
        }
        return Tasks.forResult(token);
    }

    /**
     * Kind 4 stores an event and schedules delivery. Any other kind counts a delivery attempt for
     * a batch of events and then runs EventRetry.
     */
    @Override
    public final Object runEventTask() {
        byte kind = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 4: {
                SchedulerHost schedulerHost = (SchedulerHost) first;
                TransportContext transportContext = (TransportContext) second;
                EventRecord eventRecord = (EventRecord) third;
                DatabaseHelper databaseHelper = schedulerHost.eventStore;
                databaseHelper.getClass();
                Priority priority = transportContext.c;
                String transportName = eventRecord.transportName;
                String backendName = transportContext.a;
                String tag = Logger.tag("SQLiteEventStore");
                if (Log.isLoggable(tag, 3)) {
                    Log.d(tag, "Storing event with priority=" + priority + ", name=" + transportName + " for destination " + backendName);
                }
                ((Long) databaseHelper.execute(new TaggedTask(databaseHelper, eventRecord, transportContext, (byte) 12))).longValue();
                schedulerHost.scheduler.scheduleDelivery(transportContext, 1, false);
                return null;
            }
            default: {
                DbRequest dbRequest = (DbRequest) first;
                ArrayList events = (ArrayList) second;
                TransportContext transportContext = (TransportContext) third;
                DatabaseHelper databaseHelper = (DatabaseHelper) dbRequest.store;
                databaseHelper.getClass();
                // An empty list skips the attempt update and the cleanup, but EventRetry below
                // still runs.
                if (events.iterator().hasNext()) {
                    String statement = "UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in ".concat(DatabaseHelper.toIdList(events));
                    SQLiteDatabase database = databaseHelper.getWritableDatabase();
                    database.beginTransaction();
                    try {
                        database.compileStatement(statement).execute();
                        // Counting and deleting use the same threshold of 16 inside one
                        // transaction, so the recorded drops match the deleted rows. Both cover
                        // every event at the threshold, not only those in this batch.
                        Cursor rawQuery = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name", null);
                        try {
                            while (rawQuery.moveToNext()) {
                                int count = rawQuery.getInt(0);
                                String transportName = rawQuery.getString(1);
                                databaseHelper.recordDrop(count, EventDropReason.MAX_RETRIES_REACHED, transportName);
                            }
                        } finally {
                            rawQuery.close();
                        }
                        database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                }
                Clock clock = (Clock) dbRequest.clock;
                long time = clock.getTime();
                databaseHelper.execute(new EventRetry(time, transportContext));
                return null;
            }
        }
    }

    /**
     * Releases this stream request from the preview, cancels its pending future and stops
     * observing the camera.
     */
    public final void close() {
        ComponentBridge componentBridge = (ComponentBridge) this.first;
        StreamRequest streamRequest = (StreamRequest) this.second;
        Camera camera = (Camera) this.third;
        AtomicReference activeRequest = ((PreviewView) componentBridge.delegate).g;
        // Clear the active request only while it is still this one
        do {
            // The state goes to IDLE only when this call cleared the reference. If another request
            // has replaced it, that request's state is left alone.
            if (activeRequest.compareAndSet(streamRequest, null)) {
                streamRequest.setState(StreamState.IDLE);
                break;
            }
        } while (activeRequest.get() == streamRequest);
        Future future = streamRequest.future;
        if (future != null) {
            // cancel(false) lets a running task finish. The field is cleared so a second close
            // skips this step.
            future.cancel(false);
            streamRequest.future = null;
        }
        // The observer is removed whether or not this request was still active.
        camera.a().removeObserver(streamRequest);
    }

    /**
     * Positions outside the entry list are ignored. The selection is marked and the adapter
     * refreshed before the load coroutine starts.
     */
    @Override
    public final void onItemSelected(int position) {
        List entries = (List) this.first;
        KronFactory kronFactory = (KronFactory) this.second;
        JournalFragment journalFragment = (JournalFragment) this.third;
        if (position >= 0 && position < entries.size()) {
            kronFactory.selectedPosition = position;
            kronFactory.notifyDataSetChanged();
            CoroutineBuilders.createCoroutineDefault(ViewModelScopes.getViewModelScope(journalFragment.getScopeOwner()), null, null, new LoadPositionCoroutine(journalFragment, entries, position, null), 3);
        }
    }

    /**
     * A null or empty result reports null; otherwise the list led by a header is reported. The
     * loading flag is cleared in both cases.
     */
    @Override
    public final void onSuccess(Object result) {
        ErrorReporter errorReporter = (ErrorReporter) this.first;
        List existing = (List) this.second;
        DialogCallbackAdapter dialogCallbackAdapter = (DialogCallbackAdapter) this.third;
        ChatDialog[] dialogs = (ChatDialog[]) result;
        errorReporter.getClass();
        if (dialogs != null && dialogs.length > 0) {
            ArrayList items = new ArrayList(Arrays.asList(dialogs));
            if (!items.isEmpty() && !existing.isEmpty()) {
                // Drop dialogs that are already in the existing list
                ListIterator listIterator = items.listIterator();
                while (listIterator.hasNext()) {
                    Object item = listIterator.next();
                    for (Object other : existing) {
                        if (other instanceof ChatDialog && item instanceof ChatDialog && ((ChatDialog) item).id == ((ChatDialog) other).id) {
                            listIterator.remove();
                        }
                    }
                }
            }
            // The header goes first even when every dialog was a duplicate, leaving a list with
            // only the header.
            HeaderItem headerItem = new HeaderItem();
            headerItem.titleRes = R.string.popular_channels;
            items.add(0, headerItem);
            dialogCallbackAdapter.onResult(items);
        } else {
            dialogCallbackAdapter.onResult(null);
        }
        errorReporter.loading = false;
    }

    /**
     * The future's listener runs on the completing thread through DirectExecutor. The block is
     * launched in a scope built from the same context.
     */
    @Override
    public final Object startCoroutine(FutureHolder futureHolder) {
        CoroutineContext context = (CoroutineContext) this.first;
        CoroutineStart coroutineStart = (CoroutineStart) this.second;
        Function2 block = (Function2) this.third;
        Disposable2 disposable = (Disposable2) context.get(AnalyticsHelper.KEY);
        futureHolder.addListener(new TaskRunner(disposable, (byte) 8), DirectExecutor.INSTANCE);
        return CoroutineBuilders.createCoroutineDefault(ScopeUtilsKt.createScope(context), null, coroutineStart, new CoroutineBlock(block, futureHolder, null, (byte) 22), 1);
    }
}
