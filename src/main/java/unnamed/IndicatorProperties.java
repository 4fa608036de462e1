/*
 * Describes the editable properties of each indicator, chosen by a one-byte type code, and how
 * their values move in and out of a byte buffer. The count, titles, view ids, input kinds and
 * option lists all come from methods that switch on the same code, and callers pair them by
 * property index. readValue and writeValue treat the buffer as consecutive 32-bit int slots,
 * usually one slot per property index. Codes a switch does not list fall to a shared default
 * layout (period, deviation, backstep) or to the superclass. Graph titles come from string
 * resources, fixed labels or, for the separator type, the stored period list.
 */
package unnamed;

import android.content.Context;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.IndicatorInfo;

public final class IndicatorProperties extends IndicatorGraphHelper {
    /**
     * Set once in the constructor, this code selects the branch in every method below.
     */
    public final byte type;

    public IndicatorProperties(Context context, byte type) {
        super(context);
        this.type = type;
    }

    @Override
    public boolean isVisible() {
        // Codes 8, 11, 16 and 20 are always hidden; every other code defers to the superclass.
        switch (type) {
            case 8:
            case 11:
            case 16:
            case 20:
                return false;
        }

        return super.isVisible();
    }

    @Override
    public int getTitleId(int valueIndex) {
        switch (type) {
            case 0:
            case 13:
                // Only index 0 has a title here; any other index returns 0 instead of a resource
                // id.
                return valueIndex == 0 ? R.string.volumes : 0;
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 15:
            case 18:
                return R.string.period;
            case 5:
            case 17:
                // Index 1 is the applied-price choice; index 0 and any other index are titled as a
                // period.
                return valueIndex == 1 ? R.string.apply_to : R.string.period;
            case 7:
                return valueIndex == 0 ? R.string.period
                    : valueIndex == 1 ? R.string.method
                    : valueIndex == 2 ? R.string.volumes
                    : 0;
            case 8:
                return valueIndex == 0
                    ? R.string.tenkan_sen
                    : valueIndex == 1 ? R.string.kijun_sen
                    : valueIndex == 2 ? R.string.senkou_span_b
                    : R.string.objects_fill;
            case 9:
            case 14:
                return valueIndex == 0
                    ? R.string.fast_ema
                    : valueIndex == 1 ? R.string.slow_ema
                    : valueIndex == 2 ? R.string.macd_sma
                    : R.string.apply_to;
            case 10:
                return valueIndex == 0 ? R.string.period : valueIndex == 1 ? R.string.volumes : 0;
            case 11:
                // Index 0 and any index above 5 fall through to the start-day title.
                return valueIndex == 1 ? R.string.days_to_display
                    : valueIndex == 2 ? R.string.histogram_multiplier
                    : valueIndex == 3 ? R.string.as_session_opening
                    : valueIndex == 4 ? R.string.eu_session_opening
                    : valueIndex == 5 ? R.string.us_session_opening
                    : R.string.start_day;
            case 12:
                return valueIndex == 0 ? R.string.period : R.string.apply_to;
            case 16:
                return R.string.indicator_property_period_separators;
            case 19:
                // Index 2 is not tested, so it and any index above 4 get the slowing title.
                return valueIndex == 0 ? R.string.k_period
                    : valueIndex == 1 ? R.string.d_period
                    : valueIndex == 3 ? R.string.price_field
                    : valueIndex == 4 ? R.string.method
                    : R.string.slowing;
        }

        // Default layout for unlisted codes: index 1 is deviation, index 2 is backstep, and 0 or
        // anything else is period. This matches the three properties getPropertyCount gives by
        // default and the slot-per-index reads in readValue.
        return valueIndex == 1 ? R.string.deviation
            : valueIndex == 2 ? R.string.backstep
            : R.string.period;
    }

