/*
 * Handles clicks from a date picker dialog, choosing the work by the action byte. Action 0 walks
 * the picker's r1 set of TaggedValue entries and hands each one the picker's current selection.
 * Kind 0 entries are history screens that store the range as a custom period; other kinds are
 * Dispatcher4 handlers invoked with the selection. Action 1 forwards the click to each
 * View.OnClickListener in s1. Both end with t0(false, false); any other action instead toggles P1,
 * flips E1 and refreshes the picker through C0, D0 and B0.
 */
package unnamed;

import android.view.View;

import java.util.Iterator;
import java.util.LinkedHashSet;

import net.syronix.entities.EntityHistoryPeriod;
import net.syronix.metatrader5.ui.history.HistoryFragment;
import net.syronix.tools.Journal;
import net.syronix.tools.Settings;

public final class PeriodClickListener implements View.OnClickListener {
    public final byte action;
    public final com.google.android.material.datepicker.n picker;

    public PeriodClickListener(com.google.android.material.datepicker.n datePicker, byte b) {
        this.action = b;
        this.picker = datePicker;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                com.google.android.material.datepicker.n datePicker = this.picker;
                for (TaggedValue taggedValue : (LinkedHashSet<TaggedValue>) datePicker.r1) {
                    // Read from the picker once per entry, not once per click.
                    Object selection = datePicker.y0().B();
                    byte kind = taggedValue.kind;
                    Object target = taggedValue.value;
                    switch (kind) {
                        case 0: {
                            HistoryFragment historyFragment = (HistoryFragment) target;
                            // Kind 0 expects a ValuePair of two Long values, first as the range
                            // start and second as the range end; any other shape throws
                            // ClassCastException.
                            ValuePair pair = (ValuePair) selection;
                            long first = (Long) pair.first;
                            long second = (Long) pair.second;
                            // A missing adapter only logs; the loop goes on with the remaining
                            // entries.
                            if (historyFragment.periodAdapter == null) {
                                Journal.add(historyFragment.getJournalTag(), "Can't set custom period. Adapter is null.");
                            } else {
                                long begin = TimeUtils.toUtc(first);
                                // Both ends go through the same toUtc conversion; only the end is
                                // then passed to endOfDay.
                                long end = TimeUtils.endOfDay(TimeUtils.toUtc(second));
                                PeriodAdapter periodAdapter = historyFragment.periodAdapter;
                                periodAdapter.getClass();
                                // Period code 4 is written alike to the adapter, the saved setting
                                // and HistoryUtils, so these three must stay in agreement.
                                periodAdapter.selectedIndex = 4;
                                PeriodBounds periodBounds = historyFragment.periodAdapter.bounds;
                                periodBounds.from = begin;
                                periodBounds.to = end;
                                Settings.put("History.Period.Entity", new EntityHistoryPeriod(4, begin, end));
                                HistoryUtils.setHistoryPeriod(4, begin, end);
                                // Called only after bounds, setting and HistoryUtils have all been
                                // updated.
                                historyFragment.reload();
                            }
                            break;
                        }
                        default: {
                            Dispatcher4 handler = (Dispatcher4) target;
                            handler.invoke(selection);
                            break;
                        }
                    }
                }
                datePicker.t0(false, false);
                return;
            }
            case 1: {
                Iterator it = this.picker.s1.iterator();
                while (it.hasNext()) {
                    ((View.OnClickListener) it.next()).onClick(view);
                }
                this.picker.t0(false, false);
                return;
            }
        }
        this.picker.R1.setEnabled(this.picker.y0().v());
        this.picker.P1.toggle();
        com.google.android.material.datepicker.n datePicker = this.picker;
        // E1 flips between 0 and 1: 1 gives 0, 0 gives 1, and any other value also gives 1.
        datePicker.E1 = datePicker.E1 != 1 ? 1 : 0;
        datePicker.C0(datePicker.P1);
        datePicker.D0(datePicker.P1);
        datePicker.B0();
    }
}
