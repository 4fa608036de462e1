/*
 * The code is final, so an event always carries the value it was made with.
 */
package unnamed;

/**
 * One-shot event that hands a non-zero account registration result code to the add-account
 * screen.
 */
public final class ResultCodeEvent {
    public final int resultCode;

    public ResultCodeEvent(int resultCode) {
        this.resultCode = resultCode;
    }
}
