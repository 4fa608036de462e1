/*
 * A news category with a name, an item count and a visibility flag. Equality and hashing use the
 * name alone, so two categories with the same name but different counts or visibility are equal.
 */
package net.syronix.metatrader5.types;

import java.util.Objects;

public class NewsCategory {
    public String name;
    public int count = 0;
    public boolean isVisible = false;

    public NewsCategory(String name, int count, boolean isVisible) {
        this.name = name;
        this.count = count;
        this.isVisible = isVisible;
    }

    public NewsCategory() { }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NewsCategory)) {
            return false;
        }

        NewsCategory nc = (NewsCategory)obj;
        return this.name.equals(nc.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name);
    }
}
