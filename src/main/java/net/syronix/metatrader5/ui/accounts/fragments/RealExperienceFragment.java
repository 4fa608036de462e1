/*
 * The experience step of the real account registration. Four spinners are filled with the same
 * answers, and each is bound to a pair of states of a shared ServerViewModel, one for the answer
 * and one for its error. The agreements list takes the group's agreements, from the arguments or
 * else from the registration singleton. The view model is resolved lazily through a chain of
 * providers built in the constructor, and its flows are collected in the view's lifecycle scope.
 */
package net.syronix.metatrader5.ui.accounts.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import androidx.lifecycle.LifecycleOwnerKt;

import java.util.Collection;

import kotlin.LazyThreadSafetyMode;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.ServerLabelInfo;
import net.syronix.metatrader5.types.ServerRecord;
import net.syronix.metatrader5.ui.accounts.controls.AgreementsList;
import net.syronix.metatrader5.ui.common.MetaTraderSpinner;

import unnamed.AccountRegistration;
import unnamed.ActionClickListener4;
import unnamed.BaseHiltFragment;
import unnamed.ClassReferences;
import unnamed.ExperienceFragmentContinuation;
import unnamed.FragmentProvider;
import unnamed.FragmentRouteResolver;
import unnamed.HintArrayAdapter;
import unnamed.Lazy2;
import unnamed.LazyValueSupplier;
import unnamed.LazyValues;
import unnamed.LazyViewModel;
import unnamed.ListUtils;
import unnamed.RealExperienceAgreementHandler;
import unnamed.ServerViewModel;
import unnamed.TypedDelegate;
import unnamed.VersionState;

/**
 * The trading experience step of the real account registration: four answers (forex, CFD,
 * futures, stocks) and the group's agreements; the button saves them and starts the allocation
 * on the server handed in under "SERVER".
 */
public final class RealExperienceFragment extends BaseHiltFragment {
    public final LazyViewModel viewModelDelegate;

    public TypedDelegate experienceHelper;
    public MetaTraderSpinner forexExperience;
    public MetaTraderSpinner cfdExperience;
    public MetaTraderSpinner futuresExperience;
    public MetaTraderSpinner stocksExperience;
    public AgreementsList agreementsList;
    public Button saveButton;

    public RealExperienceFragment() {
        super((byte) 6);
        // The store owner producer wraps the owner producer; the lazy store owner it yields is
        // shared by the three suppliers handed to LazyViewModel.
        FragmentProvider ownerProducer = new FragmentProvider(this, (byte) 1);
        FragmentProvider storeOwnerProducer = new FragmentProvider(ownerProducer, (byte) 2);
        // LazyThreadSafetyMode.NONE computes the store owner once without locking, so it must be
        // read from one thread only, here the main thread of the fragment callbacks.
        Lazy2 storeOwner = LazyValues.create(LazyThreadSafetyMode.NONE, storeOwnerProducer);
        viewModelDelegate = new LazyViewModel(ClassReferences.get(ServerViewModel.class),
                new LazyValueSupplier(storeOwner, (byte) 18),
                new FragmentRouteResolver(this, storeOwner, (byte) 26),
                new LazyValueSupplier(storeOwner, (byte) 19));
    }

    public final ServerViewModel getViewModel() {
        // Nothing is resolved until this first runs, which happens in onViewCreated.
        return (ServerViewModel) viewModelDelegate.getValue();
    }

    public final Context getHostContext() {
        // Null while the fragment is not attached to a context.
        return getContext();
    }

    @Override
    public final String getScreenTag() {
        return "Open Real Account Experience";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_register_experience, container, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        setTitleResource(R.string.open_real_account_title);
    }

    /**
     * Fills one answer spinner; index 0 is the unset placeholder, so a stored answer is 1 to 3.
     */
    public final MetaTraderSpinner setupAnswer(View view, int id, int hint, final VersionState state, final VersionState error) {
        // Returns null when the layout lacks the spinner, leaving the matching field null.
        MetaTraderSpinner spinner = view.findViewById(id);
        if (spinner == null)
            return null;
        HintArrayAdapter adapter = new HintArrayAdapter(requireContext(), R.layout.record_register_spinner, R.id.param_title);
        adapter.setDropDownViewResource(R.layout.record_dropdown);
        adapter.setHint(hint);
        // The placeholder comes first and then the three answers, so a list position is the stored
        // answer.
        adapter.addAll((Collection) ListUtils.listOf(new String[]{
                getString(R.string.param_select),
                getString(R.string.experience_1year),
                getString(R.string.experience_3year),
                getString(R.string.experience_large)
        }));
        spinner.setAdapter(adapter);
        int value = ((Number) state.getValue()).intValue();
        // A stored 2 selects the third entry, the three-year answer; 0, or anything not below the
        // adapter's count, keeps the placeholder.
        if (value > 0 && value < adapter.getCount())
            spinner.setSelection(value);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View item, int position, long id) {
                // Every pick, the placeholder included, goes to ServerViewModel.updateSelection
                // with its answer and error states.
                ServerViewModel.updateSelection(position, state, error);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        return spinner;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ServerViewModel viewModel = getViewModel();
        Bundle args = getArguments();
        // The view model outlives the view, so a server it already holds is kept and the arguments
        // fill it only the first time.
        if (args != null && viewModel.selectedServer == null)
            viewModel.selectedServer = (ServerRecord) args.getParcelable("SERVER");

        // each answer is paired with the flow of its error, as ExperienceSaveCoroutine checks them
        forexExperience = setupAnswer(view, R.id.forex_experience, R.string.forex, viewModel.typeState, viewModel.nameState);
        cfdExperience = setupAnswer(view, R.id.cfd_experience, R.string.cfd, viewModel.periodState, viewModel.groupState);
        futuresExperience = setupAnswer(view, R.id.futures_experience, R.string.futures, viewModel.levelState, viewModel.modeState);
        stocksExperience = setupAnswer(view, R.id.stocks_experience, R.string.stocks, viewModel.limitState, viewModel.extraState);

        agreementsList = view.findViewById(R.id.agreements_real);
        if (agreementsList != null) {
            // The group from the arguments wins; without one the registration singleton's group is
            // used, and with neither the list gets no agreements.
            ServerLabelInfo.Group group = args != null ? (ServerLabelInfo.Group) args.getParcelable("GROUP") : null;
            if (group == null)
                group = AccountRegistration.getInstance().group;
            agreementsList.setupAgreements(group != null ? group.agreements : new ServerLabelInfo.Agreement[0]);
            agreementsList.setOnAcceptClickListener(new RealExperienceAgreementHandler(this));
        }

        saveButton = view.findViewById(R.id.save_experience);
        if (saveButton != null)
            saveButton.setOnClickListener(new ActionClickListener4(this, (byte) 16));

        // the view model's flows are collected while the view is started
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ExperienceFragmentContinuation(this, null, (byte) 11));
    }
}
