/*
 * Handles completion events for an account registration in one of two roles, chosen by the type
 * byte. With type 0 it takes the allocation result: it stores the returned record in the
 * registration's loader, reports tracking and analytics for a new login, then moves the
 * registration to state 6 when documents are needed or to state 1 otherwise. A failed allocation
 * in state 5 goes straight back to state 1. With any other type it reacts to code 4 in state 6 by
 * mailing the stored document HTML with the first identity and address scans, then clears the HTML
 * and returns to state 1.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import net.syronix.analytics.Analytics;
import net.syronix.finteza.Finteza;
import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.types.DemoResultRecord;
import net.syronix.metatrader5.types.ServerRecord;

public final class AccountResultCallback implements EventListener {
    /**
     * 0 selects the allocation-result role; any other value selects the document-mail role.
     */
    public final byte _type;
    public final AccountRegistration registration;

    public AccountResultCallback(AccountRegistration registration, byte type) {
        this._type = type;
        this.registration = registration;
    }

    @Override
    public final void onEvent(Object data, int code, int extra) {
        byte type = this._type;
        AccountRegistration owner = this.registration;
        DemoResultRecord record;
        if (type != 0) {
            // Only code 4 while the registration waits in state 6 triggers the mail step; other
            // events are ignored.
            if (code == 4 && owner.state == 6) {
                record = (DemoResultRecord) owner.loader.getValue();
                if (owner.state == 6) {
                    byte[] documentBytes;
                    if (record != null && !TextUtils.isEmpty(owner.documentHtml)) {
                        if (true ^ owner.documents.isEmpty()) {
                            // Only the first entry of each document list is sent; an empty list
                            // passes null for that attachment.
                            documentBytes = ((IdentityDocument) owner.documents.get(0)).data;
                        } else {
                            documentBytes = null;
                        }

                        byte[] scanBytes;
                        if (!owner.documentScans.isEmpty()) {
                            scanBytes = ((AddressDocument) owner.documentScans.get(0)).data;
                        } else {
                            scanBytes = null;
                        }

                        AccountsBase.getInstance().sendRegistrationMail(owner.documentHtml, record.login, documentBytes, scanBytes);
                    }

                    // Clearing the HTML keeps a later event from sending the same mail again.
                    owner.documentHtml = null;
                    owner.setState(1);
                }
            }
        } else {
            allocation:
            {
                owner.inProgress = false;
                // progress keeps the raw result code, including failure codes.
                owner.progress = code;
                if (code == 0) {
                    record = AccountsBase.getInstance().accountsAllocationResult();
                } else {
                    record = null;
                }

                // The loader is set even when the record is null, so the mail step later finds no
                // record and skips sending.
                owner.loader.setValue(record);
                // The allocation counts as failed on a nonzero code, a missing record or a login
                // of 0 or less.
                if (code != 0 || record == null || record.login <= 0L) {
                    if (owner.state == 5) {
                        owner.setState(1);
                        return;
                    }
                    break allocation;
                }

                // Tracking and analytics run only when a server is selected; without one the state
                // change below still happens.
                if (owner.selectedServer != null) {
                    ServerRecord server = owner.selectedServer;
                    Finteza.z(new FintezaEvent(server.company, server.website, server.fintezaFlags));
                    server = owner.selectedServer;
                    Finteza.B(server.company, server.fintezaMasterSite);
                    String login = String.valueOf(record.login);
                    String serverName = owner.selectedServer.name;
                    if (!TextUtils.isEmpty(login)) {
                        Finteza.k().v.F("currentAccount", login);
                    }

                    if (!TextUtils.isEmpty(serverName)) {
                        // The name is URI-encoded before it is used as a parameter, so a space
                        // becomes %20.
                        serverName = Uri.encode(serverName);
                        Finteza.A();
                        Finteza.E("server", serverName);
                        Finteza.D(serverName);
                        ReferralParams.setParam("server", serverName);
                    }

                    long accountLogin = record.login;
                    String currentServer = owner.selectedServer.name;
                    // Report each newly opened account only once
                    if (TextUtils.isEmpty(owner.tag) || owner.timestamp == 0L || !owner.tag.equals(currentServer) || owner.timestamp != accountLogin) {
                        int state = owner.state;
                        ClientRole affiliate = ClientRole.AFFILIATE;
                        ClientRole broker = ClientRole.BROKER;
                        ClientRole mq = ClientRole.MQ;
                        // State 5 reports a preliminary account; any other state reports a demo
                        // account.
                        if (state != 5) {
                            Analytics.sendEvent(new AnalyticsEvent("Account Demo", null), mq, broker, affiliate);
                        } else {
                            Analytics.sendEvent(new AnalyticsEvent("Account Preliminary", null), mq, broker, affiliate);
                        }

                        long reportedLogin = record.login;
                        String reportedServer = owner.selectedServer.name;
                        // Remembering the login and server means a repeat event for login 12345 on
                        // the same server is not reported again.
                        owner.timestamp = reportedLogin;
                        owner.tag = reportedServer;
                    }
                }
            }

            // Reached after success, or after a failure outside state 5.
            if (owner.needsDocuments) {
                owner.setState(6);
            } else {
                owner.setState(1);
            }

        }
    }
}
