/*
 * Supplies, for one view-model scope, the table that maps each injectable view-model class to the
 * object that builds it. The constructor keeps the application component, the activity's retained
 * dependency holder and the view model's saved state. It then makes 53 ModuleProvider objects,
 * giving each the same inputs, this scope, its own index from 0 to 52 and kind 0.
 * getHiltViewModelMap pairs the provider with index i with VIEW_MODELS[i], and keySet lists
 * exactly the classes of VIEW_MODELS. The array order, the provider fields and the index handed to
 * each provider must therefore stay in step.
 */
package unnamed;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import net.syronix.metatrader5.trade.BulkViewModel;

/**
 * The component of one injected view model: made for each view model the activity's factory
 * builds, over the application component, the activity's retained holder and the view model's
 * saved state. The n-th provider builds the n-th class of VIEW_MODELS, a new one on each call.
 */
public final class ModuleScope implements ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, ModuleEntryPoint {
    /**
     * The injected view models, in the order of ModuleProvider's indexes.
     */
    public static final Class<?>[] VIEW_MODELS = {
            SessionViewModel.class,
            AccountManager2.class,
            AddAccountViewModel.class,
            BrokerInfoRequester.class,
            BrokerSearchController.class,
            BulkViewModel.class,
            CertificateImportViewModel.class,
            TerminalSessionManager.class,
            ChangePasswordViewModel.class,
            Listener.class,
            ChartToolbarViewModel.class,
            ChartsViewModel.class,
            Aggregator.class,
            BitmapTarget.class,
            ChatDialogController.class,
            Publisher2.class,
            ChatMessageSender.class,
            EmptyComponent.class,
            ChatUserListHolder.class,
            ChatAttachmentsViewModel.class,
            ConnectionViewModel.class,
            ServerViewModel.class,
            ServerEditViewModel.class,
            NullDefault.class,
            IndicatorSettingsViewModel.class,
            LogFileWatcher.class,
            Buffer2.class,
            CameraController.class,
            TerminalAccountManager.class,
            MailboxViewModel.class,
            MailMessageController.class,
            TerminalStartupController.class,
            Orchestrator.class,
            AccountsMigrationParams.class,
            ObjectSettingsEditor.class,
            Parser.class,
            NewsViewModel.class,
            ActivityState.class,
            IntervalTimer.class,
            Loader2.class,
            Throttle.class,
            PaymentController.class,
            TradeActionController.class,
            RegistrationViewModel.class,
            TerminalEventHub.class,
            ReportViewModel.class,
            QuoteListViewModel.class,
            SettingsViewModel.class,
            Probe.class,
            Adapter2.class,
            ScanController.class,
            Importer.class,
            TradeUpdateViewModel.class
    };

