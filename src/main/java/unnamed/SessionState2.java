/*
 * Mutable holder for a session, its status code and a callback.
 */
package unnamed;

public final class SessionState2 {
   public int status;
   public AppHelper2 callback;
   public Session session;

}
