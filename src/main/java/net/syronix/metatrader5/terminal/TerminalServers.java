/*
 * Opens the server base from servers.dat in the terminal folder, passing any preferential labels
 * saved in settings, and subscribes a server listener to event 44. A native result of -1 fails
 * initialization, 1 asks the terminal controller to update, and any other value succeeds. A busy
 * counter lets callers mark overlapping work, and the remaining server queries are native.
 */
package net.syronix.metatrader5.terminal;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.syronix.metatrader5.tools.FilePaths;
import net.syronix.tools.Settings;
import net.syronix.metatrader5.types.ServerLabelInfo;
import net.syronix.metatrader5.types.ServerRecord;

public abstract class TerminalServers extends TerminalPublisher {
  private volatile int busyCount = 0;

  public TerminalServers(Context context) {
    super(context);
  }

  // initialization
  public boolean initialize(Context context) {
    if (!isLoaded())
      return false;
    // The listener is held in a field, so the weak reference stored by subscribe stays valid while
    // this object lives.
    subscribe((short) 44, listener);
    StringBuilder terminalPath = FilePaths.getTerminalPath(context);
    if (terminalPath == null)
      return false;
    int res = serversBaseInitialize(terminalPath.append("servers.dat").toString(), loadPreferentialLabels());
    switch (res) {
      case -1:
        return false;
      case 1:
        Terminal terminal = Terminal.getInstance();
        if (terminal != null) {
          terminal.getController().update(true, false);
        }
        break;
    }
    return true;
  }

  private static List loadPreferentialLabels() {
    List labels = null;
    boolean preferentialLoaded = Settings.get("Preferential.Loaded", false);
    // Null means no labels; a missing, empty or non-list setting also yields null, and entries
    // that are not Strings are skipped.
    if (!preferentialLoaded)
      return null;
    Object pref = Settings.get("Preferential.Labels");
    try {
      List ids = (List)pref;
      if (ids != null && ids.size() > 0) {
        labels = new ArrayList(ids.size());
        for (Object id : ids) {
          if (id instanceof String)
            labels.add((String)id);
        }
      }
    } catch (ClassCastException e) {
      labels = null;
    }
    return labels;
  }

  public void shutdown() {
    serversBaseShutdown();
  }

  public final boolean isBusy() {
    // Each setBusy(true) needs a matching setBusy(false): two true calls and one false call leave
    // the count at 1, so the object still reports busy.
    return busyCount != 0;
  }

  public final void setBusy(boolean busy) {
    if (busy)
      busyCount += 1;
    else
      busyCount -= 1;
  }

  // methods
  private native int serversBaseInitialize(String path, List preferential);
  private native void serversBaseShutdown();

  public final native ServerRecord serversGet(byte id[]);

  public final native boolean serversGet(List records);

  public final native int serversTotal();

  public final native boolean serversFilter(String phrase, List labels, boolean hide);

  public final native boolean serversRemoveIcon(String name);

  public final native ServerLabelInfo serversGetLabelInfo(byte[] id);

  public final native void serversPreferential(List servers);

  private final Subscriber listener = new ServerListener(this);
}
