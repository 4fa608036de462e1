package unnamed;

/**
 * Carries out the action an account dialog's button stands for.
 */
public interface AccountActionHandler {
    void onAccountAction(int action);
}
