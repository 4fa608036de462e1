/*
 * Shows up to 18 colour swatches in a RecyclerView and keeps them in private SharedPreferences
 * under keys built by PrefKeyFactory.colorKey. On first use the constructor seeds and saves the
 * preset palette, and every construction then rebuilds the list from the stored keys. Binding
 * draws each swatch as a filled circle, ringed when its position is selected. savePalette rewrites
 * all 18 keys from the current list.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ColorPickerAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
    /**
     * Eighteen colour ints, exactly the palette's cap, so the seeding loop copies every one of
     * them.
     */
    public static final List PRESET_COLORS = Arrays.asList(new Integer[]{-26624, -43230, -769226, -1499549, -49023, -6543440, -10011977, -12627531, -14575885, -16537100, -16728876, -16738680, -11751600, -7617718, -3285959, -5317, -6381922, -1});
    public final ArrayList colors = new ArrayList(18);
    /**
     * -1 marks no selection, since adapter positions start at 0.
     */
    public int selectedIndex = -1;
    public ColorCallback listener;
    public final SharedPreferences prefs;

    public ColorPickerAdapter(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("color_picker_prefs", Context.MODE_PRIVATE);
        // getClass throws NullPointerException here if no preferences object came back, before it
        // is stored.
        preferences.getClass();
        this.prefs = preferences;
        // The flag defaults to true, so only a fresh preferences file seeds the presets; it is
        // then set to false so later constructions skip this block.
        if (this.prefs.getBoolean("color_picker_first_use", true)) {
            this.colors.clear();
            List list = PRESET_COLORS;
            if (list != null) {
                int min = Math.min(list.size(), 18);
                for (int i = 0; i < min; i++) {
                    this.colors.add(list.get(i));
                }
            }
            selectedIndex = -1;
            notifyDataSetChanged();
            // Must run before the reload below: apply updates the in-memory preferences at once,
            // so the reload finds keys 1 to 18. Without it the first-use list would come back
            // empty.
            savePalette();
            this.prefs.edit().putBoolean("color_picker_first_use", false).apply();
        }
        SharedPreferences sharedPreferences = this.prefs;
        ArrayList arrayList = this.colors;
        arrayList.clear();
        // Keys 1 to 18 are read in order and a missing key is skipped, so gaps close up; e.g. only
        // keys 1 and 3 present gives a two-item list.
        for (int i = 1; 19 > i; i++) {
            String key = PrefKeyFactory.colorKey(i);
            if (sharedPreferences.contains(key)) {
                arrayList.add(Integer.valueOf(sharedPreferences.getInt(key, 0)));
            }
        }
        if (arrayList.size() > 18) {
            arrayList.subList(18, arrayList.size()).clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Each swatch is a square view, 48 dp a side.
     */
    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = Math.round(48.0f * parent.getResources().getDisplayMetrics().density);
        View view = new View(parent.getContext());
        view.setLayoutParams(new androidx.recyclerview.widget.RecyclerView.LayoutParams(size, size));
        return new ColorViewHolder(view);
    }

    @Override
    public final int getItemCount() {
        return this.colors.size();
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, int i) {
        ColorViewHolder viewholder = (ColorViewHolder) viewHolder;
        int intValue = ((Number) this.colors.get(i)).intValue();
        View view = viewholder.itemView;
        Context context = view.getContext();
        context.getClass();
        boolean selected = i == selectedIndex;
        GradientDrawable fillDrawable = new GradientDrawable();
        Drawable layerDrawable = fillDrawable;
        // Each swatch is drawn as a circle.
        fillDrawable.setShape(GradientDrawable.OVAL);
        fillDrawable.setColor(intValue);
        if (selected) {
            // Selected colour gets an outer ring in the theme's secondary text colour
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.textColorSecondary, typedValue, true);
            int color = context.getColor(typedValue.resourceId);
            GradientDrawable ringDrawable = new GradientDrawable();
            // Shape 1 is OVAL, so the ring is a circle with a transparent body, drawn behind the
            // fill layer.
            ringDrawable.setShape(1);
            ringDrawable.setColor(0);
            ringDrawable.setStroke(Math.round(3.0f * context.getResources().getDisplayMetrics().density), color);
            layerDrawable = new LayerDrawable(new Drawable[]{ringDrawable, fillDrawable});
            // The fill layer is inset 8 dp on each side of the 48 dp swatch, leaving a 32 dp
            // circle and a 5 dp gap inside the 3 dp ring.
            int round = Math.round(8.0f * context.getResources().getDisplayMetrics().density);
            ((LayerDrawable) layerDrawable).setLayerInset(1, round, round, round, round);
        }
        view.setBackground(layerDrawable);
        // A new listener is set on every bind, so a recycled view always carries its current
        // position and colour.
        view.setOnClickListener(new ColorClickListener(this, i, intValue));
    }

    public final void savePalette() {
        SharedPreferences.Editor edit = this.prefs.edit();
        // All 18 keys are removed first so a shorter list leaves no old colours behind; e.g. 5
        // colours write keys 1 to 5 and drop keys 6 to 18.
        for (int i = 1; 19 > i; i++) {
            edit.remove(PrefKeyFactory.colorKey(i));
        }
        ArrayList arrayList = this.colors;
        int min = Math.min(arrayList.size(), 18);
        for (int i = 0; i < min; i++) {
            // Index i is stored under key i + 1, matching the constructor's 1-based read.
            edit.putInt(PrefKeyFactory.colorKey(i + 1), ((Number) arrayList.get(i)).intValue());
        }
        edit.apply();
    }
}