    /**
     * Read in this class only by the constructor, which hands it to every provider; after that it
     * stays reachable as a public field of the scope.
     */
    public final AppComponent component;
    /**
     * Passed to every provider as an argument of its own, next to the component and this scope.
     */
    public final DependencyHolder dependencyHolder;
    /**
     * The constructor gives this handle to no provider directly; the providers receive this scope
     * object, which carries it.
     */
    public final SavedStateHandle session;
    /**
     * Field numbers run one above the provider's index: viewModelProvider1 has index 0,
     * viewModelProvider6 has index 5, which lines up with VIEW_MODELS[5], BulkViewModel, and
     * viewModelProvider53 has index 52, the last class, TradeUpdateViewModel.
     */
    public final ModuleProvider viewModelProvider1;
    public final ModuleProvider viewModelProvider2;
    public final ModuleProvider viewModelProvider3;
    public final ModuleProvider viewModelProvider4;
    public final ModuleProvider viewModelProvider5;
    public final ModuleProvider viewModelProvider6;
    public final ModuleProvider viewModelProvider7;
    public final ModuleProvider viewModelProvider8;
    public final ModuleProvider viewModelProvider9;
    public final ModuleProvider viewModelProvider10;
    public final ModuleProvider viewModelProvider11;
    public final ModuleProvider viewModelProvider12;
    public final ModuleProvider viewModelProvider13;
    public final ModuleProvider viewModelProvider14;
    public final ModuleProvider viewModelProvider15;
    public final ModuleProvider viewModelProvider16;
    public final ModuleProvider viewModelProvider17;
    public final ModuleProvider viewModelProvider18;
    public final ModuleProvider viewModelProvider19;
    public final ModuleProvider viewModelProvider20;
    public final ModuleProvider viewModelProvider21;
    public final ModuleProvider viewModelProvider22;
    public final ModuleProvider viewModelProvider23;
    public final ModuleProvider viewModelProvider24;
    public final ModuleProvider viewModelProvider25;
    public final ModuleProvider viewModelProvider26;
    public final ModuleProvider viewModelProvider27;
    public final ModuleProvider viewModelProvider28;
    public final ModuleProvider viewModelProvider29;
    public final ModuleProvider viewModelProvider30;
    public final ModuleProvider viewModelProvider31;
    public final ModuleProvider viewModelProvider32;
    public final ModuleProvider viewModelProvider33;
    public final ModuleProvider viewModelProvider34;
    public final ModuleProvider viewModelProvider35;
    public final ModuleProvider viewModelProvider36;
    public final ModuleProvider viewModelProvider37;
    public final ModuleProvider viewModelProvider38;
    public final ModuleProvider viewModelProvider39;
    public final ModuleProvider viewModelProvider40;
    public final ModuleProvider viewModelProvider41;
    public final ModuleProvider viewModelProvider42;
    public final ModuleProvider viewModelProvider43;
    public final ModuleProvider viewModelProvider44;
    public final ModuleProvider viewModelProvider45;
    public final ModuleProvider viewModelProvider46;
    public final ModuleProvider viewModelProvider47;
    public final ModuleProvider viewModelProvider48;
    public final ModuleProvider viewModelProvider49;
    public final ModuleProvider viewModelProvider50;
    public final ModuleProvider viewModelProvider51;
    public final ModuleProvider viewModelProvider52;
    public final ModuleProvider viewModelProvider53;

