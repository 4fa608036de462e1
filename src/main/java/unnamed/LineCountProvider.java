/*
 * getLineCount gives the digit count of the input at index.
 */
package unnamed;

/**
 * An indicator helper with decimal inputs: the number of digits each one is edited with.
 */
public interface LineCountProvider {
    int getLineCount(int index);
}
