/*
 * A handle that exposes its parent Disposable2 and a method that receives a failure cause and
 * answers with a boolean.
 */
package unnamed;

public interface JobHandle extends sb1 {
    Disposable2 getParent();

    boolean handleFailure(Throwable cause);
}
