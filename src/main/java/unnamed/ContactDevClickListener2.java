/*
 * Handles a click in the contact-developer dialog. Kind 0 resolves the server the running terminal
 * is connected to and navigates to its broker info screen. Any other kind resets the fragment's
 * spinner to its first entry.
 */
package unnamed;

import androidx.navigation.fragment.NavHostFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.AdapterView;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.ServersBase;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalNative;
import net.syronix.metatrader5.types.ServerRecord;
import net.syronix.metatrader5.ui.about.ContactDevFragment;
import net.syronix.tools.Journal;

public final class ContactDevClickListener2 implements DialogInterface.OnClickListener {
    public final byte kind;
    public final ContactDevFragment fragment;

    public ContactDevClickListener2(ContactDevFragment fragment, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        byte kind = this.kind;
        ContactDevFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                TerminalNative terminal = Terminal.getInstance();
                // With no terminal instance the click does nothing.
                if (terminal != null) {
                    String serverName = terminal.network.networkServerName();
                    // The server is found by name, then by the hash returned for that name, so
                    // both lookups must succeed before navigating.
                    byte[] serverHash = ServersBase.getInstance().getServerHash(serverName);
                    ServerRecord record = ServersBase.get(serverHash);
                    // A missing server record is only logged to the Journal, and no navigation
                    // happens.
                    if (record == null) {
                        Journal.add("ContactDev",
                                "Can't show broker info. Server not found. Name: [" + serverName + "], Hash: [" + serverHash + "].");
                    } else {
                        // The arguments bundle built from the record's company is what the
                        // nav_broker_info destination receives.
                        NavArgs navArgs = new BundleDialogFragment(record.company);
                        NavHostFragment.findNavController(fragment).navigate(R.id.nav_broker_info, (Bundle) navArgs.arguments, null);
                    }
                }
                break;
            default:
                AdapterView adapterView = fragment.spinner;
                // getClass throws NullPointerException if the spinner is null, so setSelection is
                // never reached on null.
                adapterView.getClass();
                adapterView.setSelection(0);
                break;
        }
    }
}
