/*
 * Resolves a name to an int id using a Context, in two variants.
 */
package unnamed;

import android.content.Context;

public interface IntResolver {

    int resolveId(Context context, String name, boolean isEmuElement);

    int resolveIdOrZero(Context context, String name);
}
