/*
 * BaseEvent subtype that passes every field to the base constructor unchanged and adds nothing.
 */
package unnamed;

import java.util.Map;

public final class ParameterizedEvent extends BaseEvent {
    public ParameterizedEvent(String userId, String organizationId, String sessionId, String firebaseInstanceId, Map additionalTags, long uniqueInstallationId) {
        super(userId, organizationId, sessionId, firebaseInstanceId, additionalTags, uniqueInstallationId);
    }
}
