/*
 * Wraps a native servers database stored in servers.dat under the app's config path, plus a list
 * of preferred labels kept in Settings. One shared instance is created lazily under lock by
 * getOrCreateInstance, and getInstance calls it with the app context. The constructor opens the
 * database with the current preferred labels. releaseInstance shuts the database down and drops
 * the instance, so the next request reopens it. The label helpers read, change and store the list
 * in Settings, and saving also pushes the list into the shared instance.
 */
package net.syronix.metatrader5.terminal;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;

import net.syronix.metatrader5.MetaTrader5;
import net.syronix.metatrader5.types.BrokerRecord;
import net.syronix.metatrader5.types.ServerLabelInfo;
import net.syronix.metatrader5.types.ServerRecord;
import net.syronix.tools.Journal;
import net.syronix.tools.Settings;

import unnamed.KeyValueArrays;
import unnamed.BrokerInfoBuilder;
import unnamed.KeyValueParser;
import unnamed.Errors;
import unnamed.StorageDirs;

public class ServersBase {
    public static final Object lock = new Object();
    public static ServersBase instance;
    public final Context context;

    private native int initialize(String path, List<String> preferentialLabels);

    private native void shutdown();

    private native boolean addServer(Context context, String server, String path, String key, String company,
                                     int type, int mask, boolean disabled,
                                     String[] labels, int[] orderIds, String[] keys, String[] values);

    private native boolean updateServer(Context context, String server, String path, String key, String company,
                                        int type, int mask, boolean disabled,
                                        String[] labels, int[] orderIds, String[] keys, String[] values);

    private native void filterBrokers(String pattern, String service);

    public final native boolean filter(String pattern, List<ServerRecord> list, boolean mine);

    private native boolean brokerServers(String brokerName, List<ServerRecord> destination);

    private native boolean brokerServersSorted(String brokerName, List<ServerRecord> destination);

    public final native boolean removeIcon(String brokerName);

    public final native int totalBrokers();

    public final native BrokerRecord getBroker(int index);

    public native static int total();

    public native static int totalDemo();

    public native static boolean getAll(List<ServerRecord> destination);

    public native static ServerRecord get(byte[] index);

    public native static ServerRecord find(String server);

    public native byte[] getServerHash(String name);

    public final native ServerLabelInfo getLabelInfo(byte[] index);

    public final native void internalSetPreferential(List<String> labels);

    public final void resetFilter() {
        // Both arguments are empty strings; the whitespace collapsing and trim applied to the
        // second leave it empty.
        filterBrokers("", "".replaceAll("[ ]{2,}", " ").trim());
    }

    /**
     * The native call's boolean result is ignored; callers get the list in whatever state the call
     * left it.
     */
    public final ArrayList listBrokerServers(String brokerName) {
        ArrayList destination = new ArrayList();
        brokerServersSorted(brokerName, destination);
        return destination;
    }

    /**
     * Flattens the builder into plain arrays for the native addServer, passing login in the slot
     * the native method names path.
     */
    public final void addServerFromInfo(String server, String login, String key, BrokerInfoBuilder from) {
        String[] labels = (String[]) from.labels.toArray(new String[0]);
        String orderIdsString = from.orderIds;
        int[] orderIds;
        if (orderIdsString == null) {
            orderIds = new int[0];
        } else {
            ArrayList<Integer> ids = new ArrayList<>();
            // Order ids come as a '|'-separated string; parts that fail to parse are dropped, so
            // "12|x|7" gives {12, 7} and a null string gives an empty array.
            for (String part : orderIdsString.split("\\|")) {
                try {
                    ids.add(Integer.parseInt(part));
                } catch (Exception e) {
                    // entries that are not numbers are skipped
                }
            }
            orderIds = new int[ids.size()];
            for (int i = 0; i < orderIds.length; i++) {
                orderIds[i] = ids.get(i);
            }
        }
        // Attributes are split into parallel key and value arrays by KeyValueParser and passed on
        // as two String arrays.
        KeyValueArrays attributes = KeyValueParser.parse(from.attributes);
        addServer(context, server, login, key, from.company,
                from.type, from.mask, from.disabled, labels,
                orderIds,
                (String[]) attributes.keys,
                (String[]) attributes.values);
    }

    /**
     * Builds the same arrays as addServerFromInfo and hands them to updateServer instead.
     */
    public final void updateServerFromInfo(String server, String login, String key, BrokerInfoBuilder from) {
        String[] labels = (String[]) from.labels.toArray(new String[0]);
        String orderIdsString = from.orderIds;
        int[] orderIds;
        if (orderIdsString == null) {
            orderIds = new int[0];
        } else {
            ArrayList<Integer> ids = new ArrayList<>();
            for (String part : orderIdsString.split("\\|")) {
                try {
                    ids.add(Integer.parseInt(part));
                } catch (Exception e) {
                    // entries that are not numbers are skipped
                }
            }
            orderIds = new int[ids.size()];
            for (int i = 0; i < orderIds.length; i++) {
                orderIds[i] = ids.get(i);
            }
        }
        KeyValueArrays attributes = KeyValueParser.parse(from.attributes);
        updateServer(context, server, login, key, from.company,
                from.type, from.mask, from.disabled, labels,
                orderIds,
                (String[]) attributes.keys,
                (String[]) attributes.values);
    }

