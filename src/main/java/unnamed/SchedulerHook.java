/*
 * Connection check, plain message sending and batch dispatch of work items.
 */
package unnamed;

public interface SchedulerHook {
    boolean isConnected();

    void sendMessage(String message);

    void dispatchEvents(WorkItem... events);

}
