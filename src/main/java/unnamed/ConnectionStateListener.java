/*
 * Moves a TerminalAccountManager's login state in response to events, and the byte type fixed at
 * construction decides which reaction each onEvent call runs. Most branches act only while the
 * manager reports a login in progress, but type 5 sets IDLE regardless. Types 0 and 5 can also
 * launch a ConnectionCoroutine in the manager's view-model scope, with byte 1 or byte 0, instead
 * of or as well as setting the state.
 */
package unnamed;

import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ConnectionStateListener
    implements EventListener
{
    /**
     * Selects the switch branch in onEvent. Values without their own case reach the default, which
     * behaves like types 1 and 4 and sets IDLE during a login.
     */
    public final byte type;
    public final TerminalAccountManager manager;
    
    public ConnectionStateListener(final TerminalAccountManager manager, final byte type) {
        this.type = type;
        this.manager = manager;
    }
    
    @Override
    public final void onEvent(final Object o, final int connectionStatus, final int n) {
        switch (this.type) {
            case 1: {
                if (this.manager.getLoginInProgress()) {
                    this.manager.setState(ConnectionState2.IDLE);
                    break;
                }
                break;
            }
            case 0: {
                if (this.manager.getLoginInProgress()) {
                    // A status of 3 or more, for example 4, starts a ConnectionCoroutine with byte
                    // 1 and leaves the state as it is.
                    if (connectionStatus >= 3) {
                        BuildersKt.launch(ViewModelKt.getViewModelScope(this.manager), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConnectionCoroutine(this.manager, null, (byte)1));
                        break;
                    }
                    // Statuses 1 and 2 mark the connection as lost, and a PASSKEY state drops back
                    // to CONNECTING; any other state is left unchanged.
                    if (connectionStatus == 1 || connectionStatus == 2) {
                        this.manager.setConnectionLost(true);
                        if (((LoginStatus)this.manager.getState().getValue()).getState() == ConnectionState2.PASSKEY) {
                            this.manager.setState(ConnectionState2.CONNECTING);
                            break;
                        }
                        break;
                    }
                    else if (connectionStatus == 0 && this.manager.getConnectionLost() && ((LoginStatus)this.manager.getState().getValue()).getState() != ConnectionState2.PASSKEY) {
                        // Reached only for status 0 after an earlier status 1 or 2 set
                        // connectionLost, and never while in PASSKEY. Negative statuses match no
                        // test and change nothing.
                        this.manager.setState(ConnectionState2.IDLE);
                        break;
                    }
                    break;
                }
                break;
            }
            case 5: {
                // Sets IDLE even when no login is in progress, then launches a ConnectionCoroutine
                // with byte 0, but only for status 0.
                this.manager.setState(ConnectionState2.IDLE);
                if (connectionStatus == 0) {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(this.manager), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConnectionCoroutine(this.manager, null, (byte)0));
                    break;
                }
                break;
            }
            case 3: {
                if (this.manager.getLoginInProgress()) {
                    this.manager.setState(ConnectionState2.CONNECTING);
                    break;
                }
                break;
            }
            case 6: {
                if (this.manager.getLoginInProgress()) {
                    this.manager.setState(ConnectionState2.PASSKEY);
                    break;
                }
                break;
            }
            case 4: {
                if (this.manager.getLoginInProgress()) {
                    this.manager.setState(ConnectionState2.IDLE);
                    break;
                }
                break;
            }
            default: {
                if (this.manager.getLoginInProgress()) {
                    this.manager.setState(ConnectionState2.IDLE);
                    break;
                }
                break;
            }
        }
    }
}
