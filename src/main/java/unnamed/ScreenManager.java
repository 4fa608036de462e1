package unnamed;

/**
 * The screen host a chat toolbar is attached to. With one set on a phone, the toolbar shows or
 * hides its back icon instead of swapping it, and keeps its title size.
 */
public interface ScreenManager {
}
