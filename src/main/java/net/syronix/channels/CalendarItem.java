/*
 * Immutable calendar entry that holds a title, time, country and numeric actual, previous, revised
 * previous and forecast figures. It also carries byte codes for unit, importance, scale
 * multiplier, impact and time mode. A missing figure is marked with VAL_NULL, and the no* helpers
 * test for that marker. timeMode decides whether the entry is exact or all-day, and a timeMode of
 * unknown or unknown-yet counts as neither.
 */
package net.syronix.channels;

public final class CalendarItem {
	public final long id;
	public final long parentId;
	public final String title;
	public final long time;
	public final boolean noTime;
	public final byte unit;
	public final byte importance;
	public final byte multiply;
	public final int country;
	public final long actual;
	public final long previous;
	public final long previousRv;
	public final long forecast;
	public final byte impact;
	public final byte timeMode;
	public final byte digits;

	/**
	 * Marks an absent figure; it is distinct from zero, which stays a real value.
	 */
	public final static long VAL_NULL = Long.MIN_VALUE;
	/**
	 * Kept as a double so dividing a stored long gives a fraction, e.g. 1500000 / VAL_DIV is 1.5.
	 */
	public final static double VAL_DIV = 1000000l;

	public final static byte UNIT_NONE = 0;
	public final static byte UNIT_PERCENT = 1;
	public final static byte UNIT_CURRENCY = 2;

	public final static byte UNIT_USD = 6;

	public final static byte IMPORTANCE_NONE = 0;
	public final static byte IMPORTANCE_LOW = 1;
	public final static byte IMPORTANCE_MID = 2;
	public final static byte IMPORTANCE_HIGH = 3;

	public final static byte MULTIPLY_NO = 0;
	public final static byte MULTIPLY_THOUSANDS = 1;
	public final static byte MULTIPLY_MILLIONS = 2;
	public final static byte MULTIPLY_BILLIONS = 3;
	public final static byte MULTIPLY_TRILLIONS = 4;

	public final static byte IMPACT_UNKNOWN = 0;
	public final static byte IMPACT_POSITIVE = 1;
	public final static byte IMPACT_NEGATIVE = 2;

	public final static byte TIME_MODE_EXACT = 0;
	public final static byte TIME_MODE_DAY = 1;
	public final static byte TIME_MODE_UNKNOWN = 2;
	public final static byte TIME_MODE_UNKNOWN_YET =  3;

    /**
     * A one-character string holding the em dash, built from code point 8212.
     */
    public static final String sEmDash = new String(Character.toChars(8212));

	public CalendarItem(long id,
						long parentId,
						String title,
						long time,
						boolean noTime,
						byte unit,
						byte importance,
						byte multiply,
						int country,
						long actual,
						long previous,
						long previousRv,
						long forecast,

						byte impact,
						byte timeMode,
						byte digits) {

		this.id = id;
		this.parentId = parentId;
		this.title = title;
		this.time = time;
		this.noTime = noTime;
		this.unit = unit;
		this.importance = importance;
		this.multiply = multiply;
		this.country = country;
		this.actual = actual;
		this.previous = previous;
		this.previousRv = previousRv;
		this.forecast = forecast;

		this.impact = impact;
		this.timeMode = timeMode;
		this.digits = digits;
	}

	public boolean isAllDay() {
		return timeMode == TIME_MODE_DAY;
	}

    public boolean isExact() {
        return timeMode == TIME_MODE_EXACT;
    }

	public boolean noActual() {
		return actual == VAL_NULL;
	}

	public boolean noForecast() {
		return forecast == VAL_NULL;
	}

	/**
	 * True only when both previous and revised previous are absent; if either holds a value, this
	 * returns false.
	 */
	public boolean noPrevious() {
		return previous == VAL_NULL && previousRv == VAL_NULL;
	}

	/**
	 * Blank item with zeros, an empty title and the NONE, NO, UNKNOWN and EXACT codes. Its figures
	 * are 0 rather than VAL_NULL, so noActual, noForecast and noPrevious all return false.
	 */
	public CalendarItem() {
		this(0, 0, "", 0, false, UNIT_NONE, IMPORTANCE_NONE, MULTIPLY_NO, 0, 0, 0, 0, 0, IMPACT_UNKNOWN, TIME_MODE_EXACT, (byte) 0);
	}
}
