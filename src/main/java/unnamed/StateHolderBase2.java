/*
 * Abstract StateHolder that adds one mutable LineStyle field.
 */
package unnamed;

public abstract class StateHolderBase2 extends StateHolder {

    public LineStyle lineStyle;

}
