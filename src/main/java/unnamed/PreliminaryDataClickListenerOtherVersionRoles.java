// Roles of PreliminaryDataClickListener from another version of the program (decision 22), moved
// out of it verbatim: kind 0 launches a SubmitAddressCoroutine over the AddressViewModel of an
// address form (built on the same view model as the kinds moved to
// PreliminaryDataSyncCoroutineOtherVersionRoles.kt). SubmitAddressCoroutine exists nowhere, the
// present AddressViewModel holds no address to submit, and the present real-account flow takes
// the address documents in AccountParamsFragment; nothing navigates to PreliminaryDataFragment.
// Kept out of the build.

// from onClick
            case 0:
                AddressViewModel vm = fragment.getViewModel();
                BuildersKt.launch(ViewModelScopes.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SubmitAddressCoroutine(vm, null));
                return;
