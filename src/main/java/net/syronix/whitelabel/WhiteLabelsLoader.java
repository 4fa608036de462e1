package net.syronix.whitelabel;

import java.util.Collection;

import net.syronix.mql5.HttpTask;
import net.syronix.tools.Journal;

/**
 * The app's white-label service (one instance, injected): refreshes the brokers' white-label
 * server lists. Each refresh runs one net.syronix.metatrader5.network.WhiteLabelsLoader request,
 * which downloads the whole labels file and merges every server in it into the servers base, so
 * the servers a caller names are all covered by it.
 */
public final class WhiteLabelsLoader {

   /**
    * Refreshes the labels of the servers the terminal holds accounts on (at the app's start).
    * force is handed to the request as its forceReload flag.
    */
   public final void update(Collection<?> serverHashes, boolean force) {
      start(serverHashes, force);
   }

   /**
    * Loads the labels for servers that are not known yet, e.g. a server named by a link.
    */
   public final void loadServers(Collection<?> serverNames, boolean force) {
      start(serverNames, force);
   }

   private static void start(Collection<?> servers, boolean force) {
      Journal.debug("WhiteLabel: refresh for " + (servers == null ? 0 : servers.size()) + " servers");
      // A request of the same kind still running makes this one a duplicate, which HttpTask drops.
      HttpTask.execute(new net.syronix.metatrader5.network.WhiteLabelsLoader(force, false));
   }
}
