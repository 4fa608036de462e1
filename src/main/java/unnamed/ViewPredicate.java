/*
 * Single-method interface that tests a View, so it can be written as a lambda.
 */
package unnamed;

import android.view.View;

public interface ViewPredicate {

    boolean test(View v);

}
