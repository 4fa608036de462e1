/*
 * Immutable push-notification dialog entry, compared at three levels of strictness. isSameAs
 * matches on category and group alone. isCompatibleWith also needs the same title and the same
 * last message id. equals needs all four fields equal, comparing the last message with equals, and
 * hashCode combines the same four fields.
 */
package unnamed;

import net.syronix.channels.PushMessage;

public final class PushDialog implements Matchable {
    public final String title;
    public final String group;
    public final String category;
    public final PushMessage lastMessage;

    public PushDialog(String title, String group, String category, PushMessage lastMessage) {
        this.title = title;
        this.group = group;
        this.category = category;
        this.lastMessage = lastMessage;
    }

    @Override
    public final boolean isSameAs(Matchable matchable) {
        boolean equal0;
        if (matchable instanceof PushDialog) {
            Object obj = ((PushDialog) matchable).category;
            equal0 = this.category.equals(obj) && group.equals(((PushDialog) matchable).group);
        } else {
            equal0 = false;
        }

        return equal0;
    }

    @Override
    public final boolean isCompatibleWith(Matchable matchable) {
        boolean equal0;
        if (matchable instanceof PushDialog) {
            Object obj = ((PushDialog) matchable).category;
            if (this.category.equals(obj) && group.equals(((PushDialog) matchable).group) &&
                    title.equals(((PushDialog) matchable).title) &&
                    lastMessage.getId() == ((PushDialog) matchable).lastMessage.getId()) {
                equal0 = true;
                return equal0;
            }
        }

        equal0 = false;
        return equal0;
    }

    @Override
    public final boolean equals(Object obj) {
        // obj2 stays null unless every field matches; the same instance returns true without
        // comparing any field.
        Object obj2 = null;
        if (this != obj) {
            if (obj instanceof PushDialog) {
                if (title.equals(((PushDialog) obj).title) && group.equals(((PushDialog) obj).group)
                        && category.equals(((PushDialog) obj).category)
                        && lastMessage.equals(((PushDialog) obj).lastMessage)) {
                    obj2 = obj;
                }
            }
            if (obj2 == null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from the title's hash times 31, folds in group and then category through
        // Errors.hashCombine, and adds the message hash, matching the fields equals compares.
        return lastMessage.hashCode()
                + Errors.hashCombine(Errors.hashCombine(title.hashCode() * 31, 31, group), 31, category);
    }

    @Override
    public final String toString() {
        StringBuilder m = ArrayUtils.builderOf("PushDialog(title=", title, ", group=", group, ", category=");
        // The remaining fields and the closing parenthesis are appended after the prefix that
        // builderOf starts from title and group.
        m.append(category);
        m.append(", lastMessage=");
        m.append(lastMessage);
        m.append(")");
        return m.toString();
    }
}
