/*
 * Keeps the API points in memory and their raw record text in preferences, and ranks the points
 * for callers. The constructor loads the stored text or falls back to one point; updateRecords
 * replaces the list from new text; entries and entriesFor rank a filtered copy; reportFailure and
 * reportSuccess change the counters that the ranking reads. Every public method locks the manager,
 * so a ranking never sees a list or counter in mid-update. Only the text is stored, so failures
 * and latencies start at zero after a restart.
 */
package net.syronix.dns;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.syronix.mql5.ApiPoint;
import unnamed.AddressType;
import unnamed.RequestTiming;

/**
 * The API points known to the app. The records come as UTF-8 text, one point a line: the host
 * name, then its address, split by white space; empty lines and lines starting with '#' are
 * skipped. They are kept in the "dns" preferences, so they outlive a restart. Points are handed
 * out best first: fewest failures in a row, then the lowest latency measured on that kind of
 * network. Until the first records come, the one point known is the geo server of the API points
 * (ApiPoint's download host), reached through the system's resolver.
 */
public final class DNSManager {
    private static final String KEY_RECORDS = "DNS.Records";

    private final SharedPreferences prefs;
    private final ArrayList<DNSEntry> records = new ArrayList<>();

    public DNSManager(Context context) {
        prefs = context.getSharedPreferences("dns", Context.MODE_PRIVATE);
        String stored = prefs.getString(KEY_RECORDS, null);
        if (stored != null) {
            // updateRecords writes only text that parsed to at least one point.
            records.addAll(parse(stored));
        } else {
            String geo = new ApiPoint(ApiPoint.GEO_ID).getCDN();
            // Name and address are both the geo host, so its family is IPv4 unless the host text
            // holds a colon.
            records.add(new DNSEntry(geo, geo));
        }
    }

    /**
     * Replaces the records with the ones in data and stores them. Data that holds no record leaves
     * the old ones. The stats of a point that stays are kept.
     */
    public synchronized void updateRecords(byte[] data) {
        String text = new String(data, StandardCharsets.UTF_8);
        List<DNSEntry> parsed = parse(text);
        if (parsed.isEmpty()) {
            return;
        }
        for (DNSEntry entry : parsed) {
            for (DNSEntry old : records) {
                // Stats move to the new entry only on an exact, case-sensitive match of both name
                // and address, so a point whose address changes starts fresh.
                if (old.name.equals(entry.name) && old.address.equals(entry.address)) {
                    System.arraycopy(old.failures, 0, entry.failures, 0, 2);
                    System.arraycopy(old.latency, 0, entry.latency, 0, 2);
                    entry.lastError = old.lastError;
                    break;
                }
            }
        }
        records.clear();
        records.addAll(parsed);
        // The raw text is stored, comments included, so the next start parses it the same way.
        prefs.edit().putString(KEY_RECORDS, text).apply();
    }

    /**
     * Every point, best first. Without IPv6 only IPv4 points are given; with it, IPv6 points come
     * before IPv4 ones.
     */
    public synchronized List<DNSEntry> entries(boolean slow, boolean ipv6) {
        return select(null, slow, ipv6);
    }

    /**
     * The points of one host name, ordered as by entries.
     */
    public synchronized List<DNSEntry> entriesFor(String host, boolean slow, boolean ipv6) {
        return select(host, slow, ipv6);
    }

    /**
     * Counts one more failure in a row of the point; code tells what failed.
     */
    public synchronized void reportFailure(DNSEntry entry, int code, boolean slow) {
        // Counted on the given network kind only; the other kind's count is left as it is.
        entry.failures[slow ? 1 : 0]++;
        entry.lastError = code;
    }

    /**
     * Clears the point's failures and keeps the latency of this answer when it is known.
     */
    public synchronized void reportSuccess(DNSEntry entry, RequestTiming timing, boolean slow) {
        int net = slow ? 1 : 0;
        entry.failures[net] = 0;
        entry.lastError = 0;
        // Latency is kept only when the timing has a start and ends after it; otherwise the last
        // measured value stays.
        if (timing != null && timing.start > 0L && timing.end > timing.start) {
            entry.latency[net] = timing.end - timing.start;
        }
    }

    private List<DNSEntry> select(String host, boolean slow, boolean ipv6) {
        final int net = slow ? 1 : 0;
        ArrayList<DNSEntry> result = new ArrayList<>();
        // The result holds the stored objects themselves, so reports made on them change the order
        // of later calls.
        for (DNSEntry entry : records) {
            if (host != null && !host.equalsIgnoreCase(entry.name)) {
                continue;
            }
            if (!ipv6 && entry.family == AddressType.IPV6) {
                continue;
            }
            result.add(entry);
        }
        // the sort is stable, so points that compare equal keep the order of the records
        Collections.sort(result, (a, b) -> {
            if (a.family != b.family) {
                // IPv6 comes first. This branch is reached only when ipv6 is true, since IPv6
                // points are filtered out otherwise.
                return a.family == AddressType.IPV6 ? -1 : 1;
            }
            if (a.failures[net] != b.failures[net]) {
                return Integer.compare(a.failures[net], b.failures[net]);
            }
            // An unmeasured latency (0) sorts last: with equal failures, a point measured at 120
            // ms comes before one never measured.
            long la = a.latency[net] == 0L ? Long.MAX_VALUE : a.latency[net];
            long lb = b.latency[net] == 0L ? Long.MAX_VALUE : b.latency[net];
            return Long.compare(la, lb);
        });
        return result;
    }

    private static List<DNSEntry> parse(String text) {
        ArrayList<DNSEntry> result = new ArrayList<>();
        // Splitting on newlines and then trimming each line also strips a trailing carriage
        // return.
        for (String line : text.split("\n")) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split("\\s+");
            // A line with a single token is dropped, and any tokens after the second are ignored.
            if (parts.length >= 2) {
                result.add(new DNSEntry(parts[0], parts[1]));
            }
        }
        return result;
    }
}