    /**
     * Returns null unless Settings marks the labels as loaded and holds a non-empty List; entries
     * that are not Strings are dropped, so callers must handle null.
     */
    public static ArrayList getPreferentialLabels() {
        ArrayList<String> arrayList = null;

        if (Settings.getBoolean("Preferential.Loaded", false)) {
            Object lo = Settings.getObject("Preferential.Labels");
            try {

                if ((lo instanceof List) && (((List) lo).size() > 0)) {
                    arrayList = new ArrayList<>(((List) lo).size());
                    for (Object obj : (List) lo) {
                        if (obj instanceof String) arrayList.add((String) obj);
                    }
                }
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }

        return arrayList;
    }

    /**
     * Stores the labels, sets the loaded flag and pushes the list to the shared instance, creating
     * that instance if none exists; an empty list is stored but later reads of it return null.
     */
    public static void savePreferentialLabels(ArrayList<String> labels) {
        String lastPromoter = Settings.getString("Preferential.UtmCampaign", null);

        String labelsString = "";
        for (String label : labels) {
            if (TextUtils.isEmpty(labelsString)) labelsString = label;
            else labelsString = Errors.join(labelsString, ",", label);
        }

        // The journal line names the stored campaign only when both it and the joined labels are
        // non-empty; an empty list logs nothing.
        if (!TextUtils.isEmpty(labelsString) && !TextUtils.isEmpty(lastPromoter)) {
            Journal.add("Favorites", "%1$s by '%2$s'", labelsString, lastPromoter);
        } else if (!TextUtils.isEmpty(labelsString)) {
            Journal.add("Favorites", "%1$s", labelsString);
        }

        Settings.putObject("Preferential.Labels", labels);
        Settings.putBoolean("Preferential.Loaded", true);
        getInstance().internalSetPreferential(labels);
    }

    /**
     * Removes every occurrence of the label and saves even when nothing matched; a null or empty
     * label, or no stored list, changes nothing.
     */
    public static void removePreferentialLabel(String label) {
        if (TextUtils.isEmpty(label)) return;

        ArrayList<String> labels = getPreferentialLabels();

        if (labels == null) return;

        ListIterator<String> iterator = labels.listIterator();
        while (iterator.hasNext()) {
            String item = iterator.next();
            if (label.equals(item)) {
                iterator.remove();
            }
        }

        savePreferentialLabels(labels);
    }

    /**
     * Appends only labels not yet present, walking the input from last to first, so existing [A]
     * plus [B, C, A] becomes [A, C, B]; a repeat within the input is added once.
     */
    public static void addPreferentialLabels(List<String> labels) {
        ArrayList<String> existing = getPreferentialLabels();

        if (existing == null) existing = new ArrayList<>();

        for (int i = 0; i < labels.size(); i++) {
            String newLabel = labels.get(labels.size() - i - 1);
            boolean exists = false;
            for (String label : existing) {
                if (TextUtils.equals(label, newLabel)) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                existing.add(newLabel);
            }
        }

        savePreferentialLabels(existing);
    }

    /**
     * Union of the preferred labels and the names of servers holding at least one account; if
     * getAll fails, only the labels remain.
     */
    public static HashSet getServerNames() {
        final HashSet servers = new HashSet();
        final ArrayList preferred = getPreferentialLabels();
        if (preferred != null && !preferred.isEmpty()) servers.addAll(preferred);
        final ArrayList<ServerRecord> all = new ArrayList<>();
        if (getAll(all))
            for (ServerRecord server : all) {
                if (server != null && server.accounts > 0) servers.add(server.name);
            }
        return servers;
    }

    /**
     * Hashes of the servers with at least one account, whose white labels are refreshed at the
     * app's start. A failed getAll gives an empty list.
     */
    public static ArrayList<byte[]> serverHashes() {
        final ArrayList<byte[]> hashes = new ArrayList<>();
        final ArrayList<ServerRecord> all = new ArrayList<>();
        if (getAll(all))
            for (ServerRecord server : all) {
                if (server != null && server.accounts > 0) hashes.add(server.hash);
            }
        return hashes;
    }

    public static ServersBase getInstance() {
        return getOrCreateInstance(MetaTrader5.getAppContext());
    }

    public static ServersBase getOrCreateInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new ServersBase(context);
            }
            return instance;
        }
    }

    /**
     * Shuts the native database down before dropping the instance, and does both under lock so no
     * caller receives the closing instance.
     */
    public static void releaseInstance() {
        synchronized (lock) {
            if (instance != null) instance.shutdown();
            instance = null;
        }
    }

    /**
     * The file name is appended straight to the config path with no separator added here; when
     * that path is null, the native database is never initialized.
     */
    public ServersBase(Context context) {
        this.context = context;
        final StringBuilder dir = StorageDirs.getConfigPath(this.context);
        if (dir == null) return;
        final String serversBasePath = dir.append("servers.dat").toString();
        initialize(serversBasePath, getPreferentialLabels());
    }
}
