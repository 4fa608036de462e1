/*
 * Helpers for credential DOM errors and for reading a key=value server block out of an HTML-like
 * response.
 */
package unnamed;

import androidx.credentials.exceptions.domerrors.DomError;
import androidx.credentials.exceptions.publickeycredential.CreatePublicKeyCredentialDomException;
import androidx.credentials.exceptions.publickeycredential.GetPublicKeyCredentialDomException;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class ServerInfoParser {

    /**
     * Rebuilds the cause as a new exception of the same DOM exception kind, carrying the given
     * error and message. Any other cause type throws UnsupportedTypeException instead of
     * returning.
     */
    public static Exception wrapException(DomError parseSource, String message, Exception cause) throws UnsupportedTypeException {
        if (cause instanceof CreatePublicKeyCredentialDomException) {
            return new CreatePublicKeyCredentialDomException(parseSource, message);
        }
        if (cause instanceof GetPublicKeyCredentialDomException) {
            return new GetPublicKeyCredentialDomException(parseSource, message);
        }
        throw new UnsupportedTypeException();
    }

    /**
     * Returns null for a null list or an index at or past the end. Otherwise it returns the item
     * trimmed, and a null item stays null.
     */
    public static String getTrimmedItem(int index, List list) {
        if (list == null || index >= list.size()) {
            return null;
        }
        String item = (String) list.get(index);
        return item != null ? item.trim() : item;
    }

    public static ReferralInfo parseServerInfo(String response) {
        int start;
        int end;
        // Only the first "<pre>" and the first "</pre>" count. A response missing either tag
        // yields null.
        if (response == null || (start = response.indexOf("<pre>")) < 0 || (end = response.indexOf("</pre>")) < 0) {
            return null;
        }
        // Adding 5 skips the five characters of "<pre>" itself.
        String content = response.substring(start + 5, end);
        // A block of only whitespace yields null.
        if (content.trim().isEmpty()) {
            return null;
        }
        // Each line of the block is "key=value"; values of repeated keys are collected in order
        HashMap hashMap = new HashMap();
        try (StringReader stringReader = new StringReader(content);
             BufferedReader bufferedReader = new BufferedReader(stringReader)) {
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                String trimmed = line.trim();
                // Blank lines are skipped.
                if (!trimmed.isEmpty()) {
                    // Only lines that split into exactly two parts are kept. "a=b=c" gives three
                    // parts and "a=" gives one, so both are dropped.
                    String[] split = trimmed.split("=");
                    if (split.length == 2) {
                        // Keys are not trimmed, so "utm_source =x" is stored under "utm_source "
                        // and will not match the lookups below.
                        String key = split[0];
                        String value = split[1];
                        List list = hashMap.containsKey(key) ? (List) hashMap.get(key) : new ArrayList();
                        if (list != null) {
                            list.add(value);
                        }
                        hashMap.put(key, list);
                    }
                }
            }
        } catch (Exception e) {
            // A failure while reading discards everything read so far, and the method returns
            // null.
            hashMap = null;
        }
        if (hashMap == null) {
            return null;
        }
        // Each single-valued field takes the first occurrence of its key, or null if the key is
        // absent.
        String serverSite = getTrimmedItem(0, (List) hashMap.get("utm_server_site"));
        String affiliateSite = getTrimmedItem(0, (List) hashMap.get("utm_affiliate_site"));
        String source = getTrimmedItem(0, (List) hashMap.get("utm_source"));
        String campaign = getTrimmedItem(0, (List) hashMap.get("utm_campaign"));
        getTrimmedItem(0, (List) hashMap.get("utm_cost"));
        ArrayList servers = new ArrayList();
        List serverNames = (List) hashMap.get("server_name");
        int size = serverNames != null ? serverNames.size() : 0;
        // Names and owners are paired by position. With server_name=A, server_name=B and
        // server_owner=X the result is (A,X) and (B,null), because a missing owner index reads as
        // null.
        for (int i = 0; i < size; i++) {
            String serverName = getTrimmedItem(i, (List) hashMap.get("server_name"));
            String serverOwner = getTrimmedItem(i, (List) hashMap.get("server_owner"));
            servers.add(new ReferralServer(serverName, serverOwner));
        }
        return new ReferralInfo(serverSite, affiliateSite, source, campaign, servers);
    }
}
