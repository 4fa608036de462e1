/*
 * Callbacks for toggling the enabled and loading states and for checking, choosing and dismissing
 * items.
 */
package unnamed;

public interface TerminalCallbacks
{

	void setEnabled(boolean z);

	void setLoading(boolean z);

	boolean onCheck(DeferredItem view, SessionState symbol);

	void onItemChosen(UpdateInfo item);

	void onDismiss();
}
