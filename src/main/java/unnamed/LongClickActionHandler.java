/*
 * Each long press reads the saved list, toggles the item's position in it, writes the list back
 * and updates the pressed view. The view therefore shows the saved state.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import net.syronix.entities.FavouritePeriods;
import net.syronix.metatrader5.R;

/**
 * Long click on a period button of the favourite timeframes dialog: adds the period to the
 * favourites or removes it, and shows the button as enabled (white text) or not.
 */
public final class LongClickActionHandler implements View.OnLongClickListener {
    public final FavouriteTimeframesDialog dialog;
    public final Selection2 item;
    public final byte kind;

    public LongClickActionHandler(FavouriteTimeframesDialog dialog, Selection2 item, byte kind) {
        this.dialog = dialog;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View view) {
        ArrayList<Integer> favourites = FavouritePeriods.getFromSettings();
        // Boxed as Integer so that remove(Object) removes the value itself, not the element at
        // that index.
        Integer period = item.position;
        // remove returns true when the period was present. A favourite is then dropped and the
        // flag becomes false; otherwise the period is added at the end.
        boolean favourite = !favourites.remove(period);
        if (favourite) {
            favourites.add(period);
        }
        FavouritePeriods.saveToSettings(favourites);
        view.setActivated(favourite);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(view.getContext().getColor(favourite ? R.color.white : R.color.text));
        }
        // Returning true consumes the press, so no click follows it.
        return true;
    }
}
