/*
 * Immutable snapshot of a feedback form, holding contact fields, a category code, a title, a
 * description and two flags. copy derives a changed instance. equals compares every field and
 * calls equals on the four strings, so those strings must be non-null. toString prints the
 * category by name.
 */
package unnamed;

public final class FeedbackState {
    public final boolean agreementAccepted;
    public final boolean canSend;
    public final int category;
    public final String description;
    public final String email;
    public final String name;
    public final String title;

    public FeedbackState(String name, String email, int category, String title, String description, boolean agreementAccepted, boolean canSend) {
        this.name = name;
        this.email = email;
        this.category = category;
        this.title = title;
        this.description = description;
        this.agreementAccepted = agreementAccepted;
        this.canSend = canSend;
    }

    /**
     * Each set bit in mask keeps that field from state instead of taking the argument: 1 name, 2
     * email, 4 category, 8 title, 16 description, 32 agreementAccepted, 64 canSend. For example,
     * mask 126 takes only name from the arguments.
     */
    public static FeedbackState copy(FeedbackState state, String name, String email, int category, String title, String description, boolean agreementAccepted, boolean canSend, int mask) {
        return new FeedbackState((mask & 1) != 0 ? state.name : name, (mask & 2) != 0 ? state.email : email, (mask & 4) != 0 ? state.category : category, (mask & 8) != 0 ? state.title : title, (mask & 16) != 0 ? state.description : description, (mask & 32) != 0 ? state.agreementAccepted : agreementAccepted, (mask & 64) != 0 ? state.canSend : canSend);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FeedbackState)) {
            return false;
        }
        FeedbackState feedbackState = (FeedbackState) obj;
        return this.name.equals(feedbackState.name) && this.email.equals(feedbackState.email) && this.category == feedbackState.category && this.title.equals(feedbackState.title) && this.description.equals(feedbackState.description) && this.agreementAccepted == feedbackState.agreementAccepted && this.canSend == feedbackState.canSend;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31. The category is passed through
        // ArrayUtils.ordinalOf, and canSend's hash is added last.
        int h = Errors.hashWith(this.name.hashCode() * 31, 31, this.email);
        int d = StringFormatter.hashWith(Errors.hashWith(Errors.hashWith((ArrayUtils.ordinalOf(this.category) + h) * 31, 31, this.title), 31, this.description), 31, this.agreementAccepted);
        return Boolean.hashCode(this.canSend) + d;
    }

    @Override
    public final String toString() {
        int i = this.category;
        // Category codes 1 to 5 print as SELECT_CATEGORY, BUG, SUGGESTION, TRADING_ACCOUNT and
        // OTHER, and any other code prints as null.
        return ArrayUtils.builderOf("State(name=", this.name, ", email=", this.email, ", category=").append(i != 1 ? i != 2 ? i != 3 ? i != 4 ? i != 5 ? "null" : "OTHER" : "TRADING_ACCOUNT" : "SUGGESTION" : "BUG" : "SELECT_CATEGORY").append(", title=").append(this.title).append(", description=").append(this.description).append(", agreementAccepted=").append(this.agreementAccepted).append(", canSend=").append(this.canSend).append(")").toString();
    }
}
