/*
 * Event listener for the registration view model: mode 0 launches a coroutine in the view model's
 * scope that runs a ConnectionCheck carrying the event's first int, and any other mode refreshes
 * the groups.
 */
package unnamed;

public final class CoroutineEventListener implements EventListener {
    public final byte mode;
    public final RegistrationViewModel presenter;

    public CoroutineEventListener(RegistrationViewModel registrationViewModel, byte mode) {
        this.mode = mode;
        this.presenter = registrationViewModel;
    }

    @Override
    public final void onEvent(Object obj, int i, int i2) {
        byte b = this.mode;
        RegistrationViewModel registrationViewModel = this.presenter;
        switch (b) {
            case 0:
                CoroutineBuilders.createCoroutineDefault(ViewModelScopes.getViewModelScope(registrationViewModel), null, null, new ConnectionCheck(registrationViewModel, i, null, (byte) 3), 3);
                return;
            default:
                registrationViewModel.refreshGroups();
                return;
        }
    }
}
