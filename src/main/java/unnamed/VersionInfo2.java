/*
 * Holder for a version's major and minor numbers, date and flavor, with equality, hashing and text
 * built from all four fields.
 */
package unnamed;

public final class VersionInfo2 {
    public final String date;
    public final String flavor;
    public final int major;
    public final int minor;

    /**
     * date and flavor are not null-checked, yet equals and hashCode call methods on them, so both
     * must be non-null.
     */
    public VersionInfo2(int major, int minor, String date, String flavor) {
        this.major = major;
        this.minor = minor;
        this.date = date;
        this.flavor = flavor;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof VersionInfo2) {
                VersionInfo2 versionModel = (VersionInfo2) obj;
                if (this.major == versionModel.major && this.minor == versionModel.minor && this.date.equals(versionModel.date) && this.flavor.equals(versionModel.flavor)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // major's hash times 31 seeds StringFormatter.mixInt with minor, Errors.hashCombine folds
        // in date, and flavor's hash is added last, covering the fields that equals compares.
        int hash = Integer.hashCode(this.major) * 31;
        int combined = Errors.hashCombine(StringFormatter.mixInt(this.minor, hash, 31), 31, this.date);
        return this.flavor.hashCode() + combined;
    }

    public final String toString() {
        // Lists the four fields in constructor order under the label Version.
        return ArrayUtils.startBuilder("Version(major=", this.major, ", minor=", this.minor, ", date=").append(this.date)
                .append(", flavor=").append(this.flavor).append(")").toString();
    }
}
