package unnamed;

/**
 * Told of a task's exception once it fails: the failure listener of a task under the name the
 * Huawei FIDO client and TypedDelegate use (the method is FailureListener's onFailure).
 */
public interface FailureCallback extends FailureListener {
}
