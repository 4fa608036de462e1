/*
 * Value object describing one log file by name, path, short name and calendar date. equals
 * compares all four fields, and the hash and text are built from the same four fields.
 */
package unnamed;

import java.util.GregorianCalendar;

public final class LogFile {
    public final GregorianCalendar date;
    public final String name;
    public final String path;
    public final String shortName;

    public LogFile(String name, String path, String shortName, GregorianCalendar date) {
        this.name = name;
        this.path = path;
        this.shortName = shortName;
        this.date = date;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LogFile)) {
            return false;
        }
        LogFile logFile = (LogFile) obj;
        // Every field is dereferenced, so a null field throws NullPointerException instead of
        // comparing.
        return this.name.equals(logFile.name) && this.path.equals(logFile.path) && this.shortName.equals(logFile.shortName) && this.date.equals(logFile.date);
    }

    @Override
    public final int hashCode() {
        // Starts from the name hash times 31, folds in path and then shortName through
        // Errors.hashCombine, and finally adds the date hash.
        return this.date.hashCode() + Errors.hashCombine(Errors.hashCombine(this.name.hashCode() * 31, 31, this.path), 31, this.shortName);
    }

    @Override
    public final String toString() {
        return ArrayUtils.builderOf("LogFile(name=", this.name, ", path=", this.path, ", shortName=") + this.shortName + ", date=" + this.date + ")";
    }
}
