/*
 * Splits a query string into parallel key and value lists for QueryParams, passing each piece
 * through UrlCodec.escapeWithFlags; decodeZigZag is a separate integer helper.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

/**
 * URL 查询字符串解析器，将形如 key=value&key2=value2 的查询字符串解析为 QueryParams
 */
public abstract class QueryParser {

    public static QueryParams parseQuery(String query) {
        if (query == null) return null;
        List<String> pairs = StringsKt.split(query, new String[]{"&"}, false, 0);
        List<String> keys = new ArrayList<>();
        List<String> values = new ArrayList<>();
        for (String pair : pairs) {
            // Limit 2 splits only at the first '=', so 'a=b=c' gives key 'a' and value 'b=c'. A
            // pair with no '=' such as 'flag' is dropped, and an empty query gives empty lists.
            List<String> parts = StringsKt.split(pair, new String[]{"="}, false, 2);
            if (parts.isEmpty()) continue;
            String name = parts.get(0);
            if (parts.size() < 2) continue;
            String value = parts.get(1);
            String encodedName = UrlCodec.escapeWithFlags(name, 0, 0, " !\"#$&'()+,/:;<=>?@[\\]^`{|}~", false, false, false, false, 91);
            String encodedValue = UrlCodec.escapeWithFlags(value, 0, 0, " !\"#$&'()+,/:;<=>?@[\\]^`{|}~", false, false, false, false, 91);
            keys.add(encodedName);
            values.add(encodedValue);
        }
        return new QueryParams(keys, values);
    }

    public static int decodeZigZag(int n) {
        // Zigzag decoding maps 0, 1, 2, 3, 4 to 0, -1, 1, -2, 2; e.g. 3 gives -(1) ^ 1 = -2.
        return -(n & 1) ^ (n >>> 1);
    }
}