    /**
     * Every construction makes all 53 providers in one pass, whichever single view model is then
     * wanted from the scope.
     */
    public ModuleScope(AppComponent component, DependencyHolder dependencyHolder, SavedStateHandle session) {
        this.component = component;
        this.dependencyHolder = dependencyHolder;
        this.session = session;
        // All providers get the same component, holder and scope, and the trailing byte is 0 for
        // all of them; only the index differs, and it alone tells a provider apart from the other
        // 52.
        viewModelProvider1 = new ModuleProvider(component, dependencyHolder, this, 0, (byte) 0);
        viewModelProvider2 = new ModuleProvider(component, dependencyHolder, this, 1, (byte) 0);
        viewModelProvider3 = new ModuleProvider(component, dependencyHolder, this, 2, (byte) 0);
        viewModelProvider4 = new ModuleProvider(component, dependencyHolder, this, 3, (byte) 0);
        viewModelProvider5 = new ModuleProvider(component, dependencyHolder, this, 4, (byte) 0);
        viewModelProvider6 = new ModuleProvider(component, dependencyHolder, this, 5, (byte) 0);
        viewModelProvider7 = new ModuleProvider(component, dependencyHolder, this, 6, (byte) 0);
        viewModelProvider8 = new ModuleProvider(component, dependencyHolder, this, 7, (byte) 0);
        viewModelProvider9 = new ModuleProvider(component, dependencyHolder, this, 8, (byte) 0);
        viewModelProvider10 = new ModuleProvider(component, dependencyHolder, this, 9, (byte) 0);
        viewModelProvider11 = new ModuleProvider(component, dependencyHolder, this, 10, (byte) 0);
        viewModelProvider12 = new ModuleProvider(component, dependencyHolder, this, 11, (byte) 0);
        viewModelProvider13 = new ModuleProvider(component, dependencyHolder, this, 12, (byte) 0);
        viewModelProvider14 = new ModuleProvider(component, dependencyHolder, this, 13, (byte) 0);
        viewModelProvider15 = new ModuleProvider(component, dependencyHolder, this, 14, (byte) 0);
        viewModelProvider16 = new ModuleProvider(component, dependencyHolder, this, 15, (byte) 0);
        viewModelProvider17 = new ModuleProvider(component, dependencyHolder, this, 16, (byte) 0);
        viewModelProvider18 = new ModuleProvider(component, dependencyHolder, this, 17, (byte) 0);
        viewModelProvider19 = new ModuleProvider(component, dependencyHolder, this, 18, (byte) 0);
        viewModelProvider20 = new ModuleProvider(component, dependencyHolder, this, 19, (byte) 0);
        viewModelProvider21 = new ModuleProvider(component, dependencyHolder, this, 20, (byte) 0);
        viewModelProvider22 = new ModuleProvider(component, dependencyHolder, this, 21, (byte) 0);
        viewModelProvider23 = new ModuleProvider(component, dependencyHolder, this, 22, (byte) 0);
        viewModelProvider24 = new ModuleProvider(component, dependencyHolder, this, 23, (byte) 0);
        viewModelProvider25 = new ModuleProvider(component, dependencyHolder, this, 24, (byte) 0);
        viewModelProvider26 = new ModuleProvider(component, dependencyHolder, this, 25, (byte) 0);
        viewModelProvider27 = new ModuleProvider(component, dependencyHolder, this, 26, (byte) 0);
        viewModelProvider28 = new ModuleProvider(component, dependencyHolder, this, 27, (byte) 0);
        viewModelProvider29 = new ModuleProvider(component, dependencyHolder, this, 28, (byte) 0);
        viewModelProvider30 = new ModuleProvider(component, dependencyHolder, this, 29, (byte) 0);
        viewModelProvider31 = new ModuleProvider(component, dependencyHolder, this, 30, (byte) 0);
        viewModelProvider32 = new ModuleProvider(component, dependencyHolder, this, 31, (byte) 0);
        viewModelProvider33 = new ModuleProvider(component, dependencyHolder, this, 32, (byte) 0);
        viewModelProvider34 = new ModuleProvider(component, dependencyHolder, this, 33, (byte) 0);
        viewModelProvider35 = new ModuleProvider(component, dependencyHolder, this, 34, (byte) 0);
        viewModelProvider36 = new ModuleProvider(component, dependencyHolder, this, 35, (byte) 0);
        viewModelProvider37 = new ModuleProvider(component, dependencyHolder, this, 36, (byte) 0);
        viewModelProvider38 = new ModuleProvider(component, dependencyHolder, this, 37, (byte) 0);
        viewModelProvider39 = new ModuleProvider(component, dependencyHolder, this, 38, (byte) 0);
        viewModelProvider40 = new ModuleProvider(component, dependencyHolder, this, 39, (byte) 0);
        viewModelProvider41 = new ModuleProvider(component, dependencyHolder, this, 40, (byte) 0);
        viewModelProvider42 = new ModuleProvider(component, dependencyHolder, this, 41, (byte) 0);
        viewModelProvider43 = new ModuleProvider(component, dependencyHolder, this, 42, (byte) 0);
        viewModelProvider44 = new ModuleProvider(component, dependencyHolder, this, 43, (byte) 0);
        viewModelProvider45 = new ModuleProvider(component, dependencyHolder, this, 44, (byte) 0);
        viewModelProvider46 = new ModuleProvider(component, dependencyHolder, this, 45, (byte) 0);
        viewModelProvider47 = new ModuleProvider(component, dependencyHolder, this, 46, (byte) 0);
        viewModelProvider48 = new ModuleProvider(component, dependencyHolder, this, 47, (byte) 0);
        viewModelProvider49 = new ModuleProvider(component, dependencyHolder, this, 48, (byte) 0);
        viewModelProvider50 = new ModuleProvider(component, dependencyHolder, this, 49, (byte) 0);
        viewModelProvider51 = new ModuleProvider(component, dependencyHolder, this, 50, (byte) 0);
        viewModelProvider52 = new ModuleProvider(component, dependencyHolder, this, 51, (byte) 0);
        viewModelProvider53 = new ModuleProvider(component, dependencyHolder, this, 52, (byte) 0);
    }

