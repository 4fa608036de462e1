package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.util.Range;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.core.internal.compat.quirk.ImageCaptureFailedForSpecificCombinationQuirk;
import androidx.camera.core.internal.compat.quirk.PreviewGreenTintQuirk;
import androidx.viewpager.widget.ViewPager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.AbstractMap;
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
import net.syronix.metatrader5.terminal.TerminalTrade;
import net.syronix.metatrader5.types.AccountRecord;
import net.syronix.metatrader5.types.SymbolInfo;
import net.syronix.metatrader5.types.TradeAction;
import net.syronix.metatrader5.types.TradePosition;
import net.syronix.tools.Settings;

import org.json.JSONException;
import org.json.JSONObject;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Behavior depends on kind, and target and extra hold different types for each kind. Every method
 * casts them, so calling a method meant for another kind throws ClassCastException.
 */
public final class NewOrderUseCase implements FutureResultCallback, SuccessListener, FailureListener, WindowInsetsListener {
   public final byte kind;
   public Object target;
   public Object extra;

   /**
    * Kind 26 holds the holder info map and changed-holder array used by putInfo, removeEntry and
    * consumeCallbacks. Kind 29 leaves both fields null.
    */
   public NewOrderUseCase(byte kind) {
      this.kind = kind;
      switch (kind) {
         case 26:
            this.target = new InfoArrayMap(0);
            this.extra = new ItemLongSparseArray();
            return;
         case 29:
            return;
         default:
            this.target = (ImageCaptureFailedForSpecificCombinationQuirk) CameraQuirks.current.get(ImageCaptureFailedForSpecificCombinationQuirk.class);
            this.extra = (PreviewGreenTintQuirk) CameraQuirks.current.get(PreviewGreenTintQuirk.class);
            return;
      }
   }

   public NewOrderUseCase(Object target, Object extra, byte kind) {
      this.kind = kind;
      this.target = target;
      this.extra = extra;
   }

   public NewOrderUseCase(Object extra, Object target, byte kind, boolean swapped) {
      this.kind = kind;
      this.extra = extra;
      this.target = target;
   }

   public NewOrderUseCase(Context context) {
      this.kind = 17;
      ArgumentChecks.checkNotNull(context);
      Resources resources = context.getResources();
      this.target = resources;
      this.extra = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
   }

   public NewOrderUseCase(Context context, ContextHelper helper, HelperOptions options) {
      this.kind = 2;
      this.target = context;
      this.extra = helper;
   }

   /**
    * Kind 11 nests a kind 10 instance over the same registry in extra. Other kinds leave extra
    * null until registerRecreator creates a holder.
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

   public NewOrderUseCase(TradeDialogScope scope, MutableStateFlow state, StopSettingsSource settingsSource) {
      this.kind = 24;
      this.target = state;
      this.extra = settingsSource;
   }

   public NewOrderUseCase(TaskSource source, TaskExecutorProvider executorProvider, TaskScheduler scheduler, TaskStore store) {
      this.kind = 14;
      this.target = source;
      this.extra = store;
   }

   public NewOrderUseCase(Object extra, byte kind) {
      this.kind = kind;
      this.extra = extra;
   }

   public NewOrderUseCase(ExecutorService executor) {
      this.kind = 9;
      this.extra = new SerialQueue(0);
      this.target = executor;
   }

   /**
    * Kind 22 uses a private lock object in extra for getEntry, getEntryOrCreate and containsEntry.
    */
   public NewOrderUseCase(InitializerRegistry registry) {
      this.kind = 22;
      this.target = registry;
      this.extra = new Object();
   }

   public NewOrderUseCase(Context context, View anchor, int gravity) {
      this.kind = 5;
      PopupMenuModel menu = new PopupMenuModel(context);
      this.target = menu;
      menu.callback = new PopupMenuCallback(this);
      PopupMenuHelper helper = new PopupMenuHelper(0, gravity, menu, context, anchor, false);
      this.extra = helper;
      // This overwrites the gravity passed to the helper constructor above.
      helper.gravity = 17;
      helper.dismissListener = new PopupDismissListener();
   }

   public NewOrderUseCase(ConfigFactory factory) {
      this.kind = 16;
      this.target = factory;
      this.extra = null;
   }

   /**
    * Kind 25 keeps one BoundFlags that findChildView and isFullyVisible overwrite on every call.
    */
   public NewOrderUseCase(ViewBoundsCallback callback) {
      this.kind = 25;
      this.target = callback;
      BoundFlags flags = new BoundFlags();
      flags.flags = 0;
      this.extra = flags;
   }

   public NewOrderUseCase(RecentItemsSource extra, CallbackSink sink) {
      this.kind = 3;
      // Throws at construction if sink is null.
      sink.getClass();
      this.extra = extra;
      this.target = sink;
   }

   public NewOrderUseCase(ViewPager pager) {
      this.kind = 27;
      this.extra = pager;
      this.target = new Rect();
   }

   public final ObservableEntry getEntry(MapKey key) {
      // Throws right away for a null key.
      key.getClass();
      ObservableEntry entry;
      synchronized (this.extra) {
         entry = ((InitializerRegistry) this.target).lookup(key);
      }
      return entry;
   }

   public final void clearPendingFlag(androidx.recyclerview.widget.RecyclerView.ViewHolder holder) {
      ItemInfo info = (ItemInfo) ((InfoArrayMap) this.target).get(holder);
      if (info == null) {
         return;
      }
      // Clears bit 1 only; a holder with no info is ignored.
      info.flags &= ~1;
   }

   /**
    * Scans from the end and marks only the first matching slot as deleted. The garbage flag lets
    * the sparse array compact later instead of shifting now.
    */
   public final void removeEntry(androidx.recyclerview.widget.RecyclerView.ViewHolder holder) {
      ItemLongSparseArray changedHolders = (ItemLongSparseArray) this.extra;
      int index = changedHolders.size() - 1;
      while (index >= 0) {
         if (holder != changedHolders.valueAt(index)) {
            index--;
            continue;
         }
         Object[] values = changedHolders.values;
         Object current = values[index];
         Object deleted = SparseArrayMarkers.DELETED;
         if (current != deleted) {
            values[index] = deleted;
            changedHolders.garbage = true;
         }
         break;
      }
      // Cleared before release so a pooled ItemInfo holds no holder data.
      ItemInfo info = (ItemInfo) ((InfoArrayMap) this.target).remove(holder);
      if (info != null) {
         info.flags = 0;
         info.preInfo = null;
         info.postInfo = null;
         ItemInfo.pool.release(info);
      }
   }

