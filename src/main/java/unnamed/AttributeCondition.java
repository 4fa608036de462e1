/*
 * Holds one attribute test as a name, an operator and a value, all fixed at construction.
 */
package unnamed;

/**
 * One attribute test of a CSS selector.
 */
public final class AttributeCondition {
    public final String name;
    public final AttributeOperator operator;
    public final String value;

    public AttributeCondition(String name, AttributeOperator operator, String value) {
        this.name = name;
        this.operator = operator;
        this.value = value;
    }
}
