package unnamed;

import net.syronix.metatrader5.ui.chat.ChatLoginDialog;
import net.syronix.tools.Journal;

// Roles of TaggedDelegate from another version of the program, moved out of it verbatim
// (decision 22); nothing in the project constructs or calls them. sendAttachment is built on an
// AttachmentView whose callbacks hold an AttachmentListener (neither exists; the present chat
// message rows hand attachments on through kind 17). Kind 14 hears the chat account's delete
// request (onFailure, onSuccess), built on an AccountDeleteModel with an EventChannel of
// ServiceErrorEvent/GeneralErrorEvent, none of which exists. Kind 16 hears a Google sign-in
// outcome (AuthOutcome, AuthSuccess, AuthFailure, RegistrationData) and navigates to a
// RegisterRoute through the chat login dialog's navigator and registerSource, which the present
// dialog has not: it signs in through ChatDialogManager. The parts are the first commit's lines:
// sendAttachment, then the cases in onFailure and onSuccess, in that order, each set inside the
// method header and switch it stood in, with the fields and imports they read declared as in
// TaggedDelegate. Kept out of the build.
final class TaggedDelegateOtherVersionRoles {
    byte kind;
    Object delegate;

    /**
     * The argument is ignored; the view's own attachment is sent, and nothing happens when no
     * listener is set.
     */
    public final void sendAttachment(final Object o) {
        final AttachmentView view = (AttachmentView) delegate;
        final AttachmentListener listener = view.callbacks.currentAttachmentListener;
        if (listener != null) {
            listener.onAttachment(view.attachment);
        }
    }

    public final void onFailure(final Exception ex) {
        switch (kind) {
            case 14: {
                final boolean serviceError = ex instanceof ServiceException;
                final EventChannel events = ((AccountDeleteModel) delegate).events;
                if (serviceError) {
                    events.send(new ServiceErrorEvent());
                } else {
                    events.send(new GeneralErrorEvent());
                }
                return;
            }
        }
    }
    public final void onSuccess(final Object o) {
        switch (this.kind) {
            case 14: {
                final AccountDeleteModel model = (AccountDeleteModel) delegate;
                EventTracker.track("Account Delete Success");
                model.onDeleted();
                return;
            }
            case 16: {
                final AuthOutcome outcome = (AuthOutcome) o;
                final ChatLoginDialog chatLoginDialog = (ChatLoginDialog) delegate;
                if (chatLoginDialog.F()) {
                    if (outcome.status instanceof AuthSuccess) {
                        Journal.add("Chat", "Google auth success.");
                        EventTracker.track("MQL5 Register Signin Google");
                    }
                    final AuthStatus status = outcome.status;
                    // Navigation to registration happens only for failures on the UserName or
                    // Email field, prefilled with the submitted name and email; other failures do
                    // nothing here.
                    if (status instanceof AuthFailure) {
                        final String field = ((AuthFailure) status).fieldName;
                        final boolean equals = "UserName".equals(field);
                        final boolean equals2 = "Email".equals(field);
                        if (equals || equals2) {
                            EventTracker.track("MQL5 Register Error");
                            final RegistrationData data = (RegistrationData) outcome.request;
                            chatLoginDialog.navigator.navigate(new RegisterRoute(data.userName, data.email,
                                    chatLoginDialog.registerSource));
                        }
                    }
                }
                return;
            }
        }
    }
}
