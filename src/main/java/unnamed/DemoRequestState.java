package unnamed;

/**
 * State of adding an account that was opened on a trade server: idle or completed.
 */
public interface DemoRequestState {
}