    @Override
    public int getPropertyId(int valueIndex) {
        switch (type) {
            case 0:
                // Indices that have no property map to indicator_property_unknown rather than to a
                // real id.
                return valueIndex == 0 ? R.id.indicator_property_volumes : R.id.indicator_property_unknown;
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 15:
            case 18:
                return R.id.indicator_property_period;
            case 5:
            case 17:
                return valueIndex == 0 ? R.id.indicator_property_period
                    : valueIndex == 1 ? R.id.indicator_property_apply_to
                    : R.id.indicator_property_unknown;
            case 7:
                return valueIndex == 0 ? R.id.indicator_property_period
                    : valueIndex == 1 ? R.id.indicator_property_method
                    : valueIndex == 2 ? R.id.indicator_property_volumes
                    : R.id.indicator_property_unknown;
            case 8:
                return valueIndex == 0 ? R.id.indicator_property_tenkan_sen
                    : valueIndex == 1 ? R.id.indicator_property_kijun_sen
                    : valueIndex == 2 ? R.id.indicator_property_senkou_span_b
                    : valueIndex == 3 ? R.id.indicator_property_fill
                    : R.id.indicator_property_unknown;
            case 9:
            case 14:
                return valueIndex == 0 ? R.id.indicator_property_fast_ema
                    : valueIndex == 1 ? R.id.indicator_property_slow_ema
                    : valueIndex == 2 ? R.id.indicator_property_macd_sma
                    : valueIndex == 3 ? R.id.indicator_property_apply_to
                    : R.id.indicator_property_unknown;
            case 10:
            case 12:
                return valueIndex == 0 ? R.id.indicator_property_period
                    : valueIndex == 1 ? (type == 12 ? R.id.indicator_property_apply_to : R.id.indicator_property_volumes)
                    : R.id.indicator_property_unknown;
            case 11:
                return valueIndex == 1 ? R.id.indicator_property_days_to_display
                    : valueIndex == 2 ? R.id.indicator_property_histogram_multiplier
                    : valueIndex == 3 ? R.id.indicator_property_as_session_opening
                    : valueIndex == 4 ? R.id.indicator_property_eu_session_opening
                    : valueIndex == 5 ? R.id.indicator_property_us_session_opening
                    : R.id.indicator_property_start_day;
            case 13:
                return R.id.indicator_property_volumes;
            case 16:
                return valueIndex == 0 ? R.id.indicator_property_period_separators : R.id.indicator_property_unknown;
            case 19:
                return valueIndex == 0 ? R.id.indicator_property_k_period
                    : valueIndex == 1 ? R.id.indicator_property_d_period
                    : valueIndex == 2 ? R.id.indicator_property_slowing
                    : valueIndex == 3 ? R.id.indicator_property_price
                    : valueIndex == 4 ? R.id.indicator_property_method
                    : R.id.indicator_property_unknown;
        }

        return valueIndex == 1 ? R.id.indicator_property_deviation
            : valueIndex == 2 ? R.id.indicator_property_backstep
            : R.id.indicator_property_period;
    }

    @Override
    public int getPropertyCount() {
        // Unlisted codes get 3 properties. For example, code 7 falls to that default and has
        // period, method and volumes at indices 0 to 2.
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 13:
            case 15:
            case 16:
            case 18:
                return 1;
            case 5:
            case 10:
            case 12:
            case 17:
                return 2;
            case 8:
            case 9:
            case 14:
                return 4;
            case 11:
                return 6;
            case 19:
                return 5;
        }

