/*
 * Binds one drawer row for an account from an AccountItem's DemoRequest. bind sets the progress or
 * server icon, the login or message view, an "id - connection" line, the two mark icons, the
 * deposit button and the click handlers, and it may start a coroutine job in the adapter's scope.
 * loadJob is the only state carried between calls: bind cancels the previous job before it can
 * start another, and unbind cancels and clears it and drops the server icon image. boundAccountId
 * records which account the row last showed.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.concurrent.CancellationException;
import java.util.Locale;

import kotlinx.coroutines.Job;

import net.syronix.metatrader5.R;

public final class AccountViewHolder extends BaseViewHolder {
    /**
     * Every click listener gets this adapter, and its data field serves as the coroutine scope for
     * loadJob.
     */
    public final DrawerAdapter adapter;
    
    public final View progressView;
    public final ImageView serverIcon;
    public final TextView nameText;
    public final TextView companyText;
    public final View loginView;
    public final View messageView;
    public final TextView depositButton;
    public final ImageView accountMarkIcon;
    public final ImageView readonlyMarkIcon;
    
    /**
     * Holds the job started by the last logged-in bind whose request had a job. It is null until
     * then and after unbind.
     */
    public Job loadJob;
    
    /**
     * It is set on every bind that has a request, even when the account is not logged in.
     */
    public long boundAccountId;
    
    public AccountViewHolder(DrawerAdapter adapter, View view) {
        super(view);
        
        this.adapter = adapter;
        
        View progressView = view.findViewById(R.id.progress);
        this.progressView = progressView;
        
        View serverIcon = view.findViewById(R.id.server_icon);
        this.serverIcon = (ImageView) serverIcon;
        
        View nameText = view.findViewById(R.id.name);
        this.nameText = (TextView) nameText;
        
        View companyText = view.findViewById(R.id.company);
        this.companyText = (TextView) companyText;
        
        View loginView = view.findViewById(R.id.login);
        this.loginView = loginView;
        
        View messageView = view.findViewById(R.id.message);
        this.messageView = messageView;
        
        View depositButton = view.findViewById(R.id.deposit_button);
        this.depositButton = (TextView) depositButton;
        
        View accountMarkIcon = view.findViewById(R.id.account_mark);
        this.accountMarkIcon = (ImageView) accountMarkIcon;
        
        View readonlyMarkIcon = view.findViewById(R.id.readonly_mark);
        this.readonlyMarkIcon = (ImageView) readonlyMarkIcon;
    }
    
    @Override
    public void bind(AccountItem item) {
        final DemoRequest demoRequest = item.request;
        // An item without a request leaves the row exactly as it was, including any running job.
        if (demoRequest == null) return;
        
        final Integer readonlyMarkRes = demoRequest.readonlyMarkRes;
        final Integer accountMarkRes = demoRequest.accountMarkRes;
        final long rawAccountId = demoRequest.accountId;
        final boolean loggedIn = demoRequest.loggedIn;
        
        this.boundAccountId = rawAccountId;
        
        // Any job from an earlier bind is cancelled first. loadJob is only replaced when the
        // request is logged in and has a job, so otherwise the old reference stays set.
        Job prevJob = this.loadJob;
        if (prevJob != null) {
            prevJob.cancel((CancellationException) null);
        }
        
        // This must run before the next line, which reads the progress
        // visibility just set: the server icon shows exactly when progress is hidden.
        this.progressView.setVisibility(demoRequest.showProgress ? View.VISIBLE : View.GONE);
        this.serverIcon.setVisibility(this.progressView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        
        // loginView and messageView are always opposite, so exactly one of them is visible.
        this.loginView.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        this.messageView.setVisibility(!loggedIn ? View.VISIBLE : View.GONE);
        
        String connectionName;
        // When not logged in, nameText, companyText and the server icon drawable are not touched,
        // so they keep whatever an earlier bind put there.
        if (loggedIn) {
            String accountName = demoRequest.name;
            // A null name is shown as empty text.
            if (accountName == null) accountName = "";
            this.nameText.setText(accountName);
            
            String serverName = demoRequest.company;
            if (serverName == null) {
                // With no company, the connection part falls back to the request_no_connection
                // string.
                connectionName = this.itemView.getResources().getString(R.string.request_no_connection);
            } else {
                connectionName = serverName;
            }
            
            Locale locale = Locale.getDefault();
            // This builds "<account id> - <connection>" in the default locale. For example, id
            // 5012345 with company "Demo" gives "5012345 - Demo". Arrays.copyOf with length 2 only
            // yields the same two-element argument array.
            String loginText = String.format(
                    locale,
                    "%s - %s",
                    Arrays.copyOf(
                            new Object[]{rawAccountId, connectionName},
                            2
                    )
            );
            this.companyText.setText(loginText);
            
            if (demoRequest.job != null) {
                // A BackgroundJob holding this holder, the request and the adapter is launched
                // with adapter.data as the scope. Keeping the returned Job lets a later bind or
                // unbind cancel it.
                this.loadJob = CoroutineBuilders.createCoroutineDefault(
                        (ViewModelCloser) this.adapter.data,
                        null,
                        null,
                        new BackgroundJob(
                                this,
                                demoRequest,
                                this.adapter,
                                null,
                                (byte) 4
                        ),
                        3
                );
            } else {
                // Without a request job, the server icon image is cleared so a reused row shows no
                // earlier icon.
                this.serverIcon.setImageDrawable(
                        null
                );
            }
        }
        
        // Each mark icon is visible only when its resource id is non-null, and only then is its
        // image set.
        this.accountMarkIcon.setVisibility(accountMarkRes != null ? View.VISIBLE : View.GONE);
        if (accountMarkRes != null) {
            this.accountMarkIcon.setImageResource(accountMarkRes);
        }
        
        this.readonlyMarkIcon.setVisibility(readonlyMarkRes != null ? View.VISIBLE : View.GONE);
        if (readonlyMarkRes != null) {
            this.readonlyMarkIcon.setImageResource(readonlyMarkRes);
        }
        
        // Both listeners are attached again on every bind: code 0 goes on the deposit button and
        // code 1 on the whole row.
        this.depositButton.setVisibility(demoRequest.showDeposit ? View.VISIBLE : View.GONE);
        this.depositButton.setOnClickListener(
                new NavigationClickListener(
                        this.adapter,
                        (byte) 0
                )
        );
        this.itemView.setOnClickListener(
                new NavigationClickListener(
                        this.adapter,
                        (byte) 1
                )
        );
    }
    
    @Override
    public void unbind() {
        // This stops any running load and forgets it, then clears the server icon, so a row
        // leaving the screen keeps no job and no image.
        Job prevJob = this.loadJob;
        if (prevJob != null) {
            prevJob.cancel((CancellationException) null);
        }
        
        this.loadJob = null;
        this.serverIcon.setImageDrawable(null);
    }
}
