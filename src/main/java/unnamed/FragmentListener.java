package unnamed;

public interface FragmentListener {
    /**
     * Single-method interface, so it can be implemented with a lambda.
     */
    void onFragmentTransaction(androidx.fragment.app.e fm, androidx.fragment.app.b transaction);
}
