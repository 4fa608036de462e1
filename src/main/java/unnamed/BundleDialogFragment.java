/*
 * Builds the argument Bundle for several navigation screens, one constructor per screen. Each
 * constructor hands a fresh Bundle to the NavArgs superclass, fills it through the inherited
 * arguments field with the keys that screen reads, and then passes a set of destination ids to
 * setExcludedDestinations. The three dialog constructors also store a DIALOG_ASPECT_RATIO of 0.8
 * and a per-screen DIALOG_SCALE of 80, 90 or 70.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.ServerRecord;

public final class BundleDialogFragment extends NavArgs {
    public BundleDialogFragment(String brokerName, List servers, boolean demo) {
        super(new Bundle());
        // A null server list becomes an empty ArrayList, so SERVERS is always present. A non-null
        // list is copied, so later changes to the caller's list do not reach the Bundle.
        ArrayList<ServerRecord> safeServers = servers != null ? new ArrayList<>(servers) : new ArrayList<>();

        ((Bundle) arguments).putParcelableArrayList("SERVERS", safeServers);
        ((Bundle) arguments).putString("BROKER_NAME", brokerName);
        ((Bundle) arguments).putBoolean("DEMO", demo);
        ((Bundle) arguments).putBoolean("HEDGE", true);

        // Two destinations are excluded here, whereas the server-and-demo constructor below
        // excludes only the allocation result.
        Set<Integer> exclusions = new HashSet<Integer>();
        exclusions.add(R.id.nav_account_personal_data);
        exclusions.add(R.id.nav_account_allocation_result);
        setExcludedDestinations(exclusions);
    }

    public BundleDialogFragment(String company) {
        super(new Bundle());
        ((Bundle) arguments).putString("COMPANY", company);
        ((Bundle) arguments).putDouble("DIALOG_ASPECT_RATIO", 0.800000);
        ((Bundle) arguments).putInt("DIALOG_SCALE", 80);

        Set<Integer> exclusions = new HashSet<Integer>();
        exclusions.add(R.id.nav_broker_info);
        setExcludedDestinations(exclusions);
    }

    public BundleDialogFragment(String objectName, int chartId) {
        super(new Bundle());
        ((Bundle) arguments).putString("OBJECT_NAME", objectName);
        ((Bundle) arguments).putInt("CHART_ID", chartId);
        ((Bundle) arguments).putDouble("DIALOG_ASPECT_RATIO", 0.800000);
        ((Bundle) arguments).putInt("DIALOG_SCALE", 90);

        Set<Integer> exclusions = new HashSet<Integer>();
        exclusions.add(R.id.nav_object_info);
        setExcludedDestinations(exclusions);
    }

    public BundleDialogFragment(boolean isChange) {
        super(new Bundle());
        ((Bundle) arguments).putBoolean("IS_CHANGE", isChange);
        ((Bundle) arguments).putDouble("DIALOG_ASPECT_RATIO", 0.800000);
        ((Bundle) arguments).putInt("DIALOG_SCALE", 70);

        // Arrays.asList gives a fixed-size list, so it is copied into a HashSet before being
        // passed on.
        List<Integer> exclusions = Arrays.asList(R.id.nav_otp_password, R.id.nav_otp);
        setExcludedDestinations(new HashSet(exclusions));
    }

    /**
     * This is the only variant that stores DIALOG_CANCELABLE, and it is always false.
     */
    public BundleDialogFragment(ServerRecord server, boolean demo) {
        super(new Bundle());
        ((Bundle) arguments).putBoolean("DIALOG_CANCELABLE", false);
        ((Bundle) arguments).putParcelable("SERVER", server);
        ((Bundle) arguments).putBoolean("DEMO", demo);

        Set<Integer> exclusions = new HashSet<Integer>();
        exclusions.add(R.id.nav_account_allocation_result);
        setExcludedDestinations(exclusions);
    }

    /**
     * Wraps an existing Bundle as is: no keys are added and no exclusions are set.
     */
    public BundleDialogFragment(Bundle args) {
        super(args);
    }
}
