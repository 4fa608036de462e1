/*
 * Turns the service's JSON body into a BrokerList, with one BrokerInfo per broker and its servers
 * as BrokerInfoBuilder records. Only each broker's company and each server's name are required;
 * every other key is optional and falls back to a default. A JSONException anywhere, such as a
 * missing required key, fails the whole answer as null; it does not skip just that broker.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import net.syronix.brokers.BrokerInfo;

/**
 * Reads the broker info service's answer, a JSON object:
 * {"location": {"country_code": "DE"}, "brokers": [{"company", "website", "abuse_url", "logo",
 * "limited_access", "servers": [{"name", "type", "mask", "disabled", "labels": [..], "order_ids",
 * "attributes"}]}]}. "location" is absent when the service could not place the caller.
 */
public final class BrokerParser {
    private BrokerParser() {
    }

    /** The parsed answer, or null when the body is not such an object. */
    public static BrokerList parseBrokers(LinkedHashMap headers, String body) {
        try {
            JSONObject root = new JSONObject(body);
            BrokerList.Location location = null;
            JSONObject place = root.optJSONObject("location");
            if (place != null) {
                // An empty location object still yields a Location, with an empty country code.
                location = new BrokerList.Location(place.optString("country_code", ""));
            }
            List<BrokerInfo> brokers = new ArrayList<>();
            JSONArray items = root.optJSONArray("brokers");
            // A missing brokers array gives an empty list, not null.
            for (int i = 0; items != null && i < items.length(); i++) {
                // getJSONObject throws if an element is not an object, which aborts the whole
                // parse.
                brokers.add(parseBroker(items.getJSONObject(i)));
            }
            return new BrokerList(location, brokers);
        } catch (JSONException e) {
            return null;
        }
    }

    private static BrokerInfo parseBroker(JSONObject item) throws JSONException {
        List<BrokerInfoBuilder> servers = new ArrayList<>();
        JSONArray list = item.optJSONArray("servers");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject entry = list.getJSONObject(i);
            BrokerInfoBuilder server = new BrokerInfoBuilder();
            // The server's name goes into company, which is what getName returns.
            server.company = entry.getString("name");
            // optInt gives 0 for a missing or non-numeric value, and optBoolean gives false.
            server.type = entry.optInt("type");
            server.mask = entry.optInt("mask");
            server.disabled = entry.optBoolean("disabled");
            JSONArray labels = entry.optJSONArray("labels");
            for (int j = 0; labels != null && j < labels.length(); j++) {
                server.labels.add(labels.getString(j));
            }
            // The null fallback leaves the field null when the key is absent.
            server.orderIds = entry.optString("order_ids", null);
            server.attributes = entry.optString("attributes", null);
            servers.add(server);
        }
        // website, abuse_url and logo default to empty strings and limited_access to false; the
        // servers list may be empty.
        return new BrokerInfo(item.getString("company"), item.optString("website", ""),
                item.optString("abuse_url", ""), item.optString("logo", ""),
                item.optBoolean("limited_access"), servers);
    }
}
