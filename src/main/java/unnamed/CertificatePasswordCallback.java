/*
 * Handles a result event by taking the context from the holder's contextRef and, if it is still
 * there, resuming the holder with it. Mode 0 resumes at once, while any other mode first shows a
 * short invalid-certificate-password toast.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import net.syronix.metatrader5.R;

public final class CertificatePasswordCallback implements EventListener {
    public final ContextHolder3 holder;
    public final byte mode;

    public CertificatePasswordCallback(ContextHolder3 holder, byte mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void onResult(Object value, int action, int flags) {
        ContextHolder3 holder = this.holder;
        switch (this.mode) {
            case 0:
                Context context = (Context) holder.contextRef.get();
                if (context != null) {
                    holder.proceed(context);
                }
                return;
            default:
                Context ctx = (Context) holder.contextRef.get();
                if (ctx != null) {
                    try {
                        Toast.makeText(ctx, R.string.invalid_certificate_password, 0).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    holder.proceed(ctx);
                }
                return;
        }
    }
}
