/*
 * Abstract Spannable that declares nothing itself, leaving the whole interface to subclasses.
 */
package unnamed;

import android.text.Spannable;

public abstract class SpannableBase implements Spannable {
}
