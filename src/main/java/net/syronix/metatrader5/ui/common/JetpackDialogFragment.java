package net.syronix.metatrader5.ui.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import net.syronix.metatrader5.R;

/**
 * The dialog container's screen (nav_jetpack_dialog): a dialog over the tablet's panes that hosts
 * the graph NAV_GRAPH from NAV_START_DESTINATION, whose start gets the rest of the arguments.
 * Closed from the screens inside (FragmentRouter.navigateUpFrom), the whole dialog goes.
 */
public final class JetpackDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentContainerView view = new FragmentContainerView(requireContext());
        view.setId(R.id.content_dialog);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (savedInstanceState != null)
            return;
        Bundle args = requireArguments();
        NavHostFragment host = new NavHostFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.content_dialog, host).setPrimaryNavigationFragment(host).commitNow();
        NavController controller = host.getNavController();
        NavGraph graph = controller.getNavInflater().inflate(args.getInt("NAV_GRAPH"));
        graph.setStartDestination(args.getInt("NAV_START_DESTINATION"));
        controller.setGraph(graph, args);
    }

    @Override
    public void onStart() {
        super.onStart();
        // a dialog of the panes' size, not of its content's
        getDialog().getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.6f), (int) (getResources().getDisplayMetrics().heightPixels * 0.8f));
    }
}
