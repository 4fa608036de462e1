/*
 * Builds each settings row in code: a title above one editor, whose widget is chosen by the row's
 * view type. Edits flow back to the bound property. A holder remembers the property it shows and a
 * binding flag. While onBindViewHolder fills the editor, the listeners either check that flag or
 * are detached first, so filling a row never reports a change. Text is shown with format and read
 * back with parse, which must agree on the number format. Timeframes are edited in a dialog over a
 * mask in PeriodList's order.
 */
package unnamed;

import net.syronix.metatrader5.R;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The inputs of an indicator on its settings screen: one row per SelectionListener3, its title and
 * an editor picked by its kind (a spinner for a choice, the timeframes dialog for TIMEFRAMES, a
 * check box for BOOLEAN, a text field otherwise). Edits go to the property, which
 * IndicatorSettingsViewModel.applyToIndicator reads.
 */
public final class ParamsAdapter extends RecyclerView.Adapter<ParamsAdapter.ParamHolder> {
    /**
     * These view-type ids come from getItemViewType and are switched on in onCreateViewHolder.
     * Holders are reused only between rows of the same type, so each editor's widget class matches
     * its branch in onBindViewHolder.
     */
    public static final int TYPE_CHOICE = 0;
    public static final int TYPE_TIMEFRAMES = 1;
    public static final int TYPE_BOOLEAN = 2;
    public static final int TYPE_TEXT = 3;

    /**
     * Kind 1, the indicator's inputs, is the only one constructed.
     */
    public final byte kind;
    /**
     * Each element must be a SelectionListener3; the casts in getItemViewType and onBindViewHolder
     * assume it.
     */
    public List items = new ArrayList();

    public ParamsAdapter(byte kind) {
        this.kind = kind;
    }

    public final void setItems(List list) {
        // A copy is taken, so later changes to the caller's list don't reach the adapter
        // unannounced; null gives an empty list.
        items = list == null ? new ArrayList() : new ArrayList(list);
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        SelectionListener3 item = (SelectionListener3) items.get(position);
        // The ChoiceSetting test comes first, so a choice gets a spinner whatever its property
        // type.
        if (item instanceof ChoiceSetting) return TYPE_CHOICE;
        if (item.type == PropertyType.TIMEFRAMES) return TYPE_TIMEFRAMES;
        if (item.type == PropertyType.BOOLEAN) return TYPE_BOOLEAN;
        return TYPE_TEXT;
    }

