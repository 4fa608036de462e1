/*
 * Callback type that takes one String from a dialog.
 */
package unnamed;

/**
 * Takes one text a dialog hands on (DialogClickHandler2 kind 12 hands it the push ID, or "" when
 * there is none).
 */
public interface TextReceiver {
    void accept(String text);
}
