/*
 * Named features that each add themselves to a shared static set when constructed. A feature is
 * allowlisted when its key appears in FeatureAllowlist, or when key plus ":dev" appears on eng or
 * userdebug builds.
 */
package unnamed;

import android.os.Build;

import java.util.HashSet;

public abstract class BuildGatedFeature {
	public static final HashSet registry = new HashSet();
	public final String name;
	public final String key;

	public BuildGatedFeature(String name, String key) {
		this.name = name;
		this.key = key;
		registry.add(this);
	}

	public boolean isSdk33OrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
	}

	public boolean isAllowlisted() {
		if (FeatureAllowlist.entries.contains(this.key)) {
			return true;
		}
		// The ":dev" entry only counts on eng/userdebug builds
		if ("eng".equals(Build.TYPE) || "userdebug".equals(Build.TYPE)) {
			return FeatureAllowlist.entries.contains(this.key + ":dev");
		}
		return false;
	}
}
