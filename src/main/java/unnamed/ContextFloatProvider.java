/*
 * An interface whose single method computes a float from an Android Context.
 */
package unnamed;

import android.content.Context;

public interface ContextFloatProvider
{
    float resolveFloat(final Context context);
}
