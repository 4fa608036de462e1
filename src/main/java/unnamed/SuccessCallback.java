package unnamed;

/**
 * Told of a task's result once it succeeds: the success listener of a task under the name the Huawei
 * FIDO client uses (the method is SuccessListener's onSuccess).
 */
public interface SuccessCallback extends SuccessListener {
}