        return 3;
    }

    @Override
    public PropertyType getPropertyType(int index) {
        switch (type) {
            case 0:
            case 13:
                // null means the index has no input. It is returned for every index except 0.
                return index == 0 ? PropertyType.SPINNER : null;
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            // Code 11 is numeric at every index, including the session-opening and start-day
            // entries.
            case 11:
            case 15:
            case 18:
                return PropertyType.NUMBER;
            case 5:
            case 17:
                return index == 1 ? PropertyType.APPLY_TO : PropertyType.NUMBER;
            case 7:
                return index == 0 ? PropertyType.NUMBER
                    : index == 1 || index == 2 ? PropertyType.SPINNER
                    : null;
            case 8:
                return index == 3 ? PropertyType.BOOLEAN : PropertyType.NUMBER;
            case 9:
            case 14:
                return index == 3 ? PropertyType.APPLY_TO : PropertyType.NUMBER;
            case 10:
                return index == 0 ? PropertyType.NUMBER : index == 1 ? PropertyType.SPINNER : null;
            case 12:
                return index == 0 ? PropertyType.NUMBER : PropertyType.APPLY_TO;
            case 16:
                // The single separator property is a timeframe set, which readValue and writeValue
                // store as an int array.
                return PropertyType.TIMEFRAMES;
            case 19:
                return index == 3 || index == 4 ? PropertyType.SPINNER : PropertyType.NUMBER;
        }

        return PropertyType.NUMBER;
    }

    @Override
    public List getOptions(int valueIndex) {
        switch (type) {
            case 0:
            case 13:
                return valueIndex == 0 ? getSpinnerOptions() : null;
            case 7:
                return valueIndex == 1 ? getMethodOptions() : valueIndex == 2 ? getSpinnerOptions() : null;
            case 10:
                return valueIndex == 1 ? getSpinnerOptions() : null;
            // Index 4 lists methods. Any other index gets two price-field choices, codes 0 and 1,
            // the same range readValue accepts for index 3.
            case 19: {
                if (valueIndex == 4) {
                    return getMethodOptions();
                }
                ArrayList options = new ArrayList<>();
                // The inherited context field is cast to Context so its string resources can be
                // read.
                Context ctx = (Context) this.context;
                options.add(new CodeName(0, ctx.getString(R.string.price_low_high)));
                options.add(new CodeName(1, ctx.getString(R.string.price_close_close)));
                return options;
            }
        }

        // Codes with no list of their own, and indices not matched above, take the superclass
        // options.
        return super.getOptions(valueIndex);
    }

    @Override
    public Object readValue(int index, ByteBuffer buffer) {
        // asIntBuffer views the bytes from the buffer's current position in its byte order, and
        // the view starts at position 0. Moving the view's position to pick a slot leaves the
        // ByteBuffer's own position unchanged.
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 12:
            case 13:
            case 15:
            case 17:
            case 18:
                // These codes read slot 0 whatever the index.
                return buffer.asIntBuffer().get();

            case 5:
                // Code 5 stores only index 0; a read of index 1 yields null.
                return index == 0 ? buffer.asIntBuffer().get() : null;

            case 7: {
                IntBuffer ib = buffer.asIntBuffer();
                if (index == 0) {
                    return ib.get();
                } else if (index == 1) {
                    ib.position(1);
                    return ib.get();
                } else {
                    ib.position(2);
                    return ib.get();
                }
            }

            case 8: {
                IntBuffer ib = buffer.asIntBuffer();

                // Slot number equals property index. Index 3 is the fill flag and becomes a
                // Boolean: a stored 2 reads as true, a stored 0 as false.
                ib.position(index);

                int value = ib.get();

                return index == 3 ? value != 0 : value;
            }

            case 10: {
                IntBuffer ib = buffer.asIntBuffer();
                if (index == 0) {
                    return ib.get();
                } else if (index == 1) {
                    ib.position(1);
                    return ib.get();
                }
                return null;
            }

            case 14: {
                // Indices 1 to 3 select their own slot. Index 0, and any other index, reads slot
                // 0.
                IntBuffer ib = buffer.asIntBuffer();
                if (index == 1) {
                    ib.position(1);
                } else if (index == 2) {
                    ib.position(2);
                } else if (index == 3) {
                    ib.position(3);
                }
                return ib.get();
            }

            case 16: {
                IntBuffer ib = buffer.asIntBuffer();
                // The view holds whole ints only: 85 remaining bytes give 21 slots, and the
                // trailing byte is ignored.
                int remaining = ib.remaining();
                int[] periods = new int[remaining];

                ib.get(periods);

                ArrayList<Integer> list = new ArrayList<>();

                // the stored list ends at the first zero slot
                for (int i = 0; i < remaining; i++) {
                    int p = periods[i];
                    if (p == 0) {
                        break;
                    }
                    list.add(p);
                }

                ArrayList<Integer> list2 = new ArrayList<>();

                // Only periods found in PeriodList.periods() survive, so unknown stored values are
                // dropped.
                for (Integer period : list) {
                    if (ArrayUtils2.contains(PeriodList.periods(), period.intValue())) {
                        list2.add(period);
                    }
                }

                // Duplicates are removed and the result is sorted ascending. For example, [60, 15,
                // 60], with both values known, reads as [15, 60].
                return list2.stream().distinct().sorted().mapToInt(Integer::intValue).toArray();
            }

            case 19: {
                IntBuffer ib = buffer.asIntBuffer();

                if (index == 0) {
                    return ib.get();
                } else if (index == 1) {
                    ib.position(1);
                    return ib.get();
                } else if (index == 2) {
                    ib.position(2);
                    return ib.get();
                } else if (index == 3) {
                    // out-of-range or missing values fall back to 0
                    int code = 0;
                    // limit counts int slots, so a buffer shorter than four ints yields the
                    // default 0. A stored 5 is out of range and also becomes 0.
                    if (ib.limit() > 3) {
                        ib.position(3);
                        int value = ib.get();
                        if (value >= 0 && value < 2) {
                            code = value;
                        }
                    }
                    return code;
                } else if (index == 4) {
                    int code = 0;
                    // Index 4 keeps only 0 to 3. A stored 4 or a negative number reads as 0, as
                    // does a buffer of fewer than five ints.
                    if (ib.limit() > 4) {
                        ib.position(4);
                        int value = ib.get();
                        if (value >= 0 && value < 4) {
                            code = value;
                        }
                    }
                    return code;
                }
                return null;
            }
        }

        IntBuffer ib = buffer.asIntBuffer();
        // Default layout reads the slot at the index, e.g. backstep from slot 2. An index past the
        // view's limit makes position or get throw.
        ib.position(index);
        return ib.get();
    }

    @Override
    public void writeValue(int index, Object value, ByteBuffer buffer) {
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 12:
            case 15:
            case 17:
            case 18:
                // Values are unboxed from Integer, so a null or non-Integer value throws. These
                // codes write slot 0 for any index.
                buffer.asIntBuffer().put((Integer) value);
                return;

            case 0:
            case 5:
            case 13:
                // Only index 0 is stored for these codes; writes to any other index are ignored.
                if (index == 0) {
                    buffer.asIntBuffer().put((Integer) value);
                }
                return;

            case 7: {
                IntBuffer ib = buffer.asIntBuffer();

                if (index == 0) {
                    ib.put((Integer) value);
                } else if (index == 1) {
                    ib.position(1);
                    ib.put((Integer) value);
                } else if (index == 2) {
                    ib.position(2);
                    ib.put((Integer) value);
                }
                return;
            }

            case 8: {
                IntBuffer ib = buffer.asIntBuffer();

                ib.position(index);
                // This mirrors readValue: index 3 stores a Boolean as 1 or 0, and every other
                // index stores the Integer unchanged.
                int i = index == 3 ? (((Boolean) value) ? 1 : 0) : (Integer) value;
                ib.put(i);
                return;
            }

            case 10: {
                IntBuffer ib = buffer.asIntBuffer();
                if (index == 0) {
                    ib.put((Integer) value);
                } else if (index == 1) {
                    ib.position(1);
                    ib.put((Integer) value);
                }
                return;
            }

            case 14: {
                // Index 0, or any index outside 1 to 3, writes slot 0.
                IntBuffer ib = buffer.asIntBuffer();

                if (index == 1) {
                    ib.position(1);
                } else if (index == 2) {
                    ib.position(2);
                } else if (index == 3) {
                    ib.position(3);
                }
                ib.put((Integer) value);
                return;
            }

            case 16: {
                // A null or non-array value counts as an empty selection, so every slot ends up
                // zero.
                int[] ints = value instanceof int[] ? (int[]) value : null;
                if (ints == null) {
                    ints = new int[0];
                }
                int[] periods = PeriodList.periods();
                ArrayList<Integer> list = new ArrayList<>();

                // This walks the first 21 entries of PeriodList.periods(), so that list must hold
                // at least 21. Selected periods are written in that list's order, and duplicates
                // or unknown values in the input vanish.
                for (int i = 0; i < 21; i++) {
                    int period = periods[i];
                    if (ArrayUtils2.contains(ints, period)) {
                        list.add(period);
                    }
                }

                IntBuffer ib = buffer.asIntBuffer();
                // A selection larger than the buffer's int slots makes put throw
                // BufferOverflowException.
                for (Integer period : list) {
                    ib.put(period.intValue());
                }
                // unused slots are zero-filled
                while (ib.hasRemaining()) {
                    ib.put(0);
                }
                return;
            }

            case 19: {
                // Unlike readValue, no range check is applied here, so any Integer is written to
                // slots 3 and 4. Index 0, or an index outside 1 to 4, writes slot 0.
                IntBuffer ib = buffer.asIntBuffer();

                if (index == 1) {
                    ib.position(1);
                } else if (index == 2) {
                    ib.position(2);
                } else if (index == 3) {
                    ib.position(3);
                } else if (index == 4) {
                    ib.position(4);
                }
                ib.put((Integer) value);
                return;
            }
        }

        IntBuffer ib = buffer.asIntBuffer();

        // Default layout writes the slot at the index, mirroring the default read.
        ib.position(index);
        ib.put((Integer) value);
    }

    @Override
    public String getGraphTitle(IndicatorInfo info, Context context, int valueIndex) {
        switch (type) {
            case 1:
                return valueIndex == 0 ? context.getString(R.string.style)
                    : valueIndex == 1 ? "+DI" : "-DI";
            case 7:
                return valueIndex == 0 ? context.getString(R.string.upper_band) : context.getString(R.string.lower_band);
            case 8:
                return valueIndex == 0 ? "Tenkan-sen"
                    : valueIndex == 1 ? "Kijun-sen"
                    : valueIndex == 2 ? "Up kumo"
                    : valueIndex == 3 ? "Down kumo"
                    : valueIndex == 4 ? "Chikou Span" : null;
            case 9:
                return valueIndex == 0 ? context.getString(R.string.main)
                    : context.getString(R.string.signal);
            case 11:
                return valueIndex == 1 ? context.getString(R.string.eu_session)
                    : valueIndex == 2 ? context.getString(R.string.us_session)
                    : context.getString(R.string.as_session);
            case 16: {
                // The stored separators are read back as an int array. Each output index shows the
                // label of the period at that position. An index outside the array, a zero entry
                // or a non-array value gives null.
                Object value = getValue(0, info);
                int[] separators = value instanceof int[] ? (int[]) value : null;

                return separators != null && valueIndex >= 0 && valueIndex < separators.length
                    ? separators[valueIndex] == 0 ? null : PeriodList.label(separators[valueIndex]) : null;
            }
            case 18:
                return valueIndex == 0 ? context.getString(R.string.rvi_style)
                    : context.getString(R.string.signal_line_style);
            case 19:
                return valueIndex == 1 ? context.getString(R.string.signal)
                    : context.getString(R.string.main);
            case 20:
                return valueIndex == 1 ? context.getString(R.string.value_up)
                    : context.getString(R.string.value_down);
        }

        // Codes without their own titles, and indices not matched above, use the superclass title.
        return super.getGraphTitle(info, context, valueIndex);
    }
}
