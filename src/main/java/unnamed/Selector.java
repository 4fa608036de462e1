/*
 * Models one simple selector in a CSS-like chain: how it relates to the previous selector, an
 * optional tag name, and lazily created lists of attribute conditions and pseudo-classes. toString
 * turns these back into selector text.
 */
package unnamed;

import java.util.ArrayList;

public final class Selector {
    public final Combinator combinator;
    public final String tagName;
    /**
     * Stays null until the first addAttribute, so selectors without conditions allocate no list.
     */
    public ArrayList attributes;
    /**
     * Not filled by this class. When set, each entry is printed after a colon.
     */
    public ArrayList pseudoClasses;

    public Selector(Combinator combinator, String name) {
        // A null combinator is stored as DESCENDANT, so the field is never null.
        this.combinator = combinator == null ? Combinator.DESCENDANT : combinator;
        this.tagName = name;
    }

    public final void addAttribute(String key, AttributeOperator operator, String value) {
        ArrayList attrs = this.attributes;
        if (attrs == null) {
            attrs = new ArrayList();
            this.attributes = attrs;
        }
        AttributeCondition selectorAttribute = new AttributeCondition(key, operator, value);
        attrs.getClass();
        attrs.add(selectorAttribute);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // DESCENDANT and any other combinator add no prefix, so their text starts directly with
        // the tag.
        if (this.combinator == Combinator.CHILD) {
            sb.append("> ");
        } else if (this.combinator == Combinator.FOLLOWS) {
            sb.append("+ ");
        }
        // A null tag name stands for any element and prints as "*".
        sb.append(this.tagName == null ? "*" : this.tagName);
        ArrayList attrs = this.attributes;
        if (attrs != null) {
            Object attr;
            for (Object aAttr : attrs) {
                attr = aAttr;
                sb.append('[');
                AttributeCondition attribute = (AttributeCondition) attr;
                sb.append(attribute.name);
                String value = attribute.value;
                // Ordinal 0, and any ordinal above 3, prints only the attribute name. Values are
                // written without quotes. For example, CHILD, "a" and ("href", ordinal 1, "x")
                // give "> a[href=x]".
                switch (attribute.operator.ordinal()) {
                    case 1:
                        sb.append('=');
                        sb.append(value);
                        break;
                    case 2:
                        sb.append("~=");
                        sb.append(value);
                        break;
                    case 3:
                        sb.append("|=");
                        sb.append(value);
                        break;
                }
                sb.append(']');
            }
        }
        ArrayList pseudoClasses = this.pseudoClasses;
        if (pseudoClasses != null) {
            Object pc;
            for (Object aPc : pseudoClasses) {
                pc = aPc;
                sb.append(':');
                // Each pseudo-class is written through its own toString.
                sb.append((Matcher2) pc);
            }
        }
        return sb.toString();
    }
}