    @Override
    public final ParamHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(context);
        row.addView(title);
        View editor;
        switch (viewType) {
            case TYPE_CHOICE:
                editor = new Spinner(context);
                break;
            case TYPE_TIMEFRAMES:
                editor = new TextView(context);
                break;
            case TYPE_BOOLEAN:
                editor = new CheckBox(context);
                break;
            default:
                editor = new EditText(context);
                break;
        }
        row.addView(editor, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // the field the user types a parameter's value into
        editor.setId(R.id.param_value);
        ParamHolder holder = new ParamHolder(row, title, editor);
        // The watcher is attached once per holder and reads holder.item at each change. After
        // recycling, it therefore reports to whichever property the holder was last bound to.
        if (editor instanceof EditText) {
            ((EditText) editor).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // binding is true while onBindViewHolder calls setText, so the bound value is
                    // not sent back as an edit. Every real keystroke hands the parsed text to the
                    // property.
                    if (holder.item != null && !holder.binding) {
                        holder.item.onValueChanged(parse(holder.item.type, s.toString()));
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public final void onBindViewHolder(ParamHolder holder, int position) {
        SelectionListener3 item = (SelectionListener3) items.get(position);
        holder.item = item;
        // Stays true until the end of this method, so the EditText watcher ignores the text set
        // below.
        holder.binding = true;
        holder.title.setText(item.name);
        View editor = holder.editor;
        if (item instanceof ChoiceSetting) {
            ChoiceSetting choice = (ChoiceSetting) item;
            Spinner spinner = (Spinner) editor;
            // Detached first, so setting the adapter and selection below can't report to a
            // listener left from the row's previous property.
            spinner.setOnItemSelectedListener(null);
            ArrayAdapter adapter = new ArrayAdapter(spinner.getContext(),
                    android.R.layout.simple_spinner_item, new ArrayList(choice.options));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
            // indexOf gives -1 when the selected option is not in the list, and Math.max then
            // shows the first option; false skips the selection animation.
            spinner.setSelection(Math.max(0, choice.options.indexOf(choice.selected)), false);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {
                    choice.selected = (CodeName) choice.options.get(index);
                    // The property gets the option's code as an int, not the option itself.
                    choice.onValueChanged((int) choice.selected.code);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } else if (item.type == PropertyType.TIMEFRAMES) {
            TextView text = (TextView) editor;
            text.setText(periodsText(item.value));
            // position is the one bound now; showTimeframes uses it to redraw this row after
            // saving.
            text.setOnClickListener(view -> showTimeframes(view.getContext(), item, position));
        } else if (item.type == PropertyType.BOOLEAN) {
            CheckBox check = (CheckBox) editor;
            // Cleared before setChecked, so restoring the stored value doesn't fire the old
            // listener. A null or non-Boolean value shows unchecked.
            check.setOnCheckedChangeListener(null);
            check.setChecked(Boolean.TRUE.equals(item.value));
            check.setOnCheckedChangeListener((button, checked) -> item.onValueChanged(checked));
        } else {
            EditText edit = (EditText) editor;
            // The keyboard follows the property's kind through inputType; the text comes from
            // format, so parse can read it back.
            edit.setInputType(inputType(item.type));
            edit.setText(format(item));
        }
        holder.binding = false;
    }

    /**
     * Checks the periods the property holds, and on save hands it the checked ones in the order of
     * PeriodList.
     */
    public final void showTimeframes(Context context, SelectionListener3 item, int position) {
        int[] periods = PeriodList.periods();
        // A value that isn't an int array counts as no periods selected.
        int[] current = item.value instanceof int[] ? (int[]) item.value : new int[0];
        boolean[] mask = new boolean[periods.length];
        for (int i = 0; i < periods.length; i++) {
            // mask follows PeriodList's order: with three periods, where the value holds the third
            // and the first, mask is true, false, true.
            mask[i] = ArrayUtils2.indexOf(current, periods[i]) != -1;
        }
        TimeframesDialog dialog = new TimeframesDialog(context, mask);
        // The listener reads mask, the same array the dialog was given, and rebuilds the selection
        // in PeriodList's order. A mask of true, false, true saves the first and third periods,
        // whatever order the old value had.
        dialog.listener = () -> {
            int count = 0;
            for (boolean checked : mask) {
                if (checked) count++;
            }
            int[] selection = new int[count];
            int next = 0;
            for (int i = 0; i < mask.length; i++) {
                if (mask[i]) selection[next++] = periods[i];
            }
            item.onSelected(selection);
            // Rebinding the row redraws its summary from item.value.
            notifyItemChanged(position);
        };
        dialog.show();
    }

    public static String periodsText(Object value) {
        // Labels are joined with a comma and a space; anything but an int array gives an empty
        // string.
        StringBuilder text = new StringBuilder();
        if (value instanceof int[]) {
            for (int period : (int[]) value) {
                if (text.length() > 0) text.append(", ");
                text.append(PeriodList.label(period));
            }
        }
        return text.toString();
    }

    public static int inputType(PropertyType type) {
        // Types not listed, SPINNER among them, get a plain text keyboard.
        switch (type) {
            case NUMBER:
                return InputType.TYPE_CLASS_NUMBER;
            case NUMBER_SIGNED:
                return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED;
            case NUMBER_DECIMAL:
                return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
            case NUMBER_DECIMAL_SIGNED:
                return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                        | InputType.TYPE_NUMBER_FLAG_SIGNED;
            default:
                return InputType.TYPE_CLASS_TEXT;
        }
    }

    /**
     * Decimal properties are shown with their number of digits; any other value as it is.
     */
    public static String format(SelectionListener3 item) {
        if (item.value == null) return "";
        if (item instanceof NumberProperty && item.value instanceof Double) {
            // Locale.US keeps a dot as the decimal separator, which Double.parseDouble in parse
            // reads back. With digits 2, 1.5 becomes 1.50.
            return String.format(Locale.US, "%." + ((NumberProperty) item).digits + "f", item.value);
        }
        return String.valueOf(item.value);
    }

    /**
     * Numbers are handed on as Integer or Double; text that does not parse is handed on as it is,
     * and applyToIndicator turns it into 0.
     */
    public static Object parse(PropertyType type, String text) {
        try {
            switch (type) {
                case NUMBER:
                case NUMBER_SIGNED:
                case SPINNER:
                    // Surrounding spaces are trimmed, so " 14 " gives 14. An empty or non-numeric
                    // field falls to the catch below.
                    return Integer.parseInt(text.trim());
                case NUMBER_DECIMAL:
                case NUMBER_DECIMAL_SIGNED:
                    return Double.parseDouble(text.trim());
                default:
                    // Text types pass through untrimmed.
                    return text;
            }
        } catch (NumberFormatException e) {
            return text;
        }
    }

    /**
     * item is the property last bound here, and binding is the flag onBindViewHolder raises. The
     * TextWatcher made in onCreateViewHolder reads both.
     */
    public static final class ParamHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final View editor;
        public SelectionListener3 item;
        public boolean binding;

        public ParamHolder(View itemView, TextView title, View editor) {
            super(itemView);
            this.title = title;
            this.editor = editor;
        }
    }
}
