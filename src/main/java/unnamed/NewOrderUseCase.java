/*
 * Bundles several unrelated helpers in one class; kind, fixed at construction, decides which role
 * an instance plays and how the untyped slots target and extra are cast. The largest role edits
 * stop loss and take profit levels in a trade dialog. Each edit reads a TradeDialogState from a
 * MutableStateFlow and writes a changed copy in a compare-and-set retry loop. Levels are converted
 * between price, point and money forms by buildLevel and the terminal's profit calculations. Other
 * roles keep RecyclerView item animation records, save and restore saved state bundles, lock a
 * work token registry, persist a Firebase installation entry as JSON, test child view bounds, and
 * answer future and window inset callbacks.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.core.Logger;
import androidx.camera.core.impl.utils.futures.FutureCallback;
import androidx.camera.core.internal.compat.quirk.DeviceQuirks;
import androidx.camera.core.internal.compat.quirk.ImageCaptureFailedForSpecificCombinationQuirk;
import androidx.camera.core.internal.compat.quirk.PreviewGreenTintQuirk;
import androidx.collection.LongSparseArray;
import androidx.collection.MutableScatterMap;
import androidx.collection.SimpleArrayMap;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.LegacySavedStateHandleController;
import androidx.lifecycle.Lifecycle;
import androidx.navigation.NavOptions;
import androidx.recyclerview.widget.RecyclerView;
import androidx.savedstate.SavedStateRegistry;
import androidx.viewpager.widget.ViewPager;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.model.WorkGenerationalId;

import com.google.android.material.internal.ViewUtils;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.FirebaseApp;
import com.google.firebase.installations.local.PersistedInstallation;
import com.google.firebase.installations.local.PersistedInstallationEntry;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;

import net.syronix.channels.MiniatureBase;
import net.syronix.channels.PushMessagesFragment;
import net.syronix.metatrader5.Chart;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalNotifications;
import net.syronix.metatrader5.terminal.TerminalTrade;
import net.syronix.metatrader5.types.AccountRecord;
import net.syronix.metatrader5.types.SymbolInfo;
import net.syronix.metatrader5.types.TradeAction;
import net.syronix.metatrader5.types.TradePosition;
import net.syronix.tools.Settings;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.Pair;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * onSuccess, onFailure(Throwable), toString and onApplyWindowInsets branch on kind, so an instance
 * gives the intended callback behaviour only for the kind its constructor set. Kinds they do not
 * list fall to a default branch or do nothing.
 */
public final class NewOrderUseCase implements FutureCallback, SuccessListener, FailureListener, OnApplyWindowInsetsListener {
   /**
    * Set once by a constructor and never reassigned. Every method that reads target or extra
    * depends on the constructor having stored the matching types for that role, or the cast fails.
    */
   public final byte kind;
   /**
    * Main collaborator of the role. Examples are the dialog state flow, the holder-to-record map,
    * the saved state registry, the router, or the lazily resolved installation File.
    */
   public Object target;
   /**
    * Second collaborator, or the lock object. Examples are the stop settings source, the
    * changed-holder array, the registry lock, the FirebaseApp or the pager.
    */
   public Object extra;

   /**
    * Kind 26 gets an empty holder-to-record map and an empty changed-holder array for the item
    * record methods. Kind 29 leaves both slots null. Every other kind stores the two camera device
    * quirk lookups.
    */
   public NewOrderUseCase(byte kind) {
      this.kind = kind;
      switch (kind) {
         case 26:
            this.target = new SimpleArrayMap(0);
            this.extra = new LongSparseArray();
            return;
         case 29:
            return;
         default:
            this.target = DeviceQuirks.get(ImageCaptureFailedForSpecificCombinationQuirk.class);
            this.extra = DeviceQuirks.get(PreviewGreenTintQuirk.class);
            return;
      }
   }

   public NewOrderUseCase(Object target, Object extra, byte kind) {
      this.kind = kind;
      this.target = target;
      this.extra = extra;
   }

   /**
    * The trailing boolean only separates this overload from the one above, whose two Object
    * parameters come in the other order; without it the signatures would clash.
    */
   public NewOrderUseCase(Object extra, Object target, byte kind, boolean swapped) {
      this.kind = kind;
      this.extra = extra;
      this.target = target;
   }

   /**
    * Keeps the Resources together with the package that owns a known string resource.
    * getStringResource then resolves names in that package instead of the calling app's own.
    */
   public NewOrderUseCase(Context context) {
      this.kind = 17;
      Checks.checkNotNull(context);
      Resources resources = context.getResources();
      this.target = resources;
      this.extra = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
   }

   /**
    * Kind 11 also builds a kind-10 helper on the same registry and keeps it in extra. Any other
    * kind leaves extra null, which start() reads as no restorer holder yet.
    */
   public NewOrderUseCase(SavedStateRegistryAttacher registry, byte kind) {
      this.kind = kind;
      switch (kind) {
         case 11:
            this.target = registry;
            this.extra = new NewOrderUseCase(registry, (byte) 10);
            return;
         default:
            this.target = registry;
            return;
      }
   }

   /**
    * Only the state flow and the settings source are stored. Every level method reads and rewrites
    * the flow, and looks up per-symbol stop settings through extra.
    */
   public NewOrderUseCase(TradeHelper scope, MutableStateFlow state, TradeSettings settingsSource) {
      this.kind = 24;
      this.target = state;
      this.extra = settingsSource;
   }

   public NewOrderUseCase(Object extra, byte kind) {
      this.kind = kind;
      this.extra = extra;
   }

   /**
    * Kind 9 keeps the executor in target and a new empty queue in extra.
    */
   public NewOrderUseCase(ExecutorService executor) {
      this.kind = 9;
      this.extra = new ArrayDeque();
      this.target = executor;
   }

   /**
    * The new Object in extra is the monitor that getEntry, getEntryOrCreate and containsEntry all
    * hold around registry access. Their calls on one instance therefore run one at a time.
    */
   public NewOrderUseCase(InitializerRegistry registry) {
      this.kind = 22;
      this.target = registry;
      this.extra = new Object();
   }

   /**
    * One BoundFlags object is created here and refilled by every findChildView and isFullyVisible
    * call. Overlapping calls on one instance would overwrite each other's bounds.
    */
   public NewOrderUseCase(ViewBoundsCallback callback) {
      this.kind = 25;
      this.target = callback;
      BoundFlags flags = new BoundFlags();
      flags.flags = 0;
      this.extra = flags;
   }

   /**
    * The trade opener of open(): the router in target, the terminal looked up on first use in
    * extra.
    */
   public NewOrderUseCase(FragmentRouter router, Action terminal) {
      // Kind 3 is the role open() expects.
      this.kind = 3;
      // Throws at construction if router is null.
      router.getClass();
      this.extra = new LazyValue(terminal);
      this.target = router;
   }

   /**
    * Kind 27: extra is the pager whose children receive insets, and target is a scratch Rect
    * reused on every inset pass.
    */
   public NewOrderUseCase(ViewPager pager) {
      this.kind = 27;
      this.extra = pager;
      this.target = new Rect();
   }

   /**
    * Takes the token of the id out of the registry; null when there is none.
    */
   public final StartStopToken getEntry(WorkGenerationalId key) {
      // A null key throws a NullPointerException here, before the lock is taken.
      key.getClass();
      StartStopToken entry;
      // The lock is the shared object in extra, so this removal cannot overlap getEntryOrCreate or
      // containsEntry on the same instance.
      synchronized (this.extra) {
         entry = ((InitializerRegistry) this.target).remove(key);
      }
      return entry;
   }

