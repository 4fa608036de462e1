/*
 * Immutable record of one mail message: sender, subject, time, the read, welcome and loading
 * flags, the body and the attachment list. It has value-based equals, hashCode and toString over
 * all nine fields. copy$default builds a modified copy that keeps the header fields and flags of
 * the source.
 */
package unnamed;

import java.util.List;

public final class MailItem {
    public final long id;
    public final String from;
    public final String subject;
    public final long time;
    public final boolean isReaded;
    public final boolean isWelcome;
    public final boolean loading;
    public final MailBody body;
    public final List attachments;

    public MailItem(long id, String from, String subject, long time, boolean isReaded, boolean isWelcome, boolean loading, MailBody body, List attachments) {
        this.id = id;
        this.from = from;
        this.subject = subject;
        this.time = time;
        this.isReaded = isReaded;
        this.isWelcome = isWelcome;
        this.loading = loading;
        this.body = body;
        this.attachments = attachments;
    }

    /**
     * loading always comes from the argument. Bit 128 of mask keeps the source body and bit 256
     * keeps the source attachments instead of the given ones. For example, mask 384 changes only
     * loading, and mask 0 takes loading, body and attachments all from the arguments.
     */
    public static MailItem copy$default(MailItem mailItem, boolean loading, MailBody body, List attachments, int mask) {
        long id = mailItem.id;
        String from = mailItem.from;
        String subject = mailItem.subject;
        long time = mailItem.time;
        boolean isReaded = mailItem.isReaded;
        boolean isWelcome = mailItem.isWelcome;
        if ((mask & 128) != 0) {
            body = mailItem.body;
        }
        if ((mask & 256) != 0) {
            attachments = mailItem.attachments;
        }
        return new MailItem(id, from, subject, time, isReaded, isWelcome, loading, body, attachments);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MailItem)) {
            return false;
        }
        MailItem mailItem = (MailItem) obj;
        // Primitives are compared with == and the other fields through Equality.areEqual, in
        // declaration order, stopping at the first difference.
        return this.id == mailItem.id && Equality.areEqual(this.from, mailItem.from) && Equality.areEqual(this.subject, mailItem.subject) && this.time == mailItem.time && this.isReaded == mailItem.isReaded && this.isWelcome == mailItem.isWelcome && this.loading == mailItem.loading && Equality.areEqual(this.body, mailItem.body) && Equality.areEqual(this.attachments, mailItem.attachments);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Each field is folded into the running hash in declaration order with multiplier 31, and
        // a null reference adds 0.
        int idHash = Long.hashCode(this.id) * 31;
        String from = this.from;
        int fromHash = (idHash + (from == null ? 0 : from.hashCode())) * 31;
        String subject = this.subject;
        int subjectHash = subject == null ? 0 : subject.hashCode();
        // The nested calls fold in time, then isReaded, isWelcome and loading, each given 31 as
        // its multiplier argument.
        int flagsHash = StringFormatter.hashBoolean(StringFormatter.hashBoolean(StringFormatter.hashBoolean(ArrayUtils.hashLong((fromHash + subjectHash) * 31, 31, this.time), 31, this.isReaded), 31, this.isWelcome), 31, this.loading);
        MailBody body = this.body;
        int bodyHash = (flagsHash + (body == null ? 0 : body.hashCode())) * 31;
        List attachments = this.attachments;
        return bodyHash + (attachments != null ? attachments.hashCode() : 0);
    }

    @Override // java.lang.Object
    public final String toString() {
        // Output reads like MailItem(id=7, from=..., attachments=null), with every field in
        // declaration order.
        StringBuilder sb = new StringBuilder("MailItem(id=");
        sb.append(this.id);
        sb.append(", from=");
        sb.append(this.from);
        sb.append(", subject=");
        sb.append(this.subject);
        sb.append(", time=");
        sb.append(this.time);
        sb.append(", isReaded=");
        sb.append(this.isReaded);
        sb.append(", isWelcome=");
        sb.append(this.isWelcome);
        sb.append(", loading=");
        sb.append(this.loading);
        sb.append(", body=");
        sb.append(this.body);
        sb.append(", attachments=");
        sb.append(this.attachments);
        sb.append(")");
        return sb.toString();
    }
}
