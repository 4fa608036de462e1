/*
 * A single-method callback that receives a FragmentManager and a Fragment.
 */
package unnamed;

public interface FragmentListener {
    void onFragmentTransaction(androidx.fragment.app.FragmentManager fm, androidx.fragment.app.Fragment transaction);
}
