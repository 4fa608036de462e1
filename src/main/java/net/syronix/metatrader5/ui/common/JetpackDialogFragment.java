/*
 * A dialog fragment that lays out a toolbar above a FragmentContainerView, places a
 * NavHostFragment in that container and sets its graph from the arguments. onCreateView must give
 * the container the id R.id.content_dialog before onViewCreated looks up or adds the host there.
 * onStart then sizes the window. requireArguments means the fragment must be created with a bundle
 * that holds NAV_GRAPH and NAV_START_DESTINATION.
 */
package net.syronix.metatrader5.ui.common;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import net.syronix.common.ui.Toolbar;
import net.syronix.metatrader5.R;

/**
 * The dialog container's screen (nav_jetpack_dialog): a dialog over the tablet's panes that hosts
 * the graph NAV_GRAPH from NAV_START_DESTINATION, whose start gets the rest of the arguments.
 * Closed from the screens inside (FragmentRouter.navigateUpFrom), the whole dialog goes.
 */
public final class JetpackDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog's own toolbar over its screens: a screen inside shows its title and menu there
        // (ToolbarFragment), and the panes keep theirs in the main toolbar.
        LinearLayout view = new LinearLayout(requireContext());
        view.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(requireContext(), null);
        // The id R.id.toolbar lets lookups by that id inside the dialog find this toolbar.
        toolbar.setId(R.id.toolbar);
        TypedValue barSize = new TypedValue();
        // The toolbar's height is the theme's actionBarSize, converted from a complex dimension to
        // pixels below.
        requireContext().getTheme().resolveAttribute(R.attr.actionBarSize, barSize, true);
        view.addView(toolbar, LinearLayout.LayoutParams.MATCH_PARENT, TypedValue.complexToDimensionPixelSize(barSize.data, getResources().getDisplayMetrics()));
        FragmentContainerView screens = new FragmentContainerView(requireContext());
        screens.setId(R.id.content_dialog);
        // Height 0 with weight 1 lets the screens fill whatever the toolbar leaves.
        view.addView(screens, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // made again (the device turned), the dialog has its host and screens back, but not the host's graph
        NavHostFragment host = (NavHostFragment) getChildFragmentManager().findFragmentById(R.id.content_dialog);
        if (host == null) {
            host = new NavHostFragment();
            // commitNow attaches the host synchronously, so it has a controller when
            // getNavController is called just after. Making it the primary navigation fragment
            // sends back presses to it.
            getChildFragmentManager().beginTransaction().replace(R.id.content_dialog, host).setPrimaryNavigationFragment(host).commitNow();
        }
        NavController controller = host.getNavController();
        NavGraph graph = controller.getNavInflater().inflate(args.getInt("NAV_GRAPH"));
        // The start given in the arguments replaces the graph's own start, so one graph can open
        // at any of its screens.
        graph.setStartDestination(args.getInt("NAV_START_DESTINATION"));
        // The whole bundle, NAV_GRAPH and NAV_START_DESTINATION included, becomes the start
        // destination's arguments.
        controller.setGraph(graph, args);
    }

    @Override
    public void onStart() {
        super.onStart();
        // a dialog of the panes' size, not of its content's
        getDialog().getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.6f), (int) (getResources().getDisplayMetrics().heightPixels * 0.8f));
    }
}