    /**
     * The view-model classes as the key set of the factory: each one this component builds.
     */
    public static Map<Class<?>, Boolean> keySet() {
        // Builds a new HashMap on every call. Each class maps to TRUE, so a class listed twice in
        // VIEW_MODELS would become a single key, and the key set would then be smaller than the
        // array.
        Map<Class<?>, Boolean> keys = new HashMap<>();
        for (Class<?> viewModel : VIEW_MODELS) {
            keys.put(viewModel, Boolean.TRUE);
        }
        // The unmodifiable view stops changes to the inner map, and the ClassKeyMap wrapper is
        // what the caller receives as the key set.
        return new ClassKeyMap(Collections.unmodifiableMap(keys));
    }

    /**
     * Builds a fresh map on each call, one entry per provider; nothing is cached between calls, so
     * two calls return two distinct maps that wrap the same providers.
     */
    @Override
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        // Listed in index order so that position i holds the provider made with index i. Adding a
        // view model means adding a new field, a constructor line with the next index, an entry at
        // the end of this array and the class at the same position of VIEW_MODELS.
        ModuleProvider[] providers = {viewModelProvider1, viewModelProvider2, viewModelProvider3, viewModelProvider4, viewModelProvider5, viewModelProvider6, viewModelProvider7, viewModelProvider8, viewModelProvider9, viewModelProvider10, viewModelProvider11, viewModelProvider12, viewModelProvider13, viewModelProvider14, viewModelProvider15, viewModelProvider16, viewModelProvider17, viewModelProvider18, viewModelProvider19, viewModelProvider20, viewModelProvider21, viewModelProvider22, viewModelProvider23, viewModelProvider24, viewModelProvider25, viewModelProvider26, viewModelProvider27, viewModelProvider28, viewModelProvider29, viewModelProvider30, viewModelProvider31, viewModelProvider32, viewModelProvider33, viewModelProvider34, viewModelProvider35, viewModelProvider36, viewModelProvider37, viewModelProvider38, viewModelProvider39, viewModelProvider40, viewModelProvider41, viewModelProvider42, viewModelProvider43, viewModelProvider44, viewModelProvider45, viewModelProvider46, viewModelProvider47, viewModelProvider48, viewModelProvider49, viewModelProvider50, viewModelProvider51, viewModelProvider52, viewModelProvider53};
        Map<Class<?>, Provider<ViewModel>> map = new HashMap<>();
        // Runs providers.length times, that is 53. VIEW_MODELS must have at least as many entries,
        // or VIEW_MODELS[i] throws ArrayIndexOutOfBoundsException, and any class past the 53rd
        // would get no entry.
        for (int i = 0; i < providers.length; i++) {
            // A local copy is needed for each round because the lambda can capture only
            // effectively final variables, and i changes every round.
            ModuleProvider provider = providers[i];
            // Each entry calls provider.get() only when it is itself asked and casts the result to
            // ViewModel. For example, looking up ChartsViewModel.class gives the wrapper around
            // viewModelProvider12, which has index 11. A class missing from VIEW_MODELS gives null
            // from map.get.
            map.put(VIEW_MODELS[i], () -> (ViewModel) provider.get());
        }
        // The caller gets a read-only view, so put or remove on it throws
        // UnsupportedOperationException.
        return Collections.unmodifiableMap(map);
    }

    /**
     * No view model here is built with assisted arguments.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        // Collections.emptyMap is a shared immutable map, so every lookup by class returns null.
        return Collections.emptyMap();
    }
}
