package unnamed;

/**
 * The component a fragment injects from: the component of its activity, seen from the fragment
 * through each screen's entry point. It reads the application-wide bindings through the
 * application component it was built over.
 */
public class ApplicationComponent implements AccountParamsHost, ChatGroupConstructorInjector, ComplaintSheetEntryPoint,
        ComponentHost, ComponentHost2, DetailsEditSheetEntryPoint, FinanceHost, GeneratedComponent, HostComponent,
        IndicatorHost, OneClickDisclaimerInjector, PaymentDetailsInjector, PaymentHost, PaymentMethodFragmentInjector,
        PaymentWebViewFragmentInjector, PersonalDataHost, PreliminaryHost, RealExperienceHost, ReportsFragmentInjector,
        SettingsHost, SymbolsFoldersInjector {
    public final AppComponent appComponent;
    public final AppComponent component;
    public final AppComponent rootComponent;
    public final AppComponent singletonComponent;
    /**
     * The activity's component this fragment component belongs to.
     */
    public final ActivityComponent activityComponent;

    public ApplicationComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
        this.component = appComponent;
        this.rootComponent = appComponent;
        this.singletonComponent = appComponent;
        this.activityComponent = this instanceof ActivityComponent ? (ActivityComponent) this : null;
    }

    public PositionCopier getPositionCopier() {
        return appComponent.positionCopier();
    }
}