   /**
    * Clears only the lowest flag bit and keeps the other bits. A holder with no record is ignored
    * and no record is created for it.
    */
   public final void clearPendingFlag(RecyclerView.ViewHolder holder) {
      ItemInfo info = (ItemInfo) ((SimpleArrayMap) this.target).get(holder);
      if (info == null) {
         return;
      }
      info.flags &= ~1;
   }

   /**
    * Scans from the end and removes only the first matching slot. The sparse array marks it
    * deleted and compacts later instead of shifting now.
    */
   public final void removeEntry(RecyclerView.ViewHolder holder) {
      LongSparseArray changedHolders = (LongSparseArray) this.extra;
      int index = changedHolders.size() - 1;
      while (index >= 0) {
         if (holder != changedHolders.valueAt(index)) {
            index--;
            continue;
         }
         changedHolders.removeAt(index);
         break;
      }
      // The holder's record is removed as well. It is reset before it goes back to the pool, so a
      // later ItemInfo.obtain() never hands out stale pre- or post-layout info.
      ItemInfo info = (ItemInfo) ((SimpleArrayMap) this.target).remove(holder);
      if (info != null) {
         info.flags = 0;
         info.preInfo = null;
         info.postInfo = null;
         ItemInfo.pool.release(info);
      }
   }

   /**
    * Runs only for order actions and the two modify actions, and only when the symbol's settings
    * enable the ratio. It stores take profit divided by stop loss, after truncating both to whole
    * numbers. Example: stop loss 40.7 and take profit 100 give 100 / 40 = 2.5.
    */
   public final void updatePipsRatio() {
      MutableStateFlow state = (MutableStateFlow) this.target;
      TradeDialogState value = (TradeDialogState) state.getValue();
      if (value.isOrderAction() || value.action == OrderType.MODIFY_POSITION || value.action == OrderType.MODIFY_ORDER) {
         StopSettings settings = ((TradeSettings) this.extra).forSymbol(value.symbol);
         if (settings.pipsRatio) {
            int stopLoss = (int) settings.stopLossValue;
            int takeProfit = (int) settings.takeProfitValue;
            Double ratio = stopLoss > 0 && takeProfit > 0 ? Double.valueOf(stopLoss > 0 ? (double) takeProfit / stopLoss : 1.0) : null;
            // When either distance truncates to 0 or below, nothing is written, so any ratio
            // already in the state stays.
            if (ratio != null) {
               Object current;
               // Each failed attempt re-reads the flow, so the copy is always built from the value
               // being replaced and a concurrent edit is not lost.
               while (!state.compareAndSet(current = state.getValue(),
                     TradeDialogState.copy((TradeDialogState) current, 0L, null, null, null, 0, 0.0, 0.0, 0.0, null, null, null, null, null,
                     0L, 0L, 0L, 0L, 0, null, 0L, 0L, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0, 0.0, 0.0,
                     null, null, null, ratio, 0, 0, false, false, 0.0, 0.0, null, null, 0, null, null, null, null,
                     null, null, null, 0L, null, null, 0, null, null, null, null, false, null, false, false,
                     false, false, false, -1, -33, 63))) {}
            }
         }
      }
   }

   /**
    * Ordinal 0 of the level type reads the configured stop loss distance and ordinal 1 the take
    * profit distance. Any other ordinal is logged and gives null. Actions other than order and
    * modify actions also give null.
    */
   public final StopLossInfo findLevel(OrderLevelType type) {
      TradeDialogState value = (TradeDialogState) ((MutableStateFlow) this.target).getValue();
      if (value.isOrderAction() || value.action == OrderType.MODIFY_POSITION || value.action == OrderType.MODIFY_ORDER) {
         StopSettings settings = ((TradeSettings) this.extra).forSymbol(value.symbol);
         int ordinal = type.ordinal();
         double distance;
         if (ordinal != 0) {
            if (ordinal != 1) {
               Logger3.log();
               return null;
            }
            distance = settings.takeProfitValue;
         } else {
            distance = settings.stopLossValue;
         }
         int points = (int) distance;
         // A distance truncating to 0 or below means nothing is configured, so no level is built.
         if (points > 0) {
            boolean buy = value.isBuy();
            double price = value.price(buy);
            // The point distance is converted into the dialog's current stops mode. Example: a buy
            // with 50 points, point 0.001 and mode ordinal 0 gives a stop loss at price - 0.05,
            // rounded to the tick.
            return buildLevel(new AbsoluteStop(points), value.stopsMode, price, type, buy);
         }
      }
      return null;
   }

   /**
    * Picks the first StopsMode whose ordinal equals the configured mode. It is applied only if the
    * dialog offers it and it differs from the current mode, so an unchanged mode does not rewrite
    * the state.
    */
   public final void applyDefaultStopsMode() {
      MutableStateFlow state = (MutableStateFlow) this.target;
      TradeDialogState value = (TradeDialogState) state.getValue();
      if (value.isOrderAction() || value.action == OrderType.MODIFY_POSITION || value.action == OrderType.MODIFY_ORDER) {
         StopSettings settings = ((TradeSettings) this.extra).forSymbol(value.symbol);
         // Stays null when the configured index matches no StopsMode, for example a value outside
         // the enum's range, and then nothing is written.
         StopsMode mode = null;
         for (StopsMode candidate : StopsMode.values()) {
            if (candidate.ordinal() == settings.stopsMode) {
               mode = candidate;
               break;
            }
         }
         if (mode != null && value.availableStopsModes().contains(mode) && mode != value.stopsMode) {
            Object current;
            while (!state.compareAndSet(current = state.getValue(),
                  TradeDialogState.copy((TradeDialogState) current, 0L, null, null, null, 0, 0.0, 0.0, 0.0, null, null, null, null, null, 0L,
                  0L, 0L, 0L, 0, null, 0L, 0L, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0, 0.0, 0.0, null, null,
                  mode, null, 0, 0, false, false, 0.0, 0.0, null, null, 0, null, null, null, null, null, null, null,
                  0L, null, null, 0, null, null, null, null, false, null, false, false, false, false, false, -1,
                  -17, 63))) {}
         }
      }
   }

