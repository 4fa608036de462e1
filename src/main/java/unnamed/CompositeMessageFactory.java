/*
 * Combines several message factories. A type counts as supported if any factory supports it. Info
 * for a type comes from the first factory that supports it. When no factory matches, an error is
 * logged and null is returned.
 */
package unnamed;

final public class CompositeMessageFactory implements MessageFactory {
  public MessageFactory[] factories;

  @Override
  public boolean isSupported(Class<?> messageType) {
    for (MessageFactory factory : this.factories) {
      if (factory.isSupported(messageType)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public MessageTypeInfo messageInfoFor(Class<?> messageType) {
    // The first match wins, so the order of factories decides which one answers.
    for (MessageFactory factory : this.factories) {
      if (factory.isSupported(messageType)) {
        return factory.messageInfoFor(messageType);
      }
    }
    Logger4.error("No factory is available for message type: " + messageType.getName());
    return null;
  }

}
