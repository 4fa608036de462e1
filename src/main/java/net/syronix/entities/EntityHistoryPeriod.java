/*
 * An immutable value holding one history period kind and its two bounds in milliseconds. It is
 * Serializable, so it can be stored in the settings and passed to another screen. The fixed
 * serialVersionUID lets a copy stored earlier still be read back while the fields stay compatible.
 */
package net.syronix.entities;

import java.io.Serializable;

/**
 * The period that the history shows, stored in the settings under "History.Period.Entity" and
 * handed to the reports screen: the period kind (4 is a custom range) with its bounds in
 * milliseconds; the bounds are 0 when the kind alone decides the range.
 */
public final class EntityHistoryPeriod implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The kind is public as well as returned by getPeriod; the bounds can be read only through
     * their getters.
     */
    public final int period;
    private final long from;
    private final long to;

    public EntityHistoryPeriod(int period, long from, long to) {
        this.period = period;
        this.from = from;
        this.to = to;
    }

    public int getPeriod() {
        return period;
    }

    public long getFrom() {
        return from;
    }

    public long getTo() {
        return to;
    }
}
