/*
 * Callback receiving a RequestDescriptor result.
 */
package unnamed;

public interface ResultCallback2 {

    void handleResult(RequestDescriptor result);

}
