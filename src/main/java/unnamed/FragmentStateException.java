package unnamed;

public final class FragmentStateException extends RuntimeException {

    public final androidx.fragment.app.Fragment fragment;

    public FragmentStateException(androidx.fragment.app.Fragment fragment, String message) {
        fragment.getClass();
        super(message);
        this.fragment = fragment;
    }
}
