/*
 * A spinner adapter that uses the register spinner row layout and its title view, and applies the
 * enabled flag again to every row it draws.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import net.syronix.metatrader5.R;

/**
 * The login type spinner of the account type screen (account or client login). While enabled is
 * false, which the screen sets when the server does not allow client logins, its rows are drawn
 * disabled.
 */
public final class LoginTypeAdapter extends HintArrayAdapter {
    public boolean enabled = true;

    public LoginTypeAdapter(Context context) {
        super(context, R.layout.record_register_spinner, R.id.param_title);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View itemView = super.getView(position, view, viewGroup);
        // This is set on every call because rows are recycled, and a reused view would otherwise
        // keep its previous state.
        itemView.setEnabled(enabled);
        return itemView;
    }
}
