/*
 * Application base that runs dependency injection once, on the first onCreate, before the
 * framework's own onCreate. It takes the generated component, pulls providers from it to build the
 * App's coordinator, and builds a worker dispatcher from a one-entry map. That map ties the
 * campaign-check worker's class name to its provider. Because it casts this to App, the concrete
 * application must be App or a subclass of it.
 */
package net.syronix.metatrader5;

import android.app.Application;

import net.syronix.channels.NotificationsBase;
import net.syronix.dns.DNSManager;

import unnamed.AnalyticsService;
import unnamed.AppComponent;
import unnamed.AppCoordinator;
import unnamed.AppInjector;
import unnamed.ComponentManager;
import unnamed.ComponentManagerHolder;
import unnamed.EntryMap;
import unnamed.MultiRoleHolder;
import unnamed.Registrar;
import unnamed.SectorNames;
import unnamed.SystemServices;
import unnamed.WorkerDispatcher;

public abstract class Hilt_App extends Application implements ComponentManagerHolder {
    /**
     * The same component manager serves both generatedComponent and the injection in onCreate, so
     * both read one component.
     */
    public final ComponentManager componentManager = new ComponentManager(new MultiRoleHolder(this, (byte) 22));
    /**
     * Guards against a second injection if onCreate runs again on this instance.
     */
    public boolean injected=false;

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        if (!injected) {
            injected=true;

                // Holds one key/value pair: the worker's class name at index 0 and its provider at
                // index 1. The 1 passed to EntryMap.create below matches this single pair.
                Object[] arr0=new Object[2];
                arr0[0]="net.syronix.metatrader5.ui.accounts.fragments.CheckCampaignWorker";
                AppComponent appComp = (AppComponent)((AppInjector) componentManager.generatedComponent());
                ((App) this).coordinator= new AppCoordinator(
                        (Registrar) appComp.registrarProvider.get(),
                        (NotificationsBase) appComp.notificationsProvider.get(),
                        (AnalyticsService) appComp.analyticsProvider.get(),
                        new SystemServices(appComp.contextModule.context),
                        (DNSManager) appComp.dnsManagerProvider.get());

                Object cname=appComp.checkCampaignWorkerProvider;
                arr0[1]=cname;
                // The provider and its key name go to SectorNames.checkEntryNotNull before they
                // are put in the map.
                SectorNames.checkEntryNotNull(cname, "net.syronix.metatrader5.ui.accounts.fragments.CheckCampaignWorker");
                ((App) this).dispatcher= new WorkerDispatcher(EntryMap.create(1,arr0,null));

        }
        // Runs after injection, so the coordinator and dispatcher are already set when the base
        // onCreate runs.
        super.onCreate();
    }
}
