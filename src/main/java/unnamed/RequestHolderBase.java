/*
 * Abstract StateHolderBase2 subclass that adds one mutable public FloatRect field for subclasses.
 */
package unnamed;

public abstract class RequestHolderBase extends StateHolderBase2 {
    public FloatRect requestHolder;
}
