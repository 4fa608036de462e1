/*
 * Decides whether to store a hash of the current token and send a BIND broadcast to the app's own
 * package. The check runs when the token hash differs from BIND_LAST_HASH or the mid setting is
 * empty. If the unique id and token are then both non-empty, the broadcast is forced when
 * ProviderFactory.checkPackage fails or mid is empty. Otherwise enabled decides: true broadcasts,
 * while false stores 0 under GCM.Status and returns. The constructor sets mode 1, which the switch
 * handles in its default branch.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.text.TextUtils;
import android.util.Log;

import net.syronix.tools.Settings;

public final class NotificationBindTask implements Runnable {
    public final byte mode;
    public final Context context;
    public final boolean enabled;
    public final Object target;

    public NotificationBindTask(Registrar registrar, Context context, boolean bl) {
        this.mode = (byte) 1;
        this.target = registrar;
        this.context = context;
        this.enabled = bl;
    }

    @Override
    public final void run() {
        byte by = this.mode;
        boolean bl = this.enabled;
        boolean bl2 = false;
        Object object = this.target;
        Context context = this.context;
        switch (by) {
            default: {
                Registrar registrar = (Registrar) object;
                TerminalHelper h10 = registrar.terminal;
                boolean isEmpty = TextUtils.isEmpty(Settings.mid());
                String cachedBid = Settings.getString("BIND_LAST_HASH", null);
                String token = registrar.tokenSource.get();
                StringSource hasher = registrar.hashSource;
                // Broadcasts a bind request when the token hash changed or no bind token is stored yet
                rebind: {
                    if (!hasher.hash(token).equals(cachedBid) || isEmpty) {
                        bl2 = TextUtils.isEmpty(new ValueHolder2(registrar.contextHolder.context, 1).getUniqueId());
                        boolean providerConnected = ProviderFactory.checkPackage(registrar.services.context);
                        boolean tokenEmpty = TextUtils.isEmpty(registrar.tokenSource.get());
                        boolean ready = !bl2 && !tokenEmpty;
                        if ((!providerConnected && ready) || (isEmpty && providerConnected && ready)) {
                            // Breaking out skips the enabled check and goes straight to storing
                            // the hash and broadcasting.
                            break rebind;
                        }
                    }
                    // Reached when no forced rebind applies; enabled true falls out of the block
                    // to the broadcast.
                    if (!bl) {
                        Settings.putInt("GCM.Status", 0);
                        return;
                    }
                }
                // The stored hash comes from a new read of the token, not the value compared
                // above.
                Settings.putString("BIND_LAST_HASH", hasher.hash(registrar.tokenSource.get()));
                Intent intent = new Intent("net.syronix.channels.intent.BIND");
                // setPackage limits the broadcast to receivers in this app's own package.
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
                return;
            }
        }
    }
}