   /**
    * Registers the saved state handles' recreator for the next recreation of the owner, once the
    * owner has started. Allowed only before state is saved. The recreated class needs a
    * no-argument constructor so it can be recreated reflectively. Its name goes into a
    * LinkedHashSet, so repeated calls add it once.
    */
   public final void start() {
      // Only an enabled registry accepts the registration.
      if (((SavedStateRegistryAttacher) this.target).enabled) {
         RestorerHolder holder = (RestorerHolder) this.extra;
         // The holder is created on the first call and reused after that.
         this.extra = holder == null ? new RestorerHolder(this) : holder;
         try {
            // Only checks that the no-argument constructor exists; the class is not instantiated
            // here.
            LegacySavedStateHandleController.OnRecreation.class.getDeclaredConstructor();
         } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("Class " + LegacySavedStateHandleController.OnRecreation.class.getSimpleName()
                  + " must have default constructor in order to be automatically recreated", e);
         }
         RestorerHolder current = (RestorerHolder) this.extra;
         if (current != null) {
            String name = LegacySavedStateHandleController.OnRecreation.class.getName();
            ((LinkedHashSet) current.classNames).add(name);
         }
         return;
      }
      // Reached when the registry is not enabled.
      Logger2.failState("Can not perform this action after onSaveInstanceState");
   }

   public final StartStopToken getEntryOrCreate(WorkGenerationalId key) {
      StartStopToken entry;
      // Holds the same lock as getEntry and containsEntry, so a token cannot be created for a key
      // while another thread removes or checks it.
      synchronized (this.extra) {
         entry = ((InitializerRegistry) this.target).getOrCreate(key);
      }
      return entry;
   }

   /**
    * Stores the given stop loss. When a pips ratio is set and the stop loss is a nonzero point
    * distance, the take profit is derived as stop loss times ratio, truncated. Otherwise the
    * current take profit is kept.
    */
   public final void placeLevel(StopLossInfo stopLoss) {
      MutableStateFlow state = (MutableStateFlow) this.target;
      TradeDialogState value = (TradeDialogState) state.getValue();
      StopLossInfo takeProfit;
      if (value.pipsRatio != null && stopLoss instanceof AbsoluteStop && !stopLoss.isZero()) {
         double points = ((AbsoluteStop) stopLoss).points;
         // Truncation toward zero: 41 points at ratio 2.5 give 102.5, stored as 102.
         int scaled = (int) (value.pipsRatio * points);
         takeProfit = new AbsoluteStop(scaled);
      } else {
         takeProfit = value.takeProfit;
      }
      Object current;
      // Both levels go into one state write, so collectors never see the new stop loss with an
      // outdated take profit.
      while (!state.compareAndSet(current = state.getValue(),
            TradeDialogState.copy((TradeDialogState) current, 0L, null, null, null, 0, 0.0, 0.0, 0.0, null, null, null, null, null, 0L, 0L, 0L,
            0L, 0, null, 0L, 0L, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0, 0.0, 0.0, stopLoss, takeProfit, null, null, 0, 0,
            false, false, 0.0, 0.0, null, null, 0, null, null, null, null, null, null, null, 0L, null, null, 0,
            null, null, null, null, false, null, false, false, false, false, false, -1, -13, 63))) {}
   }

   /**
    * Takes absolute prices and converts each into the dialog's current stops mode through
    * buildLevel. A price of exactly 0.0 means that level is kept as it is.
    */
   public final void setStops(double stopLossPrice, double takeProfitPrice) {
      MutableStateFlow state = (MutableStateFlow) this.target;
      TradeDialogState value = (TradeDialogState) state.getValue();
      boolean buy = value.isBuy();
      StopsMode mode = value.stopsMode;
      boolean takeProfitEditable = value.allowedTP;
      boolean stopLossEditable = value.allowedSL;
      StopLossInfo currentTakeProfit = value.takeProfit;
      StopLossInfo currentStopLoss = value.stopLoss;
      double price = value.price(buy);
      StopLossInfo newStopLoss;
      if (stopLossPrice == 0.0) {
         newStopLoss = currentStopLoss;
      } else {
         newStopLoss = buildLevel(new PriceValue(stopLossPrice), mode, price, OrderLevelType.STOP_LOSS, buy);
      }
      StopLossInfo newTakeProfit;
      if (takeProfitPrice == 0.0) {
         newTakeProfit = currentTakeProfit;
      } else {
         newTakeProfit = buildLevel(new PriceValue(takeProfitPrice), mode, price, OrderLevelType.TAKE_PROFIT, buy);
      }
      // Compares only the numbers the levels carry, whatever their form, via levelValue. A rebuilt
      // level that carries the same number counts as unchanged.
      double stopLossChange = Math.abs(levelValue(currentStopLoss) - levelValue(newStopLoss));
      double takeProfitChange = Math.abs(levelValue(currentTakeProfit) - levelValue(newTakeProfit));
      // Writes only when an editable level actually moved. Each side is replaced only under its
      // own test; otherwise it keeps the value of the state read in the loop.
      if (stopLossEditable && stopLossChange > 0.0 || takeProfitEditable && takeProfitChange > 0.0) {
         Object expected;
         TradeDialogState current;
         // The do-while re-reads the state on each attempt, so the sides that are kept come from
         // the latest value.
         do {
            Object latest;
            expected = latest = state.getValue();
            current = (TradeDialogState) latest;
         } while (!state.compareAndSet(expected,
               TradeDialogState.copy(current, 0L, null, null, null, 0, 0.0, 0.0, 0.0, null, null, null, null, null, 0L, 0L, 0L, 0L, 0,
               null, 0L, 0L, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0, 0.0, 0.0,
               stopLossEditable && stopLossChange > 0.0 ? newStopLoss : current.stopLoss,
               takeProfitEditable && takeProfitChange > 0.0 ? newTakeProfit : current.takeProfit, null, null, 0, 0, false, false, 0.0, 0.0, null, null, 0, null, null,
               null, null, null, null, null, 0L, null, null, 0, null, null, null, null, false, null, false, false,
               false, false, false, -1, -13, 63)));
      }
   }

   /**
    * The inverse of placeLevel: stop loss = take profit / ratio, truncated. Truncation in both
    * directions can drift: 101 gives 151, and 151 gives back 100.
    */
   public final void placeLevelAlt(StopLossInfo takeProfit) {
      MutableStateFlow state = (MutableStateFlow) this.target;
      TradeDialogState value = (TradeDialogState) state.getValue();
      StopLossInfo stopLoss;
      // Only a nonzero point-distance take profit is converted. Price and money forms leave the
      // stop loss unchanged.
      if (value.pipsRatio != null && takeProfit instanceof AbsoluteStop && !takeProfit.isZero()) {
         int scaled = (int) (((AbsoluteStop) takeProfit).points / value.pipsRatio);
         stopLoss = new AbsoluteStop(scaled);
      } else {
         stopLoss = value.stopLoss;
      }
      Object current;
      while (!state.compareAndSet(current = state.getValue(),
            TradeDialogState.copy((TradeDialogState) current, 0L, null, null, null, 0, 0.0, 0.0, 0.0, null, null, null, null, null, 0L, 0L, 0L,
            0L, 0, null, 0L, 0L, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0, 0.0, 0.0, stopLoss, takeProfit, null, null, 0, 0,
            false, false, 0.0, 0.0, null, null, 0, null, null, null, null, null, null, null, 0L, null, null, 0,
            null, null, null, null, false, null, false, false, false, false, false, -1, -13, 63))) {}
   }

   /**
    * Drops both levels to no stop and forgets the pips ratio, in one compare-and-set.
    */
   public final void clearLevels() {
      MutableStateFlow state = (MutableStateFlow) this.target;
      Object current;
      // PriceValue(0.0) is the same empty level buildLevel returns for a zero input, so both
      // levels read as empty afterwards.
      while (!state.compareAndSet(current = state.getValue(),
            TradeDialogState.copy((TradeDialogState) current, 0L, null, null, null, 0, 0.0, 0.0, 0.0, null, null, null, null, null, 0L, 0L, 0L,
            0L, 0, null, 0L, 0L, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0, 0.0, 0.0, new PriceValue(0.0), new PriceValue(0.0), null, null, 0, 0,
            false, false, 0.0, 0.0, null, null, 0, null, null, null, null, null, null, null, 0L, null, null, 0,
            null, null, null, null, false, null, false, false, false, false, false, -1, -45, 63))) {}
   }

   /**
    * Brings the stops mode and the pips ratio back to the symbol's configured defaults, so levels
    * built next start from them.
    */
   public final void resetLevels() {
      // Each step checks the action again and does nothing outside order and modify actions, so
      // the call is harmless in other dialogs.
      applyDefaultStopsMode();
      updatePipsRatio();
   }

   /**
    * Creates a pooled record the first time the holder is seen. It then stores the post-layout
    * info and sets bit 8, which consumeCallbacks(holder, 8) later reads and clears.
    */
   public final void putInfo(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo holderInfo) {
      SimpleArrayMap infos = (SimpleArrayMap) this.target;
      ItemInfo info = (ItemInfo) infos.get(holder);
      if (info == null) {
         info = ItemInfo.obtain();
         infos.put(holder, info);
      }
      info.postInfo = holderInfo;
      info.flags |= 8;
   }

   /**
    * Money value of the minimum stop distance. The larger of stopsDelta and stopsLevel, in points,
    * is converted to price by point and priced as a close that far above the side's price.
    */
   public final double getMinDistance() {
      TradeDialogState value = (TradeDialogState) ((MutableStateFlow) this.target).getValue();
      double price = value.price(value.isBuy());
      // Example: stopsLevel 30, stopsDelta 10, point 0.01 and price 1.50 give the profit of
      // closing at 1.80 from 1.50. abs() removes the sign, which is a loss for a sell.
      return Math.abs(calcProfit(Math.max(value.stopsDelta, value.stopsLevel) * value.point + price, price, value.isBuy()));
   }

   /**
    * Asks the terminal for the close price at which the current symbol and volume reach amount.
    * Type is 0 for a buy and 1 for a sell.
    */
   public final double calcPriceClose(double amount, double priceOpen, boolean buy) {
      TradeDialogState value = (TradeDialogState) ((MutableStateFlow) this.target).getValue();
      int type = !buy ? 1 : 0;
      String symbol = value.symbol;
      long volume = value.volume;
      TerminalTrade trade = Terminal.getInstance();
      if (trade != null) {
         return trade.tradeCalcPriceClose(type, symbol, volume, priceOpen, amount);
      }
      return 0.0;
   }

   /**
    * The reverse of calcPriceClose: the money result of opening at priceOpen and closing at
    * priceClose. The terminal receives open before close, and 0.0 comes back when there is no
    * terminal.
    */
   public final double calcProfit(double priceClose, double priceOpen, boolean buy) {
      TradeDialogState value = (TradeDialogState) ((MutableStateFlow) this.target).getValue();
      int type = !buy ? 1 : 0;
      String symbol = value.symbol;
      long volume = value.volume;
      TerminalTrade trade = Terminal.getInstance();
      if (trade != null) {
         return trade.tradeCalcProfit(type, symbol, volume, priceOpen, priceClose);
      }
      return 0.0;
   }

   /**
    * Turns the stored levels into absolute prices for a reference price. Prices pass through,
    * point distances move away from the price, and money amounts go through calcPriceClose. A zero
    * distance or amount gives 0.0, and a level of unknown form logs and returns null.
    */
   public final Pair calculateStops(double price, boolean buy) {
      TradeDialogState value = (TradeDialogState) ((MutableStateFlow) this.target).getValue();
      double point = value.point;
      Double positivePoint = point;
      // Starts at 0.0, so a zero take profit distance or amount needs no else branch.
      double takeProfitPrice = 0.0;
      if (!(point > 0.0)) {
         positivePoint = null;
      }
      // A point of zero or below falls back to 1e-05, so distances still get a size.
      double pointSize = positivePoint != null ? positivePoint.doubleValue() : 1e-05;
      StopLossInfo stopLoss = value.stopLoss;
      double stopLossPrice;
      if (stopLoss instanceof PriceValue) {
         stopLossPrice = ((PriceValue) stopLoss).price;
      } else if (stopLoss instanceof AbsoluteStop) {
         int points = ((AbsoluteStop) stopLoss).points;
         if (points != 0) {
            double distance = points * pointSize;
            // A buy's stop loss lies below the price and a sell's above. Example: a buy at 1.2000
            // with 30 points and point 0.0001 gives 1.1970.
            stopLossPrice = buy ? price - distance : distance + price;
         } else {
            stopLossPrice = 0.0;
         }
      } else {
         if (!(stopLoss instanceof PipsStop)) {
            Logger3.log();
            return null;
         }
         double amount = ((PipsStop) stopLoss).amount;
         if (amount != 0.0) {
            stopLossPrice = calcPriceClose(amount, price, buy);
         } else {
            stopLossPrice = 0.0;
         }
      }
      StopLossInfo takeProfit = value.takeProfit;
      if (takeProfit instanceof PriceValue) {
         takeProfitPrice = ((PriceValue) takeProfit).price;
      } else if (takeProfit instanceof AbsoluteStop) {
         int points = ((AbsoluteStop) takeProfit).points;
         if (points != 0) {
            double distance = points * pointSize;
            // Mirror of the stop loss rule: a buy's take profit lies above the price. With the
            // same numbers it is 1.2030.
            takeProfitPrice = buy ? distance + price : price - distance;
         }
      } else {
         if (!(takeProfit instanceof PipsStop)) {
            Logger3.log();
            return null;
         }
         double amount = ((PipsStop) takeProfit).amount;
         if (amount != 0.0) {
            takeProfitPrice = calcPriceClose(amount, price, buy);
         }
      }
      // Both prices are rounded to the symbol's digits and tick, and the pair is ordered stop loss
      // first, take profit second.
      Double normalizedStopLoss = roundPrice(stopLossPrice);
      Double normalizedTakeProfit = roundPrice(takeProfitPrice);
      return new Pair(normalizedStopLoss, normalizedTakeProfit);
   }

   /**
    * Gives out each restored bundle once. The key is removed after reading, and the whole restored
    * bundle is dropped when it becomes empty. It may run only after performRestore; before that it
    * calls Logger2.failState.
    */
   public final Bundle consumeState(String key) {
      SavedStateRegistryAttacher registry = (SavedStateRegistryAttacher) this.target;
      if (registry.restored) {
         Bundle restoredState = registry.restoredState;
         // Null when nothing was saved, or when every key has already been consumed.
         if (restoredState == null) {
            return null;
         }
         Bundle bundle;
         if (restoredState.containsKey(key)) {
            bundle = restoredState.getBundle(key);
            // A key that is present but does not hold a bundle is an error, not an absence.
            if (bundle == null) {
               throw missingKey(key);
            }
         } else {
            bundle = null;
         }
         restoredState.remove(key);
         if (restoredState.isEmpty()) {
            registry.restoredState = null;
         }
         return bundle;
      }
      Logger2.failState("You can 'consumeRestoredStateForKey' only after the corresponding component has moved to the 'CREATED' state");
      return null;
   }

   public final boolean containsEntry(WorkGenerationalId key) {
      boolean containsKey;
      synchronized (this.extra) {
         // Reads the registry's entries map under the same lock as the other registry methods.
         containsKey = ((InitializerRegistry) this.target).entries.containsKey(key);
      }
      return containsKey;
   }

   /**
    * Converts a level of any form into the form of the given stops mode, relative to price and
    * trade side. Ordinal 0 gives a rounded price, ordinal 1 a point distance and ordinal 2 a money
    * amount. Any other ordinal, or an unknown level form, logs and returns null.
    */
   public final StopLossInfo buildLevel(StopLossInfo stop, StopsMode mode, double price, OrderLevelType type, boolean buy) {
      boolean empty = stop.isZero();
      double noValue = 0.0;
      // A zero level becomes PriceValue(0.0) whatever mode is asked for, and the state is not
      // read.
      if (empty) {
         return new PriceValue(0.0);
      }
      TradeDialogState value = (TradeDialogState) ((MutableStateFlow) this.target).getValue();
      double point = value.point;
      Double positivePoint = point;
      if (!(point > 0.0)) {
         positivePoint = null;
      }
      // A point of zero or below falls back to 1e-05.
      double pointSize = positivePoint != null ? positivePoint.doubleValue() : 1e-05;
      double scale = value.pipsMultiplier;
      Double positiveScale = scale;
      if (!(scale > 0.0)) {
         positiveScale = null;
      }
      // The multiplier that turns a price difference into points. A value of zero or below falls
      // back to 1.0.
      double pointScale = positiveScale != null ? positiveScale.doubleValue() : 1.0;
      int direction;
      // direction is +1 when the level lies above the price, as for a sell's stop loss or a buy's
      // take profit, and -1 otherwise.
      if (type == OrderLevelType.STOP_LOSS ? !buy : buy) {
         direction = 1;
      } else {
         direction = -1;
      }
      double stopPrice;
      if (stop instanceof PriceValue) {
         stopPrice = ((PriceValue) stop).price;
      } else if (stop instanceof AbsoluteStop) {
         // Example: 20 points, point 0.01, a sell's stop loss (direction +1) and price 100.00 give
         // 100.20.
         stopPrice = ((AbsoluteStop) stop).points * direction * pointSize + price;
      } else {
         if (!(stop instanceof PipsStop)) {
            Logger3.log();
            return null;
         }
         stopPrice = calcPriceClose(((PipsStop) stop).amount, price, buy);
      }
      int ordinal = mode.ordinal();
      if (ordinal != 0) {
         if (ordinal != 1) {
            if (ordinal == 2) {
               // A 0.0 level price gives an amount of 0 without asking the terminal.
               double amount = stopPrice != 0.0 ? calcProfit(stopPrice, price, buy) : noValue;
               return new PipsStop(amount);
            }
            Logger3.log();
            return null;
         }
         // Example: pointScale 100 and a buy's stop loss at 99.80 from 100.00 give rint(-0.20 * -1
         // * 100) = 20. rint rounds halves to the even neighbour.
         int points = stopPrice == 0.0 ? 0 : (int) Math.rint((stopPrice - price) * direction * pointScale);
         return new AbsoluteStop(points);
      }
      return new PriceValue(roundPrice(stopPrice));
   }

   /**
    * Shows a push notification status dialog chosen by the stored GCM.Status setting, which
    * defaults to 4. Status 0 shows the account id with a copy button, 1 and 2 or 3 show different
    * error texts, and 4 shows an error with a retry button. Any other value shows only the title
    * and OK.
    */
   public final void show(Context context) {
      if (context == null) {
         return;
      }
      DialogBuilder builder = new DialogBuilder(context);
      int status = Settings.getInt("GCM.Status", 4);
      if (status != 0) {
         if (status != 1) {
            if (status != 2 && status != 3) {
               if (status == 4) {
                  builder.setMessage(R.string.error_not_registered);
                  builder.setNeutralButton(R.string.retry, (dialog, which) -> TerminalNotifications.registerGcm(context));
               }
            } else {
               builder.setMessage(R.string.error_invalid_account);
            }
         } else {
            builder.setMessage(R.string.error_not_supported);
         }
      } else {
         String id = AccountsBase.getSyroNixId();
         String message = context.getString(R.string.my_id, id) + "\n\n"
               + context.getString(R.string.push_id_description);
         builder.setMessage(message);
         // A null id is copied to the clipboard as an empty string.
         builder.setNeutralButton(R.string.copy, (dialog, which) -> DisplayUtils.copyToClipboard(context, id == null ? "" : id));
      }
      builder.setTitle(R.string.push_id);
      builder.setPositiveButton(R.string.ok, null);
      builder.create().show();
   }

   /**
    * Scans child indexes from from toward to, excluding to, in either direction. The first child
    * matching preferredFlags is returned at once. Otherwise it returns the last child in scan
    * order that matched acceptableFlags, or null. A flags value of 0 turns that test off.
    */
   public final View findChildView(int from, int to, int preferredFlags, int acceptableFlags) {
      BoundFlags bounds = (BoundFlags) this.extra;
      ViewBoundsCallback callback = (ViewBoundsCallback) this.target;
      int parentStart = callback.parentStart();
      int parentEnd = callback.parentEnd();
      int step = to > from ? 1 : -1;
      View acceptable = null;
      for (; from != to; from += step) {
         View child = callback.childAt(from);
         int childStart = callback.childStart(child);
         int childEnd = callback.childEnd(child);
         // The shared BoundFlags is refilled for each child. matches() reads these four bounds
         // together with the flags set just before it.
         bounds.parentStart = parentStart;
         bounds.parentEnd = parentEnd;
         bounds.childStart = childStart;
         bounds.childEnd = childEnd;
         if (preferredFlags != 0) {
            bounds.flags = preferredFlags;
            if (bounds.matches()) {
               return child;
            }
         }
         if (acceptableFlags != 0) {
            bounds.flags = acceptableFlags;
            if (bounds.matches()) {
               acceptable = child;
            }
         }
      }
      return acceptable;
   }

   /**
    * Resolves the installation file once and caches it in target, using double-checked locking on
    * this instance. The file lives in the no-backup directory, and a copy found only in the files
    * directory is moved there.
    */
   public final File getInstallationFile() {
      if ((File) this.target == null) {
         synchronized (this) {
            if ((File) this.target == null) {
               // The name carries the app's persistence key, so each FirebaseApp gets its own
               // file.
               String fileName = "PersistedInstallation." + ((FirebaseApp) this.extra).getPersistenceKey() + ".json";
               FirebaseApp app = (FirebaseApp) this.extra;
               File noBackupFilesDir = app.getApplicationContext().getNoBackupFilesDir();
               File file = new File(noBackupFilesDir, fileName);
               this.target = file;
               if (file.exists()) {
                  return (File) this.target;
               }
               FirebaseApp backupApp = (FirebaseApp) this.extra;
               File filesDir = backupApp.getApplicationContext().getFilesDir();
               File backupFile = new File(filesDir, fileName);
               // If the move fails, this call returns the file at its old location. target already
               // holds the no-backup path, so later calls get that path.
               if (backupFile.exists() && !backupFile.renameTo((File) this.target)) {
                  Log.e("PersistedInstallation", "Unable to move the file from back up to non back up directory",
                        new IOException("Unable to move the file from back up to non back up directory"));
                  return backupFile;
               }
            }
         }
      }
      return (File) this.target;
   }

   @Override
   public final void onFailure(Exception e) {
      // Refreshes the message list only while the fragment is attached. The exception itself is
      // not read.
      PushMessagesFragment fragment = (PushMessagesFragment) this.extra;
      if (!fragment.isAttached()) {
         return;
      }
      fragment.messagesAdapter.refresh();
   }

   /**
    * Seeds a level from the selected chart's initial high price (type ordinal 0) or low price
    * (ordinal 1). The order type comes from the position's own action when modifying or closing a
    * position, and from the resolved dialog action otherwise.
    */
   public final StopLossInfo createLevel(OrderLevelType type) {
      TradeDialogState value = (TradeDialogState) ((MutableStateFlow) this.target).getValue();
      int selectedChart = Chart.getSelectedChart();
      OrderType action = value.action;
      PositionRecord2 position;
      int orderType;
      if ((action == OrderType.MODIFY_POSITION || action == OrderType.CLOSE_POSITION) && (position = value.position) != null) {
         orderType = position.action;
      } else {
         orderType = value.getResolvedAction().getCode();
      }
      int ordinal = type.ordinal();
      double level;
      if (ordinal != 0) {
         if (ordinal != 1) {
            Logger3.log();
            return null;
         }
         level = Chart.getInitialLowPrice(selectedChart, orderType);
      } else {
         level = Chart.getInitialHighPrice(selectedChart, orderType);
      }
      // No chart price gives an empty level.
      if (level == 0.0) {
         return new PriceValue(0.0);
      }
      boolean buy = value.isBuy();
      double price = value.price(buy);
      // When the chart price equals the current price after rounding, the level is pushed
      // stopsLevel points away. For ordinal 0 a buy goes below and a sell above; ordinal 1 is the
      // reverse. Example: a buy at 1.2000 with stopsLevel 15 and point 0.0001 gives 1.1985 for
      // ordinal 0.
      if (roundPrice(level) == roundPrice(price)) {
         double offset = value.stopsLevel * value.point;
         int typeOrdinal = type.ordinal();
         if (typeOrdinal != 0) {
            if (typeOrdinal != 1) {
               Logger3.log();
               return null;
            }
            if (buy) {
               level = offset + price;
            } else {
               level = price - offset;
            }
         } else if (!buy) {
            level = offset + price;
         } else {
            level = price - offset;
         }
      }
      // The seeded price is converted into the dialog's current stops mode.
      return buildLevel(new PriceValue(level), value.stopsMode, price, type, buy);
   }

   public final String getStringResource(String name) {
      String packageName = (String) this.extra;
      Resources resources = (Resources) this.target;
      // getIdentifier returns 0 when the package has no string of that name, and then the result
      // is null.
      int identifier = resources.getIdentifier(name, "string", packageName);
      if (identifier == 0) {
         return null;
      }
      return resources.getString(identifier);
   }

   @Override
   public final void onSuccess(Object result) {
      byte kind = this.kind;
      switch (kind) {
         case 8:
            {
               // Kind 8 stores a thumbnail built from the downloaded bytes for the preview's data
               // and size. The list is refreshed only if the fragment is attached and addMiniature
               // reports success.
               byte[] bytes = (byte[]) result;
               PushMessagesFragment fragment = (PushMessagesFragment) this.extra;
               if (fragment.isAttached()) {
                  MiniatureBase base = new MiniatureBase();
                  LinkPreview preview = (LinkPreview) this.target;
                  if (base.addMiniature(bytes, preview.data, preview.width, preview.height)) {
                     fragment.messagesAdapter.refresh();
                  }
               }
               return;
            }
         case 19:
            {
               // Kind 19 completes the completer with null and passes set()'s boolean result to
               // checkState.
               CoroutineBuilders.checkState(null, ((CallbackToFutureAdapter.Completer) this.target).set(null));
               return;
            }
         case 20:
            {
               androidx.core.util.Consumer consumer = (androidx.core.util.Consumer) this.target;
               Surface surface = (Surface) this.extra;
               // Kind 20 reports result code 0 with the surface; onFailure reports code 1 for the
               // same surface. Other kinds ignore success.
               consumer.accept(new SurfaceResult(0, surface));
               return;
            }
      }
   }

   /**
    * Writes the entry as JSON to a temp file in the files directory, then renames it onto the
    * installation file, so that file is replaced in one step rather than written in place.
    */
   public final void saveInstallation(PersistedInstallationEntry entry) {
      try {
         JSONObject object = new JSONObject();
         object.put("Fid", entry.getFirebaseInstallationId());
         // Status is stored as its enum ordinal, and readInstallation indexes values() with it, so
         // the enum's order must stay fixed.
         object.put("Status", entry.getRegistrationStatus().ordinal());
         object.put("AuthToken", entry.getAuthToken());
         object.put("RefreshToken", entry.getRefreshToken());
         object.put("TokenCreationEpochInSecs", entry.getTokenCreationEpochInSecs());
         object.put("ExpiresInSecs", entry.getExpiresInSecs());
         object.put("FisError", entry.getFisError());
         FirebaseApp app = (FirebaseApp) this.extra;
         File file = File.createTempFile("PersistedInstallation", "tmp", app.getApplicationContext().getFilesDir());
         FileOutputStream stream = new FileOutputStream(file);
         stream.write(object.toString().getBytes("UTF-8"));
         stream.close();
         if (!file.renameTo(getInstallationFile())) {
            throw new IOException("unable to rename the tmpfile to PersistedInstallation");
         }
      } catch (JSONException | IOException e) {}
   }

   /**
    * Fills the shared BoundFlags with the parent's and the view's bounds and tests them with the
    * fixed flag set 24579.
    */
   public final boolean isFullyVisible(View view) {
      BoundFlags bounds = (BoundFlags) this.extra;
      ViewBoundsCallback callback = (ViewBoundsCallback) this.target;
      int parentStart = callback.parentStart();
      int parentEnd = callback.parentEnd();
      int childStart = callback.childStart(view);
      int childEnd = callback.childEnd(view);
      bounds.parentStart = parentStart;
      bounds.parentEnd = parentEnd;
      bounds.childStart = childStart;
      bounds.childEnd = childEnd;
      bounds.flags = 24579;
      return bounds.matches();
   }

   /**
    * Normalizes a price to the symbol's digits and tick size from the current state. createLevel
    * compares rounded prices and buildLevel returns one, so both depend on this step.
    */
   public final double roundPrice(double price) {
      TradeDialogState value = (TradeDialogState) ((MutableStateFlow) this.target).getValue();
      double tickSize = value.tickSize;
      return PriceMath.normalize(value.digits, price, tickSize);
   }

   /**
    * Does nothing without an account base or a current account. It first tries a trade dialog.
    * Only if none is built does it navigate to the order screen, which also needs a terminal,
    * connection status 4, trading allowed and known symbol info.
    */
   public final void open(Context context, FragmentViewModelOwner host, TradeAction action, int origin) {
      FragmentRouter router = (FragmentRouter) this.target;
      AccountsBase base = AccountsBase.getInstance();
      if (base != null) {
         AccountRecord record = base.accountCurrent();
         if (record != null) {
            Dialog dialog = TransactionUtilsKt.buildTradeDialog(context, record, action.symbol, 1, new CloseUseCase(router, (byte) 2));
            // The observer is created before the null check but is added to the host's lifecycle
            // only when a dialog exists.
            DismissOnStopObserver observer = new DismissOnStopObserver(dialog, host, (byte) 0);
            if (dialog != null) {
               // initialize() runs before lifecycleRegistry is touched.
               host.initialize();
               host.lifecycleRegistry.addObserver(observer);
               dialog.show();
               return;
            }
            Terminal terminal = (Terminal) ((LazyValue) this.extra).getValue();
            if (terminal != null) {
               String symbol = action.symbol;
               if (terminal.network.networkConnectionStatus() == 4 && terminal.tradeAllowed()) {
                  SymbolInfo info = terminal.symbolsInfo(symbol);
                  if (info != null) {
                     // A volume of 0 is replaced by the symbol default, which changes the caller's
                     // action.
                     if (action.volume == 0L) {
                        action.volume = VolumeDefaults.defaultVolume(info);
                     }
                     // In FIFO mode the latest position for the symbol travels with the action;
                     // otherwise no position is passed.
                     TradePosition position = terminal.tradeIsFIFOMode() ? Positions.findLatestPosition(symbol, terminal) : null;
                     TradeActionRequest request = new TradeActionRequest((byte) 1);
                     request.setAction(action, position);
                     // origin is stored as the request's action code inside the bundle.
                     request.actionCode = origin;
                     Bundle bundle = request.toBundle();
                     // Pops the back stack to the quotes screen and keeps it, then navigates to
                     // the order screen.
                     NavOptions options = new NavOptions.Builder().setPopUpTo(R.id.nav_quotes, false).build();
                     router.navigate(R.id.content, R.id.nav_order, bundle, options);
                  }
               }
            }
         }
      }
   }

   /**
    * Attaches the registry on first use. The saved bundle is accepted only while the owner is
    * below STARTED, and only once. The nested bundle under the registry key becomes restoredState,
    * or null if absent, and restored is set so consumeState may run.
    */
   public final void performRestore(Bundle bundle) {
      SavedStateRegistryAttacher registry = (SavedStateRegistryAttacher) this.target;
      VersionedSource owner = registry.owner;
      if (!registry.attached) {
         registry.attach();
      }
      if (owner.getVersionInfo().getCurrentState().compareTo(Lifecycle.State.STARTED) < 0) {
         if (!registry.restored) {
            Bundle restoredState = null;
            if (bundle != null && bundle.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")) {
               restoredState = bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
               // A key holding something other than a bundle fails through missingKey.
               if (restoredState == null) {
                  throw missingKey("androidx.lifecycle.BundlableSavedStateRegistry.key");
               }
            }
            registry.restoredState = restoredState;
            registry.restored = true;
            return;
         }
         // A second restore is reported instead of replacing state that may already be partly
         // consumed.
         Logger2.failState("SavedStateRegistry was already restored.");
         return;
      }
      // An owner at STARTED or later is reported together with its current state.
      BodyReaderHelper.failStateWithObject(owner.getVersionInfo().getCurrentState(), "performRestore cannot be called when owner is ");
   }

   @Override
   public final String toString() {
      switch (this.kind) {
         case 6:
            {
               // Kind 6 prints the nine matrix values after "[ ", then builderOf adds the closing
               // text and the matrix itself. A null matrix skips the loop.
               Matrix3Data matrix = (Matrix3Data) this.target;
               String s = "[ ";
               if (matrix != null) {
                  for (int i = 0; i < 9; i++) {
                     s = new StringBuilder(s).append(((Matrix3Data) this.target).values[i]).append(" ").toString();
                  }
               }
               return ArrayUtils.builderOf(s, "] ").append((Matrix3Data) this.target).toString();
            }
         default:
            return super.toString();
      }
   }

   /**
    * Starts from any restored state not yet consumed, then adds each provider's current output
    * under its key. A provider therefore overwrites an unconsumed restored entry with the same
    * key. Nothing is written when the result is empty.
    */
   public final void saveState(Bundle outBundle) {
      SavedStateRegistryAttacher registry = (SavedStateRegistryAttacher) this.target;
      Bundle state = new Bundle();
      Bundle restoredState = registry.restoredState;
      if (restoredState != null) {
         state.putAll(restoredState);
      }
      // Providers are read under the registry lock, the same lock registerProvider holds.
      synchronized (registry.lock) {
         MutableScatterMap providers = registry.providers;
         Object[] keys = providers.keys;
         Object[] values = providers.values;
         long[] metadata = providers.metadata;
         // Walks the map's metadata words directly, eight one-byte slots to a word. The final word
         // of the array is never scanned as a group.
         int lastGroup = metadata.length - 2;
         if (lastGroup >= 0) {
            int group = 0;
            while (true) {
               long word = metadata[group];
               // Each metadata byte below 0x80 marks an occupied slot
               if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                  // slots is 8 for every group before lastGroup and 7 at lastGroup.
                  int slots = 8 - (~(group - lastGroup) >>> 31);
                  for (int slot = 0; slot < slots; slot++) {
                     if ((0xffL & word) < 128L) {
                        // Slot index in the keys and values arrays is group * 8 + slot.
                        int index = (group << 3) + slot;
                        Object key = keys[index];
                        SavedStateRegistry.SavedStateProvider provider = (SavedStateRegistry.SavedStateProvider) values[index];
                        String name = (String) key;
                        Bundle saved = provider.saveState();
                        state.putBundle(name, saved);
                     }
                     // Moves the next slot's byte into the low bits for the test above.
                     word >>= 8;
                  }
                  // Only the last group has fewer than 8 slots, so the scan stops there.
                  if (slots != 8) {
                     break;
                  }
               }
               if (group == lastGroup) {
                  break;
               }
               group++;
            }
         }
      }
      if (!state.isEmpty()) {
         outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", state);
      }
   }

   /**
    * Returns and clears one stage of a holder's record: flag 4 gives the pre-layout info, flag 8
    * the post-layout info. Null comes back when the holder has no record or the bit is not set.
    */
   public final RecyclerView.ItemAnimator.ItemHolderInfo consumeCallbacks(RecyclerView.ViewHolder holder, int flag) {
      SimpleArrayMap infos = (SimpleArrayMap) this.target;
      int index = infos.indexOfKey(holder);
      if (index >= 0) {
         ItemInfo info = (ItemInfo) infos.valueAt(index);
         if (info != null) {
            int flags = info.flags;
            if ((flags & flag) != 0) {
               // remaining is the record's flags after the bit is cleared.
               int remaining = info.flags = flags & ~flag;
               RecyclerView.ItemAnimator.ItemHolderInfo result;
               if (flag == 4) {
                  result = info.preInfo;
               } else {
                  if (flag != 8) {
                     Logger2.failArgument("Must provide flag PRE or POST");
                     return null;
                  }
                  result = info.postInfo;
               }
               // Once neither bit 4 nor bit 8 remains, the record is removed and pooled, even if
               // other bits such as bit 1 are still set. Example: flags 12 with flag 4 leave 8 and
               // the record stays; flags 9 with flag 8 leave 1 and it is released.
               if ((remaining & 0xc) == 0) {
                  infos.removeAt(index);
                  info.flags = 0;
                  info.preInfo = null;
                  info.postInfo = null;
                  ItemInfo.pool.release(info);
               }
               return result;
            }
         }
      }
      return null;
   }

   @Override
   public final void onFailure(Throwable e) {
      switch (this.kind) {
         case 19:
            // Kind 19: a cancellation cancels the future in extra without interrupting it. Any
            // other error still completes the completer with null, so waiters are released either
            // way.
            if (e instanceof RequestCancelledException) {
               CoroutineBuilders.checkState(null, ((ListenableFuture) this.extra).cancel(false));
            } else {
               CoroutineBuilders.checkState(null, ((CallbackToFutureAdapter.Completer) this.target).set(null));
            }
            return;
         case 20:
            {
               // Kind 20 expects only a cancellation, checks that it was one, and then reports
               // result code 1 with the surface.
               boolean cancelled = e instanceof RequestCancelledException;
               CoroutineBuilders.checkState("Camera surface session should only fail with request cancellation. Instead failed due to:\n"
                     + e, cancelled);
               androidx.core.util.Consumer consumer = (androidx.core.util.Consumer) this.target;
               Surface surface = (Surface) this.extra;
               consumer.accept(new SurfaceResult(1, surface));
               return;
            }
         default:
            // Every other kind treats any failure as an error and throws.
            throw new IllegalStateException("SurfaceReleaseFuture did not complete nicely.", e);
      }
   }

   /**
    * Reads the whole installation file in 16 KB chunks and parses it. A missing, unreadable or
    * malformed file yields an empty JSON object, so every field takes its default: null strings,
    * status index 0 and zero times.
    */
   public final PersistedInstallationEntry readInstallation() {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      byte[] buffer = new byte[16384];
      JSONObject object;
      try {
         try (FileInputStream input = new FileInputStream(getInstallationFile())) {
            while (true) {
               int read = input.read(buffer, 0, 16384);
               if (read < 0) {
                  object = new JSONObject(stream.toString());
                  break;
               }
               stream.write(buffer, 0, read);
            }
         }
      } catch (IOException | JSONException e) {
         object = new JSONObject();
      }
      String fid = object.optString("Fid", null);
      int statusIndex = object.optInt("Status", 0);
      String authToken = object.optString("AuthToken", null);
      String refreshToken = object.optString("RefreshToken", null);
      long tokenCreationEpochInSecs = object.optLong("TokenCreationEpochInSecs", 0L);
      long expiresInSecs = object.optLong("ExpiresInSecs", 0L);
      String fisError = object.optString("FisError", null);
      // The stored number is the status ordinal written by saveInstallation.
      PersistedInstallation.RegistrationStatus status = PersistedInstallation.RegistrationStatus.values()[statusIndex];
      return PersistedInstallationEntry.builder()
            .setFirebaseInstallationId(fid)
            .setRegistrationStatus(status)
            .setAuthToken(authToken)
            .setRefreshToken(refreshToken)
            .setTokenCreationEpochInSecs(tokenCreationEpochInSecs)
            .setExpiresInSecs(expiresInSecs)
            .setFisError(fisError)
            .build();
   }

   @Override
   public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
      switch (this.kind) {
         case 27:
            {
               // Kind 27 applies the insets to the pager first, then to each child, keeping per
               // side the smallest inset any child leaves. Example: a left inset of 24 with
               // children leaving 0 and 24 reports 0. With no children the insets are unchanged.
               ViewGroup pager = (ViewPager) this.extra;
               WindowInsetsCompat applied = ViewCompat.onApplyWindowInsets(view, insets);
               // Insets already consumed are returned as they are, without reaching the children.
               if (!applied.isConsumed()) {
                  Rect rect = (Rect) this.target;
                  rect.left = applied.getSystemWindowInsetLeft();
                  rect.top = applied.getSystemWindowInsetTop();
                  rect.right = applied.getSystemWindowInsetRight();
                  rect.bottom = applied.getSystemWindowInsetBottom();
                  int childCount = pager.getChildCount();
                  for (int i = 0; i < childCount; i++) {
                     WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(pager.getChildAt(i), applied);
                     rect.left = Math.min(childInsets.getSystemWindowInsetLeft(), rect.left);
                     rect.top = Math.min(childInsets.getSystemWindowInsetTop(), rect.top);
                     rect.right = Math.min(childInsets.getSystemWindowInsetRight(), rect.right);
                     rect.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), rect.bottom);
                  }
                  applied = applied.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom);
               }
               return applied;
            }
         default:
            {
               // Other kinds pass the insets to the stored handler together with a copy of the
               // initial padding, so the handler changes the copy and the stored padding stays as
               // it was.
               ViewUtils.OnApplyWindowInsetsListener handler = (ViewUtils.OnApplyWindowInsetsListener) this.target;
               ViewUtils.RelativePadding padding = (ViewUtils.RelativePadding) this.extra;
               ViewUtils.RelativePadding copy = new ViewUtils.RelativePadding(padding);
               return handler.onApplyWindowInsets(view, insets, copy);
            }
      }
   }

   /**
    * Looks for an equal key under the registry lock and throws if one is found; otherwise the
    * provider is stored under the key. A key can therefore be registered only once.
    */
   public final void registerProvider(String key, SavedStateRegistry.SavedStateProvider provider) {
      SavedStateRegistryAttacher registry = (SavedStateRegistryAttacher) this.target;
      synchronized (registry.lock) {
         MutableScatterMap providers = registry.providers;
         int hash = key.hashCode() * -862048943;
         int spread = hash ^ hash << 16;
         int lowBits = spread & 0x7f;
         int mask = providers._capacity;
         int probe = spread >>> 7 & mask;
         int probeOffset = 0;
         while (true) {
            long[] metadata = providers.metadata;
            int wordIndex = probe >> 3;
            int shift = (probe & 7) << 3;
            // Loads the eight metadata bytes that start at probe, which may span two words.
            long group = metadata[wordIndex] >>> shift | metadata[wordIndex + 1] << 64 - shift & -(long) shift >> 63;
            long matches = lowBits * 72340172838076673L ^ group;
            long candidates = matches - 72340172838076673L & ~matches & 0x8080808080808080L;
            while (true) {
               int found;
               if (candidates != 0L) {
                  found = (Long.numberOfTrailingZeros(candidates) >> 3) + probe & mask;
                  // A slot whose stored key differs is dropped from candidates and the next one is
                  // tried.
                  if (!Preconditions4.areEqual(providers.keys[found], key)) {
                     candidates &= candidates - 1L;
                     continue;
                  }
               } else {
                  // With no matching slot and no sign of an empty slot in this group, the probe
                  // moves on. The step grows by 8 each time (8, then 16, and so on), masked to the
                  // capacity.
                  if ((group & ~group << 6 & 0x8080808080808080L) == 0L) {
                     probeOffset += 8;
                     probe = probe + probeOffset & mask;
                     break;
                  }
                  // Otherwise the key is absent, and found is -1 so the put below runs.
                  found = -1;
               }
               if (found >= 0) {
                  throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
               }
               registry.providers.put(key, provider);
               return;
            }
         }
      }
   }

   /**
    * The failure for a saved state key whose value is missing or not a bundle.
    */
   private static IllegalArgumentException missingKey(String key) {
      return new IllegalArgumentException("No valid saved state was found for the key '" + key
            + "'. It may be missing, null, or not of the expected type.");
   }

   /**
    * The number a level holds, whatever its form: a price, a point distance or a money amount.
    */
   private static double levelValue(StopLossInfo level) {
      if (level instanceof PriceValue) {
         return ((PriceValue) level).price;
      }
      if (level instanceof AbsoluteStop) {
         return ((AbsoluteStop) level).points;
      }
      // Anything that is neither a price nor a point distance is cast to PipsStop. The level must
      // be non-null, or reading amount throws.
      return ((PipsStop) level).amount;
   }
}