   /**
    * Applies only to order entry or modification. The ratio is take profit over stop loss in whole
    * points: for example, 200 and 500 give 2.5, and 200.9 counts as 200. If either is 0 or below,
    * the state keeps its previous ratio.
    */
   public final void updatePipsRatio() {
      MutableStateFlow state = (MutableStateFlow) this.target;
      TradeDialogState value = (TradeDialogState) state.getValue();
      if (value.action.isOrderEntry() || value.action.isOrderModification()) {
         StopSettings settings = ((StopSettingsSource) this.extra).forSymbol(value.symbol);
         if (settings.enabled) {
            int stopLoss = (int) settings.stopLoss;
            int takeProfit = (int) settings.takeProfit;
            Double ratio = stopLoss > 0 && takeProfit > 0 ? Double.valueOf(stopLoss > 0 ? (double) takeProfit / stopLoss : 1.0) : null;
            if (ratio != null) {
               Object current;
               // Retries against the latest value until no other writer intervened, so concurrent
               // changes to other fields are kept. Only ratio carries data in this copy.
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
    * Ordinal 0 reads the stop loss distance and 1 the take profit distance. Distances are
    * truncated to whole points, and 0 or below gives null.
    */
   public final StopsPrice computeStopPrice(StopsType type) {
      TradeDialogState value = (TradeDialogState) ((MutableStateFlow) this.target).getValue();
      if (value.action.isOrderEntry() || value.action.isOrderModification()) {
         StopSettings settings = ((StopSettingsSource) this.extra).forSymbol(value.symbol);
         int ordinal = type.ordinal();
         double distance;
         if (ordinal != 0) {
            if (ordinal != 1) {
               Logger3.noBranch();
               return null;
            }
            distance = settings.takeProfit;
         } else {
            distance = settings.stopLoss;
         }
         int points = (int) distance;
         if (points > 0) {
            boolean buy = value.isBuy();
            double price = value.price(buy);
            return convertStop(new AbsoluteStop(points), value.stopsMode, price, type, buy);
         }
      }
      return null;
   }

   /**
    * Picks the first StopsMode whose code equals the configured mode. It is applied only if the
    * dialog offers it and it differs from the current mode, so an unchanged mode does not rewrite
    * the state.
    */
   public final void applyDefaultStopsMode() {
      MutableStateFlow state = (MutableStateFlow) this.target;
      TradeDialogState value = (TradeDialogState) state.getValue();
      if (value.action.isOrderEntry() || value.action.isOrderModification()) {
         StopSettings settings = ((StopSettingsSource) this.extra).forSymbol(value.symbol);
         EnumEntriesList entries = StopsMode.entries;
         IndexedIterator iterator = new IndexedIterator(entries, (byte) 0);
         Object candidate;
         do {
            if (!iterator.hasNext()) {
               candidate = null;
               break;
            }
            candidate = iterator.next();
         } while (((StopsMode) candidate).code != settings.mode);
         StopsMode mode = (StopsMode) candidate;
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
    * Allowed only before state is saved. AutoRecreated needs a no-argument constructor so it can
    * be recreated reflectively. Its name goes into a LinkedHashSet, so repeated calls add it once.
    */
   public final void registerRecreator() {
      if (((SavedStateRegistryAttacher) this.target).savingAllowed) {
         RestorerHolder holder = (RestorerHolder) this.extra;
         this.extra = holder == null ? new RestorerHolder(this) : holder;
         try {
            AutoRecreated.class.getDeclaredConstructor();
         } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("Class " + AutoRecreated.class.getSimpleName()
                  + " must have default constructor in order to be automatically recreated", e);
         }
         RestorerHolder current = (RestorerHolder) this.extra;
         if (current != null) {
            String name = AutoRecreated.class.getName();
            ((LinkedHashSet) current.classNames).add(name);
         }
         return;
      }
      Checks.illegalState("Can not perform this action after onSaveInstanceState");
   }

   public final ObservableEntry getEntryOrCreate(MapKey key) {
      ObservableEntry entry;
      synchronized (this.extra) {
         entry = ((InitializerRegistry) this.target).lookupOrCreate(key);
      }
      return entry;
   }

   /**
    * With a ratio set and a non-zero point stop loss, take profit becomes ratio × stop loss
    * truncated: ratio 1.5 and 101 points give 151. Otherwise take profit is unchanged. Both values
    * are written in one compare-and-set.
    */
   public final void setStopLoss(StopsPrice stopLoss) {
      MutableStateFlow state = (MutableStateFlow) this.target;
      TradeDialogState value = (TradeDialogState) state.getValue();
      StopsPrice takeProfit;
      if (value.stopsRatio != null && stopLoss instanceof AbsoluteStop && !stopLoss.isZero()) {
         double points = ((AbsoluteStop) stopLoss).points;
         int scaled = (int) (value.stopsRatio * points);
         takeProfit = new AbsoluteStop(scaled);
      } else {
         takeProfit = value.takeProfit;
      }
      Object current;
      while (!state.compareAndSet(current = state.getValue(),
            TradeDialogState.copy((TradeDialogState) current, 0L, null, null, null, 0, 0.0, 0.0, 0.0, null, null, null, null, null, 0L, 0L, 0L,
            0L, 0, null, 0L, 0L, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0, 0.0, 0.0, stopLoss, takeProfit, null, null, 0, 0,
            false, false, 0.0, 0.0, null, null, 0, null, null, null, null, null, null, null, 0L, null, null, 0,
            null, null, null, null, false, null, false, false, false, false, false, -1, -13, 63))) {}
   }

   /**
    * A price of 0.0 keeps the current stop. A side is written only when it is editable and its
    * value changed; if neither is, the state is not touched. The new values come from the first
    * snapshot, while untouched fields come from the latest one.
    */
   public final void setStopsPrices(double stopLossPrice, double takeProfitPrice) {
      MutableStateFlow state = (MutableStateFlow) this.target;
      TradeDialogState value = (TradeDialogState) state.getValue();
      boolean buy = value.isBuy();
      StopsMode mode = value.stopsMode;
      boolean takeProfitEditable = value.takeProfitEditable;
      boolean stopLossEditable = value.stopLossEditable;
      StopsPrice currentTakeProfit = value.takeProfit;
      StopsPrice currentStopLoss = value.stopLoss;
      double price = value.price(buy);
      StopsPrice newStopLoss;
      if (stopLossPrice == 0.0) {
         newStopLoss = currentStopLoss;
      } else {
         newStopLoss = convertStop(new PriceValue(stopLossPrice), mode, price, StopsType.STOP_LOSS, buy);
      }
      StopsPrice newTakeProfit;
      if (takeProfitPrice == 0.0) {
         newTakeProfit = currentTakeProfit;
      } else {
         newTakeProfit = convertStop(new PriceValue(takeProfitPrice), mode, price, StopsType.TAKE_PROFIT, buy);
      }
      double stopLossChange = Math.abs(currentStopLoss.asDouble() - newStopLoss.asDouble());
      double takeProfitChange = Math.abs(currentTakeProfit.asDouble() - newTakeProfit.asDouble());
      if (stopLossEditable && stopLossChange > 0.0 || takeProfitEditable && takeProfitChange > 0.0) {
         Object expected;
         TradeDialogState current;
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
    * The inverse of setStopLoss: stop loss = take profit / ratio, truncated. Truncation in both
    * directions can drift: 101 gives 151, and 151 gives back 100.
    */
   public final void setTakeProfit(StopsPrice takeProfit) {
      MutableStateFlow state = (MutableStateFlow) this.target;
      TradeDialogState value = (TradeDialogState) state.getValue();
      StopsPrice stopLoss;
      if (value.stopsRatio != null && takeProfit instanceof AbsoluteStop && !takeProfit.isZero()) {
         int scaled = (int) (((AbsoluteStop) takeProfit).points / value.stopsRatio);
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
    * The first call for a holder takes an ItemInfo from the pool. Bit 8 marks that postInfo is
    * set.
    */
   public final void putInfo(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, HolderInfo holderInfo) {
      InfoArrayMap infos = (InfoArrayMap) this.target;
      ItemInfo info = (ItemInfo) infos.get(holder);
      if (info == null) {
         info = ItemInfo.obtain();
         infos.put(holder, info);
      }
      info.postInfo = holderInfo;
      info.flags |= 8;
   }

   /**
    * The profit for a move of max(freezeLevel, stopsLevel) points away from price, as an absolute
    * value. Example: levels 10 and 20 with point 0.00001 at 1.10000 use 1.10020.
    */
   public final double getMaxDrawdown() {
      TradeDialogState value = (TradeDialogState) ((MutableStateFlow) this.target).getValue();
      double price = value.price(value.isBuy());
      return Math.abs(calcProfit(Math.max(value.freezeLevel, value.stopsLevel) * value.point + price, price, value.isBuy()));
   }

   /**
    * type 0 is buy and 1 is sell. With no terminal instance the result is 0.0, which looks the
    * same as a real zero.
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
    * Returns normalized stop loss and take profit prices; 0.0 means no stop. For a buy, stop loss
    * lies below price and take profit above; for a sell it is the reverse. Example: a buy at
    * 1.20000 with a 50 point stop loss and point 0.00001 gives 1.19950.
    */
   public final PriceValuePair computeStopPair(double price, boolean buy) {
      TradeDialogState value = (TradeDialogState) ((MutableStateFlow) this.target).getValue();
      double point = value.point;
      Double positivePoint = point;
      double takeProfitPrice = 0.0;
      if (!(point > 0.0)) {
         positivePoint = null;
      }
      double pointSize = positivePoint != null ? positivePoint.doubleValue() : 1e-05;
      StopsPrice stopLoss = value.stopLoss;
      double stopLossPrice;
      if (stopLoss instanceof PriceValue) {
         stopLossPrice = ((PriceValue) stopLoss).price;
      } else if (stopLoss instanceof AbsoluteStop) {
         int points = ((AbsoluteStop) stopLoss).points;
         if (points != 0) {
            double distance = points * pointSize;
            stopLossPrice = buy ? price - distance : distance + price;
         } else {
            stopLossPrice = 0.0;
         }
      } else {
         if (!(stopLoss instanceof PipsStop)) {
            Logger3.noBranch();
            return null;
         }
         double amount = ((PipsStop) stopLoss).amount;
         if (amount != 0.0) {
            stopLossPrice = calcPriceClose(amount, price, buy);
         } else {
            stopLossPrice = 0.0;
         }
      }
      StopsPrice takeProfit = value.takeProfit;
      if (takeProfit instanceof PriceValue) {
         takeProfitPrice = ((PriceValue) takeProfit).price;
      } else if (takeProfit instanceof AbsoluteStop) {
         int points = ((AbsoluteStop) takeProfit).points;
         if (points != 0) {
            double distance = points * pointSize;
            takeProfitPrice = buy ? distance + price : price - distance;
         }
      } else {
         if (!(takeProfit instanceof PipsStop)) {
            Logger3.noBranch();
            return null;
         }
         double amount = ((PipsStop) takeProfit).amount;
         if (amount != 0.0) {
            takeProfitPrice = calcPriceClose(amount, price, buy);
         }
      }
      Double normalizedStopLoss = normalizePrice(stopLossPrice);
      Double normalizedTakeProfit = normalizePrice(takeProfitPrice);
      return new PriceValuePair(normalizedStopLoss, normalizedTakeProfit);
   }

   /**
    * Builds stream specs for the already attached use cases, which keep their spec, and for the
    * new ones, which are resolved against the camera's supported surface combinations. Returns the
    * frame rate limit and one spec per use case.
    */
   public final OrderLevelSet buildStreamSpecs(int cameraMode, FeatureArgs cameraInfo, ArrayList newUseCases, ArrayList attachedUseCases,
         CameraConfigSource cameraConfig, Range targetFrameRate, boolean featureCombo) {
      Integer zero = 0;
      ArrayList attachedSurfaces = new ArrayList<>();
      String cameraId = cameraInfo.cameraId();
      Map attachedSpecs = new LinkedHashMap<>();
      Map surfaceToUseCase = new LinkedHashMap<>();
      int attachedCount = attachedUseCases.size();
      int attachedIndex = 0;
      // Every attached use case must already carry a stream spec and a surface resolution. Each is
      // turned into an AttachedSurface so the new use cases are checked together with it.
      while (attachedIndex < attachedCount) {
         Object item = attachedUseCases.get(attachedIndex);
         attachedIndex++;
         OrderType useCase = (OrderType) item;
         StreamSpecInfo streamSpec = useCase.attachedStreamSpec;
         if (streamSpec == null) {
            Checks.illegalArgument("Attached stream spec cannot be null for already attached use cases.");
            return null;
         }
         QueryCache cache = (QueryCache) this.extra;
         if (cache == null) {
            Checks.illegalState("Required value was null.");
            return null;
         }
         int inputFormat = useCase.currentConfig.inputFormat();
         Size resolution = useCase.attachedSurfaceResolution();
         if (resolution == null) {
            Checks.illegalArgument("Attached surface resolution cannot be null for already attached use cases.");
            return null;
         }
         StreamUseCaseHint hint = useCase.currentConfig.streamUseCaseHint();
         // The camera id is checked first and then read under cache.lock; a null read after the
         // check is still rejected.
         boolean known = cache.combinations.containsKey(cameraId);
         CoroutineBuilders.checkArgument("No such camera id in supported combination list: ".concat(cameraId), known);
         SurfaceCombination combination;
         synchronized (cache.lock) {
            combination = (SurfaceCombination) cache.combinations.get(cameraId);
         }
         if (combination == null) {
            Checks.illegalArgument("No such camera id in supported combination list: ".concat(cameraId));
            return null;
         }
         SurfaceConfigEntry surfaceConfig = combination.transformSurfaceConfig(cameraMode, inputFormat, resolution, hint);
         int format = useCase.currentConfig.inputFormat();
         Size surfaceSize = useCase.attachedSurfaceResolution();
         DynamicRangeInfo dynamicRange = streamSpec.dynamicRange;
         ArrayList captureTypes = new ArrayList<>();
         // A group contributes the capture types of all its children, not its own.
         if (useCase instanceof OrderTypeGroup) {
            for (OrderType child : (HashSet<OrderType>) ((OrderTypeGroup) useCase).childHolder.items) {
               captureTypes.add(child.currentConfig.captureType());
            }
         } else {
            captureTypes.add(useCase.currentConfig.captureType());
         }
         ImplementationOptions options = streamSpec.implementationOptions;
         int sessionType = (Integer) useCase.currentConfig.retrieveOption(UseCaseSettings.SESSION_TYPE_OPTION, zero);
         OptionReader config = useCase.currentConfig;
         Range unspecified = StreamSpecInfo.FRAME_RATE_UNSPECIFIED;
         Range frameRate = (Range) config.retrieveOption(UseCaseSettings.TARGET_FRAME_RATE_OPTION, unspecified);
         if (frameRate == null) {
            Checks.illegalArgument("Required value was null.");
            return null;
         }
         Boolean strict = (Boolean) useCase.currentConfig.retrieveOption(UseCaseSettings.STRICT_FRAME_RATE_OPTION, Boolean.FALSE);
         Objects.requireNonNull(strict);
         boolean strictFrameRate = strict;
         UseCaseSettings settings = useCase.currentConfig;
         Size currentSize = useCase.attachedSurfaceResolution();
         int sizeFlag = settings.sizeDependentFlag(currentSize);
         AttachedSurface surface = new AttachedSurface(surfaceConfig, format, surfaceSize, dynamicRange, captureTypes, options, sessionType, frameRate, strictFrameRate, sizeFlag);
         attachedSurfaces.add(surface);
         surfaceToUseCase.put(surface, useCase);
         attachedSpecs.put(useCase, streamSpec);
      }
      Pair pair = new Pair<>(attachedSpecs, surfaceToUseCase);
      Map surfaceUseCases = (Map) pair.second;
      HashMap configPairs = ConfigPairing.pairConfigs(newUseCases,
            (ConfigFactoryHolder) cameraConfig.retrieveOption(CameraConfigKeys.CONFIG_FACTORY, ConfigFactoryHolder.EMPTY), (ConfigFactory) this.target, targetFrameRate);
      String combinationCameraId = cameraInfo.cameraId();
      Map suggestedSpecs = new LinkedHashMap<>();
      int frameRateLimit;
      // With no new use cases nothing is resolved: the limit is Integer.MAX_VALUE and only the
      // attached specs are returned.
      if (!newUseCases.isEmpty()) {
         LinkedHashMap configToUseCase = new LinkedHashMap<>();
         LinkedHashMap supportedSizes = new LinkedHashMap<>();
         Rect sensorRect = null;
         // A missing sensor rect is tolerated, and the size resolver then gets a null sensor size.
         try {
            sensorRect = cameraInfo.sensorRect();
         } catch (NullPointerException e) {}
         Size sensorSize = sensorRect != null ? SizeUtils.rectSize(sensorRect) : null;
         SupportedSizeResolver sizeResolver = new SupportedSizeResolver(cameraInfo, sensorSize);
         int newCount = newUseCases.size();
         int newIndex = 0;
         while (newIndex < newCount) {
            Object item = newUseCases.get(newIndex);
            newIndex++;
            OrderType useCase = (OrderType) item;
            Object pairValue = configPairs.get(useCase);
            if (pairValue == null) {
               Checks.illegalArgument("Required value was null.");
               return null;
            }
            ConfigPair configPair = (ConfigPair) pairValue;
            UseCaseSettings merged = useCase.mergeConfigs(cameraInfo, configPair.extended, configPair.core);
            configToUseCase.put(merged, useCase);
            supportedSizes.put(merged, sizeResolver.sizesFor(merged));
         }
         StabilizationMode stabilization = StabilizationUtils.resolveStabilizationMode(newUseCases, new StabilizationQuery(configPairs, cameraInfo, (byte) 20));
         QueryCache cache = (QueryCache) this.extra;
         if (cache == null) {
            Checks.illegalState("Required value was null.");
            return null;
         }
         Set surfaceKeys = surfaceUseCases.keySet();
         ArrayList surfaces = new ArrayList<>(surfaceKeys);
         boolean zslRequired = StabilizationUtils.isZslRequired(newUseCases);
         boolean known = cache.combinations.containsKey(combinationCameraId);
         CoroutineBuilders.checkArgument("No such camera id in supported combination list: ".concat(combinationCameraId), known);
         SurfaceCombination combination;
         synchronized (cache.lock) {
            combination = (SurfaceCombination) cache.combinations.get(combinationCameraId);
         }
         if (combination == null) {
            Checks.illegalArgument("No such camera id in supported combination list: ".concat(combinationCameraId));
            return null;
         }
         DisplaySizeSource displaySizes = combination.displaySizes;
         // Refreshes the cached display size before the size definition is rebuilt, so preview
         // sizes follow the current display.
         synchronized (displaySizes.lock) {
            displaySizes.cachedSize = displaySizes.computeSize();
         }
         // The first call generates the definition. Later calls keep every field except the
         // display size, which is replaced.
         if (combination.sizeDefinition == null) {
            combination.generateSizeDefinition();
         } else {
            Size displaySize = combination.displaySizes.displaySize();
            Size analysisSize = combination.currentSizeDefinition().analysisSize;
            LinkedHashMap previewSizes = combination.currentSizeDefinition().previewSizes;
            LinkedHashMap recordSizes = combination.currentSizeDefinition().recordSizes;
            Size maxRecordSize = combination.currentSizeDefinition().maxRecordSize;
            LinkedHashMap maximumSizes = combination.currentSizeDefinition().maximumSizes;
            LinkedHashMap maximum4x3Sizes = combination.currentSizeDefinition().maximum4x3Sizes;
            LinkedHashMap ultraMaximumSizes = combination.currentSizeDefinition().ultraMaximumSizes;
            LinkedHashMap highSpeedSizes = combination.currentSizeDefinition().highSpeedSizes;
            combination.sizeDefinition = new SizeDefinition(analysisSize, previewSizes, displaySize, recordSizes, maxRecordSize, maximumSizes, maximum4x3Sizes, ultraMaximumSizes, highSpeedSizes);
         }
         Range defaultHighSpeedRange = HighSpeedResolver.DEFAULT_RANGE;
         Iterable newConfigs = supportedSizes.keySet();
         int attachedTypesCapacity = CollectionUtils.sizeOrDefault(surfaces, 10);
         ArrayList attachedSessionTypes = new ArrayList<>(attachedTypesCapacity);
         int surfaceCount = surfaces.size();
         int surfaceIndex = 0;
         while (surfaceIndex < surfaceCount) {
            Object item = surfaces.get(surfaceIndex);
            surfaceIndex++;
            attachedSessionTypes.add(Integer.valueOf(((AttachedSurface) item).sessionType));
         }
         int newTypesCapacity = CollectionUtils.sizeOrDefault(newConfigs, 10);
         ArrayList newSessionTypes = new ArrayList<>(newTypesCapacity);
         for (UseCaseSettings settings : (Iterable<UseCaseSettings>) newConfigs) {
            Integer sessionType = (Integer) settings.retrieveOption(UseCaseSettings.SESSION_TYPE_OPTION, zero);
            newSessionTypes.add(sessionType);
         }
         // Attached session types come first, then the new ones.
         ArrayList sessionTypes = ListUtils.plus(attachedSessionTypes, newSessionTypes);
         // Session type 1 marks a high-speed session
         boolean highSpeed = false;
         int typeCount = sessionTypes.size();
         for (int typeIndex = 0; typeIndex < typeCount; typeIndex++) {
            if (((Number) sessionTypes.get(typeIndex)).intValue() == 1) {
               highSpeed = true;
               break;
            }
         }
         // High speed is all or nothing. For example [1, 1, 0] is rejected, while [1, 1] and [0,
         // 0] pass.
         if (highSpeed && !sessionTypes.isEmpty()) {
            for (int typeIndex = 0; typeIndex < typeCount; typeIndex++) {
               if (((Number) sessionTypes.get(typeIndex)).intValue() != 1) {
                  Checks.illegalArgument("All sessionTypes should be high-speed when any of them is high-speed");
                  return null;
               }
            }
         }
         // In high speed mode each config keeps only the sizes common to all configs that the high
         // speed resolver also lists. A config's list may end up empty.
         if (highSpeed) {
            HighSpeedResolver resolver = combination.highSpeedResolver;
            Iterable commonSizes = (Iterable) HighSpeedResolver.filterCommonSizes(ListUtils.toList((Iterable) supportedSizes.values()));
            ArrayList highSpeedSizes = new ArrayList<>();
            for (Object candidate : commonSizes) {
               Size size = (Size) candidate;
               if (((List) resolver.supportedSizes.getValue()).contains(size)) {
                  highSpeedSizes.add(candidate);
               }
            }
            int capacity = MapUtils.mapCapacity(supportedSizes.size());
            LinkedHashMap filteredSizes = new LinkedHashMap<>(capacity);
            for (Map.Entry entry : (Set<Map.Entry>) supportedSizes.entrySet()) {
               Object key = entry.getKey();
               Iterable sizes = (Iterable) (List) entry.getValue();
               ArrayList kept = new ArrayList<>();
               for (Object size : sizes) {
                  if (highSpeedSizes.contains((Size) size)) {
                     kept.add(size);
                  }
               }
               filteredSizes.put(key, kept);
            }
            supportedSizes = filteredSizes;
         }
         // priorityOrder lists config indexes from the highest surface priority down, with ties
         // kept in config order. For example, priorities [0, 2, 0] give [1, 0, 2].
         List configList = ListUtils.toList(supportedSizes.keySet());
         ArrayList priorityOrder = new ArrayList<>();
         ArrayList priorities = new ArrayList<>();
         for (UseCaseSettings settings : (List<UseCaseSettings>) configList) {
            Integer priority = (Integer) settings.retrieveOption(UseCaseSettings.SURFACE_PRIORITY_OPTION, zero);
            if (!priorities.contains(priority)) {
               priorities.add(priority);
            }
         }
         if (priorities.size() > 1) {
            Collections.sort(priorities);
         }
         // Reversing the ascending sort gives descending order; a single priority is neither
         // sorted nor changed.
         Collections.reverse(priorities);
         int priorityCount = priorities.size();
         int priorityIndex = 0;
         while (priorityIndex < priorityCount) {
            Object item = priorities.get(priorityIndex);
            priorityIndex++;
            int priority = ((Number) item).intValue();
            Iterator iterator = configList.iterator();
            while (iterator.hasNext()) {
               OptionReader settings = (UseCaseSettings) iterator.next();
               if (priority == ((Integer) settings.retrieveOption(UseCaseSettings.SURFACE_PRIORITY_OPTION, zero)).intValue()) {
                  priorityOrder.add(Integer.valueOf(configList.indexOf(settings)));
               }
            }
         }
         LinkedHashMap dynamicRanges = combination.dynamicRangeResolver.resolve(surfaces, configList, priorityOrder);
         if (FeatureFlags.isDebugEnabled("CXCP")) {
            Log.d("CXCP", "resolvedDynamicRanges = " + dynamicRanges);
         }
         // Format 4101 counts if any attached surface or any new config uses it.
         boolean hasSpecialFormat = false;
         for (int index = 0; index < surfaces.size(); index++) {
            if (((AttachedSurface) surfaces.get(index)).imageFormat == 4101) {
               hasSpecialFormat = true;
               break;
            }
         }
         if (!hasSpecialFormat) {
            Iterator iterator = supportedSizes.keySet().iterator();
            while (iterator.hasNext()) {
               if (((UseCaseSettings) iterator.next()).inputFormat() == 4101) {
                  hasSpecialFormat = true;
                  break;
               }
            }
         }
         // Strict frame rate must be the same for every attached surface and every new config. It
         // is false when there are none.
         Boolean strictRequired = null;
         for (int index = 0; index < surfaces.size(); index++) {
            boolean strict = ((AttachedSurface) surfaces.get(index)).strictFrameRate;
            if (strictRequired != null && !strictRequired.equals(strict)) {
               Checks.illegalState("All isStrictFpsRequired should be the same");
               return null;
            }
            strictRequired = strict;
         }
         for (UseCaseSettings settings : (List<UseCaseSettings>) configList) {
            Boolean strict = (Boolean) settings.retrieveOption(UseCaseSettings.STRICT_FRAME_RATE_OPTION, Boolean.FALSE);
            Objects.requireNonNull(strict);
            if (strictRequired != null && !strictRequired.equals(strict)) {
               Checks.illegalState("All isStrictFpsRequired should be the same");
               return null;
            }
            strictRequired = strict;
         }
         boolean strictFrameRate;
         if (strictRequired != null) {
            strictFrameRate = strictRequired;
         } else {
            strictFrameRate = false;
         }
         // The target rate starts unspecified and is narrowed by each attached surface, then by
         // each new config in priority order.
         Range frameRate = StreamSpecInfo.FRAME_RATE_UNSPECIFIED;
         for (int index = 0; index < surfaces.size(); index++) {
            Range surfaceRate = ((AttachedSurface) surfaces.get(index)).targetFrameRate;
            frameRate = SurfaceCombination.intersectFrameRate(surfaceRate, frameRate, strictFrameRate);
         }
         int orderCount = priorityOrder.size();
         for (int index = 0; index < orderCount; index++) {
            Object item = priorityOrder.get(index);
            OptionReader settings = (UseCaseSettings) configList.get(((Number) item).intValue());
            Range unspecified = StreamSpecInfo.FRAME_RATE_UNSPECIFIED;
            Range configRate = (Range) settings.retrieveOption(UseCaseSettings.TARGET_FRAME_RATE_OPTION, unspecified);
            frameRate = SurfaceCombination.intersectFrameRate(configRate, frameRate, strictFrameRate);
         }
         boolean previewStabilization = stabilization == StabilizationMode.PREVIEW;
         if (FeatureFlags.isDebugEnabled("CXCP")) {
            Log.d("CXCP",
                  "getSuggestedStreamSpecifications: isPreviewStabilizationSupported = " + combination.previewStabilizationSupported
                  + ", isFeatureComboInvocation = " + featureCombo);
         }
         // Missing preview stabilization support is an error only for feature combo calls.
         if (previewStabilization && !combination.previewStabilizationSupported && featureCombo) {
            Checks.illegalArgument("Preview stabilization is not supported by the camera.");
            return null;
         }
         // Bit depth is 10 if any resolved dynamic range has depth 10, otherwise 8.
         int bitDepth = 8;
         Iterator rangeIterator = dynamicRanges.values().iterator();
         while (rangeIterator.hasNext()) {
            if (((DynamicRangeInfo) rangeIterator.next()).bitDepth == 10) {
               bitDepth = 10;
               break;
            }
         }
         FeatureSettings featureSettings = new FeatureSettings(cameraMode, bitDepth, zslRequired, stabilization, hasSpecialFormat, highSpeed, featureCombo, false, frameRate, strictFrameRate);
         combination.applyFeatureSettings(featureSettings);
         Collection resolvedRanges = dynamicRanges.values();
         CheckingMethod checkingMethod;
         // Counts the requested features: default HDR, an upper frame rate of 60, stabilization ON
         // or PREVIEW, and format 4101. For example, HDR at 60 fps counts 2, which selects
         // WITH_FEATURE_COMBO. A count of 1 tries without the combo first, and 0 never uses it.
         if (!featureCombo) {
            checkingMethod = CheckingMethod.WITHOUT_FEATURE_COMBO;
         } else {
            int featureCount = resolvedRanges.contains(DynamicRangeInfo.HDR_DEFAULT) ? 1 : 0;
            Integer upper = (Integer) frameRate.getUpper();
            if (upper != null && upper.intValue() == 60) {
               featureCount++;
            }
            if (stabilization == StabilizationMode.ON || stabilization == StabilizationMode.PREVIEW) {
               featureCount++;
            }
            if (hasSpecialFormat) {
               featureCount++;
            }
            if (featureCount > 1) {
               checkingMethod = CheckingMethod.WITH_FEATURE_COMBO;
            } else if (featureCount == 1) {
               checkingMethod = CheckingMethod.WITHOUT_FEATURE_COMBO_FIRST_AND_THEN_WITH_IT;
            } else {
               checkingMethod = CheckingMethod.WITHOUT_FEATURE_COMBO;
            }
         }
         if (FeatureFlags.isDebugEnabled("CXCP")) {
            Log.d("CXCP", "resolveSpecsByCheckingMethod: checkingMethod = " + checkingMethod);
         }
         int ordinal = checkingMethod.ordinal();
         ResolvedSpecs resolved;
         // The branches follow the declaration order of CheckingMethod; reordering that enum
         // changes which branch runs.
         if (ordinal == 0) {
            FeatureSettings withoutCombo = FeatureSettings.copy(featureSettings, false, null, 895);
            combination.applyFeatureSettings(withoutCombo);
            resolved = combination.resolveSpecs(withoutCombo, surfaces, supportedSizes, configList, priorityOrder, dynamicRanges);
         } else if (ordinal == 1) {
            if (featureCombo) {
               Range unspecified = StreamSpecInfo.FRAME_RATE_UNSPECIFIED;
            }
            FeatureSettings withCombo = FeatureSettings.copy(featureSettings, true, frameRate, 639);
            combination.applyFeatureSettings(withCombo);
            resolved = combination.resolveSpecs(withCombo, surfaces, supportedSizes, configList, priorityOrder, dynamicRanges);
         } else if (ordinal == 2) {
            // Only IllegalArgumentException triggers the retry with the combo; a failure of the
            // retry propagates.
            try {
               FeatureSettings withoutCombo = FeatureSettings.copy(featureSettings, false, null, 895);
               combination.applyFeatureSettings(withoutCombo);
               resolved = combination.resolveSpecs(withoutCombo, surfaces, supportedSizes, configList, priorityOrder, dynamicRanges);
            } catch (IllegalArgumentException e) {
               if (FeatureFlags.isDebugEnabled("CXCP")) {
                  Log.d("CXCP",
                        "Failed to find a supported combination without feature combo, trying again with feature combo",
                        e);
               }
               FeatureSettings withCombo = FeatureSettings.copy(featureSettings, true, null, 895);
               combination.applyFeatureSettings(withCombo);
               resolved = combination.resolveSpecs(withCombo, surfaces, supportedSizes, configList, priorityOrder, dynamicRanges);
            }
         } else {
            Logger3.noBranch();
            return null;
         }
         LinkedHashMap useCaseSpecs = resolved.useCaseSpecs;
         LinkedHashMap surfaceSpecs = resolved.attachedSpecs;
         frameRateLimit = resolved.frameRateLimit;
         // Every new config must get a resolved spec.
         for (Map.Entry entry : (Set<Map.Entry>) configToUseCase.entrySet()) {
            Object useCase = entry.getValue();
            Object spec = useCaseSpecs.get(entry.getKey());
            if (spec == null) {
               Checks.illegalArgument("Required value was null.");
               return null;
            }
            suggestedSpecs.put(useCase, spec);
         }
         // Resolved specs for attached surfaces map back to their use case; surfaces that are not
         // attached are ignored.
         for (Map.Entry entry : (Set<Map.Entry>) surfaceSpecs.entrySet()) {
            if (surfaceUseCases.containsKey(entry.getKey())) {
               Object useCase = surfaceUseCases.get(entry.getKey());
               if (useCase == null) {
                  Checks.illegalArgument("Required value was null.");
                  return null;
               }
               suggestedSpecs.put(useCase, entry.getValue());
            }
         }
      } else {
         frameRateLimit = Integer.MAX_VALUE;
      }
      // Attached specs go in first, so a suggested spec for the same use case replaces them.
      Map existingSpecs = (Map) pair.first;
      AbstractMap allSpecs = new LinkedHashMap<>(existingSpecs);
      allSpecs.putAll(suggestedSpecs);
      return new OrderLevelSet(frameRateLimit, allSpecs);
   }

   /**
    * Each key can be consumed once; it is removed after reading. When nothing is left,
    * restoredState becomes null, so every later call returns null. A key present with a null
    * bundle throws.
    */
   public final Bundle consumeRestoredState(String key) {
      SavedStateRegistryAttacher registry = (SavedStateRegistryAttacher) this.target;
      if (registry.restored) {
         Bundle restoredState = registry.restoredState;
         if (restoredState == null) {
            return null;
         }
         Bundle bundle;
         if (restoredState.containsKey(key)) {
            bundle = restoredState.getBundle(key);
            if (bundle == null) {
               FlowCollectorUtils.throwMissingKey(key);
               throw null;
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
      Checks.illegalState("You can 'consumeRestoredStateForKey' only after the corresponding component has moved to the 'CREATED' state");
      return null;
   }

   public final boolean containsEntry(MapKey key) {
      boolean containsKey;
      synchronized (this.extra) {
         containsKey = ((InitializerRegistry) this.target).entries.containsKey(key);
      }
      return containsKey;
   }

   /**
    * Converts a stop given as a price, a point distance or a money amount into the form mode asks
    * for. Ordinal 0 gives a normalized price, 1 a point distance and 2 a money amount. Any zero
    * input returns a zero price whatever the mode, which callers treat as no stop.
    */
   public final StopsPrice convertStop(StopsPrice stop, StopsMode mode, double price, StopsType type, boolean buy) {
      boolean empty = stop.isZero();
      double noValue = 0.0;
      if (empty) {
         return new PriceValue(0.0);
      }
      TradeDialogState value = (TradeDialogState) ((MutableStateFlow) this.target).getValue();
      double point = value.point;
      Double positivePoint = point;
      // A point that is zero, negative or NaN falls back to 1e-05.
      if (!(point > 0.0)) {
         positivePoint = null;
      }
      double pointSize = positivePoint != null ? positivePoint.doubleValue() : 1e-05;
      double scale = value.pointScale;
      Double positiveScale = scale;
      // pointScale gets the same treatment and falls back to 1.0.
      if (!(scale > 0.0)) {
         positiveScale = null;
      }
      double pointScale = positiveScale != null ? positiveScale.doubleValue() : 1.0;
      int direction;
      // direction is +1 where the stop lies above the entry price (stop loss on a sell, take
      // profit on a buy) and -1 where it lies below.
      if (type == StopsType.STOP_LOSS ? !buy : buy) {
         direction = 1;
      } else {
         direction = -1;
      }
      double stopPrice;
      if (stop instanceof PriceValue) {
         stopPrice = ((PriceValue) stop).price;
      } else if (stop instanceof AbsoluteStop) {
         // Example: a buy take profit of 50 points, with point 0.00001 and price 1.10000, gives
         // 1.10000 + 50 × 0.00001 = 1.10050.
         stopPrice = ((AbsoluteStop) stop).points * direction * pointSize + price;
      } else {
         if (!(stop instanceof PipsStop)) {
            Logger3.noBranch();
            return null;
         }
         stopPrice = calcPriceClose(((PipsStop) stop).amount, price, buy);
      }
      int ordinal = mode.ordinal();
      if (ordinal != 0) {
         if (ordinal != 1) {
            if (ordinal == 2) {
               // A zero price maps to a zero amount instead of asking the terminal.
               double amount = stopPrice != 0.0 ? calcProfit(stopPrice, price, buy) : noValue;
               return new PipsStop(amount);
            }
            Logger3.noBranch();
            return null;
         }
         // Converting back with pointScale 100000 turns the example above into rint(0.00050 ×
         // 100000) = 50. rint rounds halves to the even integer, so 12.5 becomes 12. A zero price
         // stays 0 points rather than becoming a distance from price.
         int points = stopPrice == 0.0 ? 0 : (int) Math.rint((stopPrice - price) * direction * pointScale);
         return new AbsoluteStop(points);
      }
      return new PriceValue(normalizePrice(stopPrice));
   }

   /**
    * With no stored value, status defaults to 4. Status 0 shows the id with a copy button, 1 not
    * supported, 2 or 3 an invalid account, and 4 not registered with a retry button. Any other
    * value shows only the title and OK.
    */
   public final void showPushIdDialog(Context context) {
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
                  builder.setNeutralButton(R.string.retry, new SkipClickListener(this, context, (byte) 13));
               }
            } else {
               builder.setMessage(R.string.error_invalid_account);
            }
         } else {
            builder.setMessage(R.string.error_not_supported);
         }
      } else {
         String message = context.getString(R.string.my_id, Settings.getPushId()) + "\n\n"
               + context.getString(R.string.push_id_description);
         ((DialogParams) builder.params).message = message;
         builder.setNeutralButton(R.string.copy, new ContactBrokerClickListener(this, (byte) 12));
      }
      builder.setTitle(R.string.push_id);
      builder.setPositiveButton(R.string.ok, null);
      builder.create().show();
   }

   /**
    * Walks from "from" toward "to", excluding "to"; equal bounds return null. A preferred match
    * returns at once. An acceptable match is only remembered, so the last one seen wins. The
    * shared bounds object makes overlapping calls unsafe.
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
    * Double-checked under this instance's lock, so the path is resolved once. A file left in the
    * backed-up files directory is moved into the no-backup directory.
    */
   public final File getInstallationFile() {
      if ((File) this.target == null) {
         synchronized (this) {
            if ((File) this.target == null) {
               String fileName = "PersistedInstallation." + ((AppInstance) this.extra).persistenceKey() + ".json";
               AppInstance app = (AppInstance) this.extra;
               app.checkNotDeleted();
               File noBackupFilesDir = app.applicationContext.getNoBackupFilesDir();
               File file = new File(noBackupFilesDir, fileName);
               this.target = file;
               if (file.exists()) {
                  return (File) this.target;
               }
               AppInstance backupApp = (AppInstance) this.extra;
               backupApp.checkNotDeleted();
               File filesDir = backupApp.applicationContext.getFilesDir();
               File backupFile = new File(filesDir, fileName);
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
   public final void onTaskFailure(Exception e) {
      PushMessagesFragment fragment = (PushMessagesFragment) this.extra;
      if (!fragment.isAttached()) {
         return;
      }
      fragment.listAdapter.refresh();
   }

   /**
    * Ordinal 0 starts from the chart's initial high price and 1 from its initial low; a level of 0
    * means no stop. A level equal to the price is pushed stopsLevel points away. Example: a buy at
    * 1.10000 with stopsLevel 30 and point 0.00001 gives 1.09970 for 0 and 1.10030 for 1.
    */
   public final StopsPrice computeTakeProfitPrice(StopsType type) {
      TradeDialogState value = (TradeDialogState) ((MutableStateFlow) this.target).getValue();
      int selectedChart = Chart.getSelectedChart();
      ActionType action = value.action;
      PositionRecord2 position;
      int orderType;
      // Position modification and close use the position's own type; otherwise the dialog's order
      // type is used.
      if ((action == ActionType.MODIFY_POSITION || action == ActionType.CLOSE_POSITION) && (position = value.position) != null) {
         orderType = position.type;
      } else {
         orderType = value.orderTypeInfo().code();
      }
      int ordinal = type.ordinal();
      double level;
      if (ordinal != 0) {
         if (ordinal != 1) {
            Logger3.noBranch();
            return null;
         }
         level = Chart.getInitialLowPrice(selectedChart, orderType);
      } else {
         level = Chart.getInitialHighPrice(selectedChart, orderType);
      }
      if (level == 0.0) {
         return new PriceValue(0.0);
      }
      boolean buy = value.isBuy();
      double price = value.price(buy);
      if (normalizePrice(level) == normalizePrice(price)) {
         double offset = value.stopsLevel * value.point;
         int typeOrdinal = type.ordinal();
         if (typeOrdinal != 0) {
            if (typeOrdinal != 1) {
               Logger3.noBranch();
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
      return convertStop(new PriceValue(level), value.stopsMode, price, type, buy);
   }

   /**
    * Identifier 0 means no such string in that package, so null is returned.
    */
   public final String getStringResource(String name) {
      String packageName = (String) this.extra;
      Resources resources = (Resources) this.target;
      int identifier = resources.getIdentifier(name, "string", packageName);
      if (identifier == 0) {
         return null;
      }
      return resources.getString(identifier);
   }

   /**
    * The branch depends on kind. Kind 8 refreshes the list only when the fragment is attached and
    * the thumbnail was stored.
    */
   @Override
   public final void onSuccess(Object result) {
      byte kind = this.kind;
      boolean provided = false;
      switch (kind) {
         case 8:
            {
               byte[] bytes = (byte[]) result;
               PushMessagesFragment fragment = (PushMessagesFragment) this.extra;
               if (fragment.isAttached()) {
                  MiniatureBase base = new MiniatureBase();
                  LinkPreview preview = (LinkPreview) this.target;
                  if (base.store(preview.cacheKey, bytes, preview.width, preview.height)) {
                     fragment.listAdapter.refresh();
                  }
               }
               return;
            }
         case 18:
            {
               SurfaceOutputResult output = (SurfaceOutputResult) result;
               ((SurfaceOutputConsumer) ((SupportedSizeResolver) this.extra).delegate).accept(output);
               return;
            }
         case 19:
            {
               // complete must return true; a future completed before fails this check.
               CoroutineBuilders.checkState(null, ((FutureCompleter) this.target).complete(null));
               return;
            }
         case 20:
            {
               ResultConsumer consumer = (ResultConsumer) this.target;
               Surface surface = (Surface) this.extra;
               consumer.accept(new SurfaceResult(0, surface));
               return;
            }
         default:
            {
               // provided is never set, so a result with code 3 fails the check and every other
               // code passes.
               CoroutineBuilders.checkState("Unexpected result from SurfaceRequest. Surface was provided twice.",
                     ((SurfaceResult) result).code != 3 ? true : provided);
               FeatureFlags.debug("TextureViewImpl", "SurfaceTexture about to manually be destroyed");
               ((SurfaceTexture) this.target).release();
               TextureViewPreview preview = ((SurfaceTextureCallback) this.extra).owner;
               if (preview.pendingTexture != null) {
                  preview.pendingTexture = null;
               }
               return;
            }
      }
   }

   /**
    * Writes a temp file in the files directory and then renames it over the installation file, so
    * readers see either the old content or the new, never a partial write. A JSON or IO failure
    * leaves the old file in place.
    */
   public final void saveInstallation(InstallationEntry entry) {
      try {
         JSONObject object = new JSONObject();
         object.put("Fid", entry.fid);
         object.put("Status", ArrayUtils.statusOrdinal(entry.status));
         object.put("AuthToken", entry.authToken);
         object.put("RefreshToken", entry.refreshToken);
         object.put("TokenCreationEpochInSecs", entry.tokenCreationEpochInSecs);
         object.put("ExpiresInSecs", entry.expiresInSecs);
         object.put("FisError", entry.fisError);
         AppInstance app = (AppInstance) this.extra;
         app.checkNotDeleted();
         File file = File.createTempFile("PersistedInstallation", "tmp", app.applicationContext.getFilesDir());
         FileOutputStream stream = new FileOutputStream(file);
         stream.write(object.toString().getBytes("UTF-8"));
         stream.close();
         if (!file.renameTo(getInstallationFile())) {
            throw new IOException("unable to rename the tmpfile to PersistedInstallation");
         }
      } catch (JSONException | IOException e) {}
   }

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

   public final double normalizePrice(double price) {
      TradeDialogState value = (TradeDialogState) ((MutableStateFlow) this.target).getValue();
      double tickSize = value.tickSize;
      return PriceMath.normalize(value.digits, price, tickSize);
   }

   /**
    * A trade dialog is preferred, and its observer is added to the host lifecycle before it is
    * shown. The screen fallback runs only with connection status 4, trading allowed and symbol
    * info present; otherwise nothing happens.
    */
   public final void openOrderScreen(Context context, ScreenHost host, TradeAction action, int origin) {
      RouterHost router = (RouterHost) this.target;
      AccountsBase base = AccountsBase.getInstance();
      if (base != null) {
         AccountRecord record = base.accountCurrent();
         if (record != null) {
            StopsListener dialog = TransactionUtilsKt.buildTradeDialog(context, record, action.symbol, 1, new CloseUseCase(router, (byte) 2));
            DismissOnStopObserver observer = new DismissOnStopObserver(dialog, host, (byte) 0);
            if (dialog != null) {
               host.ensureLifecycle();
               host.lifecycleRegistry.addObserver(observer);
               dialog.show();
               return;
            }
            Terminal terminal = (Terminal) ((LazyValue) this.extra).get();
            if (terminal != null) {
               String symbol = action.symbol;
               if (terminal.network.networkConnectionStatus() == 4 && terminal.tradeAllowed()) {
                  SymbolInfo info = terminal.symbolsInfo(symbol);
                  if (info != null) {
                     // A volume of 0 is replaced by the symbol minimum, which changes the caller's
                     // action.
                     if (action.volume == 0L) {
                        action.volume = VolumeDefaults.minVolume(info);
                     }
                     TradePosition position = terminal.tradeIsFIFOMode() ? Positions.findFifoPosition(symbol, terminal) : null;
                     TradeActionRequest request = new TradeActionRequest((byte) 1);
                     request.setAction(action, position);
                     request.origin = origin;
                     Bundle bundle = request.toBundle();
                     NavigationOptions options = new NavigationOptions(false, false, R.id.nav_quotes, false, false, -1, -1, -1, -1);
                     ((FragmentRouter) router).navigate(R.id.content, R.id.nav_order, bundle, options);
                  }
               }
            }
         }
      }
   }

   /**
    * Restore must happen before the owner reaches STARTED and only once. Without the registry key,
    * restoredState stays null but the registry still counts as restored.
    */
   public final void performRestore(Bundle bundle) {
      SavedStateRegistryAttacher registry = (SavedStateRegistryAttacher) this.target;
      VersionedSource owner = registry.owner;
      if (!registry.attached) {
         registry.attach();
      }
      if (owner.lifecycle().state.compareTo(LifecycleState.STARTED) < 0) {
         if (!registry.restored) {
            Bundle restoredState = null;
            if (bundle != null && bundle.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")) {
               restoredState = bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
               if (restoredState == null) {
                  FlowCollectorUtils.throwMissingKey("androidx.lifecycle.BundlableSavedStateRegistry.key");
                  throw null;
               }
            }
            registry.restoredState = restoredState;
            registry.restored = true;
            return;
         }
         Checks.illegalState("SavedStateRegistry was already restored.");
         return;
      }
      BodyReaderHelper.failWithState(owner.lifecycle().state, "performRestore cannot be called when owner is ");
   }

   @Override
   public final String toString() {
      switch (this.kind) {
         case 6:
            {
               Matrix3Data matrix = (Matrix3Data) this.target;
               String s = "[ ";
               if (matrix != null) {
                  // Prints all nine stored values in index order.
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
    * Collects every provider's state under one bundle key. Unconsumed restored entries are copied
    * in first, so keys nobody consumed survive another save, and a provider with the same key
    * replaces them. Nothing is written when the result is empty.
    */
   public final void saveState(Bundle outBundle) {
      SavedStateRegistryAttacher registry = (SavedStateRegistryAttacher) this.target;
      Bundle state = BundleUtils.bundleOf(Arrays.copyOf(new PriceValuePair[0], 0));
      Bundle restoredState = registry.restoredState;
      if (restoredState != null) {
         state.putAll(restoredState);
      }
      synchronized (registry.lock) {
         ProviderMap providers = registry.providers;
         Object[] keys = providers.keys;
         Object[] values = providers.values;
         long[] metadata = providers.metadata;
         int lastGroup = metadata.length - 2;
         if (lastGroup >= 0) {
            int group = 0;
            while (true) {
               long word = metadata[group];
               // Each metadata byte below 0x80 marks an occupied slot
               if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                  // Yields 8 for every group before lastGroup and 7 for lastGroup itself, after
                  // which the loop stops.
                  int slots = 8 - (~(group - lastGroup) >>> 31);
                  for (int slot = 0; slot < slots; slot++) {
                     if ((0xffL & word) < 128L) {
                        int index = (group << 3) + slot;
                        Object key = keys[index];
                        StateProvider provider = (StateProvider) values[index];
                        String name = (String) key;
                        Bundle saved = provider.saveState();
                        state.putBundle(name, saved);
                     }
                     // Shifts the next slot's control byte into the low 8 bits.
                     word >>= 8;
                  }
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
    * flag must be 4 (pre) or 8 (post). Only that bit is cleared, and the matching info is
    * returned. If the bit is not set, the entry is left as is and null is returned.
    */
   public final HolderInfo consumeCallbacks(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int flag) {
      InfoArrayMap infos = (InfoArrayMap) this.target;
      int index = infos.indexOfKey(holder);
      if (index >= 0) {
         ItemInfo info = (ItemInfo) infos.valueAt(index);
         if (info != null) {
            int flags = info.flags;
            if ((flags & flag) != 0) {
               int remaining = info.flags = flags & ~flag;
               HolderInfo result;
               if (flag == 4) {
                  result = info.preInfo;
               } else {
                  if (flag != 8) {
                     Checks.illegalArgument("Must provide flag PRE or POST");
                     return null;
                  }
                  result = info.postInfo;
               }
               // 0xc is 4 | 8. Once neither pre nor post info remains, the entry is removed and
               // recycled with its fields cleared, so the pool keeps no references.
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

   /**
    * Kind 19 cancels the extra future without interrupting on cancellation and completes normally
    * on any other failure. Kind 20 accepts only cancellation and reports code 1 with the surface.
    * Any other kind throws.
    */
   @Override
   public final void onFailure(Throwable e) {
      switch (this.kind) {
         case 18:
            {
               byte target = ((SurfaceNodeInfo) this.target).target;
               if (target == 2 && e instanceof CancellationException) {
                  FeatureFlags.debug("SurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.");
               } else {
                  FeatureFlags.warn("SurfaceProcessorNode",
                        "Downstream node failed to provide Surface. Target: ".concat(ViewUtils2.describe(target)), e);
               }
               return;
            }
         case 19:
            if (e instanceof RequestCancelledException) {
               CoroutineBuilders.checkState(null, ((CancellableFuture) this.extra).cancel(false));
            } else {
               CoroutineBuilders.checkState(null, ((FutureCompleter) this.target).complete(null));
            }
            return;
         case 20:
            {
               boolean cancelled = e instanceof RequestCancelledException;
               CoroutineBuilders.checkState("Camera surface session should only fail with request cancellation. Instead failed due to:\n"
                     + e, cancelled);
               ResultConsumer consumer = (ResultConsumer) this.target;
               Surface surface = (Surface) this.extra;
               consumer.accept(new SurfaceResult(1, surface));
               return;
            }
         default:
            throw new IllegalStateException("SurfaceReleaseFuture did not complete nicely.", e);
      }
   }

   /**
    * A missing or unparsable file is read as an empty object, so every field falls back to its
    * default. Status is stored as an index into statusValues, which must stay in step with
    * statusOrdinal in saveInstallation.
    */
   public final InstallationEntry readInstallation() {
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
      int unsetStatus = InstallationEntry.UNSET_STATUS;
      byte setFlags = (byte) ((byte) (0 | 2) | 1);
      int status = ArrayUtils.statusValues(5)[statusIndex];
      if (status != 0) {
         byte flags = (byte) ((byte) (setFlags | 2) | 1);
         if (flags == 3 && status != 0) {
            return new InstallationEntry(fid, status, authToken, refreshToken, expiresInSecs, tokenCreationEpochInSecs, fisError);
         }
         StringBuilder builder = new StringBuilder();
         if (status == 0) {
            builder.append(" registrationStatus");
         }
         if ((flags & 1) == 0) {
            builder.append(" expiresInSecs");
         }
         if ((flags & 2) == 0) {
            builder.append(" tokenCreationEpochInSecs");
         }
         Logger3.fail(builder, "Missing required properties:");
         return null;
      }
      BodyReaderHelper.nullPointer("Null registrationStatus");
      return null;
   }

   /**
    * Kind 27 sends the same insets to every child and keeps, per side, the smallest inset a child
    * returns. Already consumed insets skip the children.
    */
   @Override
   public final DataSourceHolder onApplyWindowInsets(View view, DataSourceHolder insets) {
      switch (this.kind) {
         case 27:
            {
               ViewGroup pager = (ViewPager) this.extra;
               DataSourceHolder applied = InsetsDispatcher.applyInsets(view, insets);
               if (!applied.impl.isConsumed()) {
                  Rect rect = (Rect) this.target;
                  rect.left = applied.leftInset();
                  rect.top = applied.topInset();
                  rect.right = applied.rightInset();
                  rect.bottom = applied.bottomInset();
                  int childCount = pager.getChildCount();
                  for (int i = 0; i < childCount; i++) {
                     DataSourceHolder childInsets = InsetsDispatcher.dispatchInsets(pager.getChildAt(i), applied);
                     rect.left = Math.min(childInsets.leftInset(), rect.left);
                     rect.top = Math.min(childInsets.topInset(), rect.top);
                     rect.right = Math.min(childInsets.rightInset(), rect.right);
                     rect.bottom = Math.min(childInsets.bottomInset(), rect.bottom);
                  }
                  applied = applied.replaceInsets(rect.left, rect.top, rect.right, rect.bottom);
               }
               return applied;
            }
         default:
            {
               InsetsHandler handler = (InsetsHandler) this.target;
               InsetsPadding padding = (InsetsPadding) this.extra;
               // A fresh copy is passed so the handler cannot change the stored initial padding.
               InsetsPadding copy = new InsetsPadding();
               copy.start = padding.start;
               copy.top = padding.top;
               copy.end = padding.end;
               copy.bottom = padding.bottom;
               return handler.handleInsets(view, insets, copy);
            }
      }
   }

   /**
    * Registers a provider under a key that must be unique; a key already present throws. The
    * search below probes the table in groups of 8 control bytes. It runs under the same lock
    * saveState iterates under, so the table cannot change mid-scan.
    */
   public final void registerProvider(String key, StateProvider provider) {
      SavedStateRegistryAttacher registry = (SavedStateRegistryAttacher) this.target;
      synchronized (registry.lock) {
         ProviderMap providers = registry.providers;
         // The multiply and fold mix the key hash. The low 7 bits become the tag kept in a control
         // byte, and the remaining bits choose the first probe slot within mask.
         int hash = key.hashCode() * -862048943;
         int spread = hash ^ hash << 16;
         int lowBits = spread & 0x7f;
         int mask = providers.mask;
         int probe = spread >>> 7 & mask;
         int probeOffset = 0;
         while (true) {
            long[] metadata = providers.metadata;
            int wordIndex = probe >> 3;
            int shift = (probe & 7) << 3;
            // Reads the 8 control bytes starting at probe, even when probe is not a multiple of 8,
            // by taking the tail from the next word. When shift is 0 the right operand is 0, which
            // drops that term. Without it, Java would treat the shift by 64 as a shift by 0 and OR
            // in the whole next word.
            long group = metadata[wordIndex] >>> shift | metadata[wordIndex + 1] << 64 - shift & -(long) shift >> 63;
            // 72340172838076673L is 0x0101010101010101, so this copies the tag into every byte.
            // After the XOR, a byte is zero exactly where the stored tag equals ours.
            long matches = lowBits * 72340172838076673L ^ group;
            // This zero-byte test sets the high bit of each byte that became zero. It can flag
            // extra bytes, so every candidate is confirmed by comparing the stored key.
            long candidates = matches - 72340172838076673L & ~matches & 0x8080808080808080L;
            while (true) {
               int found;
               if (candidates != 0L) {
                  found = (Long.numberOfTrailingZeros(candidates) >> 3) + probe & mask;
                  if (!ObjectUtils.areEqual(providers.keys[found], key)) {
                     // Clears the lowest candidate bit and tries the next slot in the same group.
                     candidates &= candidates - 1L;
                     continue;
                  }
               } else {
                  // If this group holds an empty slot, the key cannot appear later in the probe
                  // sequence, so it is absent. Otherwise probing moves on by 8, then 16, then 24
                  // slots, wrapping with mask.
                  if ((group & ~group << 6 & 0x8080808080808080L) == 0L) {
                     probeOffset += 8;
                     probe = probe + probeOffset & mask;
                     break;
                  }
                  found = -1;
               }
               if (found >= 0) {
                  throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
               }
               // put places the entry itself; the search above only decides whether the key is a
               // duplicate.
               registry.providers.put(key, provider);
               return;
            }
         }
      }
   }
}
