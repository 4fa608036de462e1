package unnamed;

import android.content.Context;

// Dead role of ByteTypeAdapter moved out of it (kept out of the build): a copy of Play services
// dynamite-module version-policy internals that nothing in the project calls. Lines are unchanged
// and in their original order; the header names af1, the supertype of ByteTypeAdapter that
// declared c.
public final class ByteTypeAdapterLibraryRoles implements af1 {
    @Override
    public ModuleResult c(Context context, String str, ResourceIdResolver resourceIdResolver) {
        ModuleResult moduleResult = new ModuleResult();
        moduleResult.zeroId = resourceIdResolver.lookupId(context, str);
        // A non-zero lookupId wins, and resolveId is then never called.
        if (moduleResult.zeroId != 0) {
            moduleResult.kind = -1;
        } else {
            moduleResult.id = resourceIdResolver.resolveId(context, str, true);
            // When both ids are 0, kind keeps whatever ModuleResult starts with.
            if (moduleResult.id != 0) {
                moduleResult.kind = 1;
            }
        }
        return moduleResult;
    }
}
