/*
 * Holds its five collaborators in final fields set once by the constructor and has no logic of its
 * own. As a ViewModel it outlives configuration changes, so the screen keeps them across
 * rotations.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

import net.syronix.channels.ChatManager;

/**
 * The state view model of a chat list screen (ChatListFragment), made by the activity's factory
 * over the chat manager, the attachment store and the screen's helpers.
 */
public final class Orchestrator extends ViewModel {
    public final DependencyBundle services;
    public final Builder builder;
    public final Pair2 positionCopier;
    public final ClickHandler2 attachments;
    public final ChatManager chatManager;

    public Orchestrator(DependencyBundle services, Builder builder, Pair2 positionCopier, ClickHandler2 attachments, ChatManager chatManager) {
        this.services = services;
        this.builder = builder;
        this.positionCopier = positionCopier;
        this.attachments = attachments;
        this.chatManager = chatManager;
    }
}
