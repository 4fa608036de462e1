/*
 * Writes a message object as indented text, using reflection. printMessage collects the class's
 * setters, has-methods and zero-argument getters, walks the getters in name order and passes each
 * field it keeps to printField. printField writes one line per value, converts camel-case names to
 * snake case, quotes strings, and recurses into nested messages and map entries with two more
 * spaces of indent. Extension entries and unknown fields are printed after the regular fields.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public abstract class MessagePrinter {
    /**
     * One shared 80-space buffer; indent copies slices of it instead of appending one space at a
     * time.
     */
    public static final char[] spaces = new char[80];

    static {
        Arrays.fill(spaces, ' ');
    }

    public static void indent(int i, StringBuilder sb) {
        // Appends i spaces in slices of at most 80: for i = 170 it writes 80, 80 and then 10. Zero
        // or negative i writes nothing.
        while (i > 0) {
            int count = Math.min(80, i);
            sb.append(spaces, 0, count);
            i -= count;
        }
    }

    public static void printField(StringBuilder sb, int i, String str, Object obj) {
        // Lists and maps are flattened, so each element or entry is printed as its own field under
        // the same name, and an empty list or map prints nothing.
        if (obj instanceof List) {
            for (Object element : (List) obj) {
                printField(sb, i, str, element);
            }
        } else if (obj instanceof Map) {
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
                printField(sb, i, str, entry);
            }
        } else {
            sb.append('\n');
            indent(i, sb);
            // Convert the camel-case field name to snake case.
            if (!str.isEmpty()) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(Character.toLowerCase(str.charAt(0)));
                // For example, "itemCount" becomes "item_count" and "URL" becomes "u_r_l"; an
                // empty name is written unchanged.
                for (int i2 = 1; i2 < str.length(); i2++) {
                    char charAt = str.charAt(i2);
                    if (Character.isUpperCase(charAt)) {
                        sb2.append("_");
                    }
                    sb2.append(Character.toLowerCase(charAt));
                }
                str = sb2.toString();
            }
            sb.append(str);
            if (obj instanceof String) {
                sb.append(": \"");
                // A String is encoded with rv5.a, wrapped in yr5 and passed through yv6.c, the
                // same routine the as5 branch uses.
                sb.append(yv6.c(new yr5(((String) obj).getBytes(rv5.a))));
                sb.append('\"');
            } else if (obj instanceof as5) {
                sb.append(": \"");
                sb.append(yv6.c((as5) obj));
                sb.append('\"');
            } else if (obj instanceof pu5) {
                sb.append(" {");
                // A nested message recurses at indent i + 2, and its closing brace goes back to
                // indent i.
                printMessage((pu5) obj, sb, i + 2);
                sb.append("\n");
                indent(i, sb);
                sb.append("}");
            } else if (obj instanceof Map.Entry) {
                // A map entry prints as a block holding key and value fields two spaces deeper.
                int i3 = i + 2;
                sb.append(" {");
                Map.Entry<?, ?> entry2 = (Map.Entry) obj;
                printField(sb, i3, "key", entry2.getKey());
                printField(sb, i3, "value", entry2.getValue());
                sb.append("\n");
                indent(i, sb);
                sb.append("}");
            } else {
                // Any other value, such as a number, boolean or enum, is appended with
                // String.valueOf, so null prints as null.
                sb.append(": ");
                sb.append(obj);
            }
        }
    }

    public static void printMessage(pu5 message, StringBuilder sb, int i) {
        // hashSet holds setter names, hashMap public no-argument has-methods and treeMap public
        // no-argument getters. The TreeMap makes fields print in alphabetical getter order.
        HashSet hashSet = new HashSet();
        HashMap hashMap = new HashMap();
        TreeMap treeMap = new TreeMap();
        for (Method method : message.getClass().getDeclaredMethods()) {
            // Static methods and names shorter than three characters are ignored. Setters are
            // recorded whatever their visibility or parameters.
            if (!Modifier.isStatic(method.getModifiers()) && method.getName().length() >= 3) {
                if (method.getName().startsWith("set")) {
                    hashSet.add(method.getName());
                } else if (Modifier.isPublic(method.getModifiers()) && method.getParameterTypes().length == 0) {
                    if (method.getName().startsWith("has")) {
                        hashMap.put(method.getName(), method);
                    } else if (method.getName().startsWith("get")) {
                        treeMap.put(method.getName(), method);
                    }
                }
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) treeMap.entrySet()) {
            String str = (String) entry.getKey();
            String substring = str.substring(3);
            // The name after "get" takes one of three paths. A name ending in List (but not
            // OrBuilderList, and not just List) whose getter returns List prints as a repeated
            // field with the suffix cut, so getItemsList prints as Items. A name ending in Map
            // whose getter is public, not deprecated and returns Map prints with that suffix cut.
            // Anything else, including List or Map names that fail these checks, goes on to the
            // setter test.
            if (!substring.endsWith("List") || substring.endsWith("OrBuilderList") || substring.equals("List")) {
                if (substring.endsWith("Map") && !substring.equals("Map")) {
                    Method mapGetter = (Method) entry.getValue();
                    if (mapGetter != null && mapGetter.getReturnType().equals(Map.class) && !mapGetter.isAnnotationPresent(Deprecated.class) && Modifier.isPublic(mapGetter.getModifiers())) {
                        printField(sb, i, substring.substring(0, substring.length() - 3), pu5.f(mapGetter, message));
                        continue;
                    }
                }
            } else {
                Method listGetter = (Method) entry.getValue();
                if (listGetter != null && listGetter.getReturnType().equals(List.class)) {
                    printField(sb, i, substring.substring(0, substring.length() - 4), pu5.f(listGetter, message));
                    continue;
                }
            }
            // Only getters with a matching setter print. A name ending in Bytes is skipped when
            // the getter without that suffix exists, so getNameBytes is left out when getName is
            // present.
            if (hashSet.contains("set".concat(String.valueOf(substring)))) {
                if (!substring.endsWith("Bytes") || !treeMap.containsKey("get".concat(String.valueOf(substring.substring(0, substring.length() - 5))))) {
                    Method getter = (Method) entry.getValue();
                    Method hasMethod = (Method) hashMap.get("has".concat(String.valueOf(substring)));
                    if (getter != null) {
                        Object value = pu5.f(getter, message);
                        if (hasMethod == null) {
                            // Without a has-method, fields holding their default value are skipped.
                            boolean isDefault;
                            if (value instanceof Boolean) {
                                isDefault = !((Boolean) value).booleanValue();
                            } else if (value instanceof Integer) {
                                isDefault = ((Integer) value).intValue() == 0;
                            } else if (value instanceof Float) {
                                isDefault = Float.floatToRawIntBits(((Float) value).floatValue()) == 0;
                            } else if (value instanceof Double) {
                                isDefault = Double.doubleToRawLongBits(((Double) value).doubleValue()) == 0L;
                            } else if (value instanceof String) {
                                isDefault = value.equals("");
                            } else if (value instanceof as5) {
                                isDefault = value.equals(as5.b);
                            } else if (value instanceof fq5) {
                                isDefault = value == ((pu5) ((pu5) value).m(6, null));
                            } else if (value instanceof Enum) {
                                isDefault = ((Enum) value).ordinal() == 0;
                            } else {
                                isDefault = false;
                            }
                            if (!isDefault) {
                                printField(sb, i, substring, value);
                            }
                        } else if (((Boolean) pu5.f(hasMethod, message)).booleanValue()) {
                            printField(sb, i, substring, value);
                        }
                    }
                }
            }
        }
        if (message instanceof eu5) {
            // For eu5 messages, each entry from zzb.c() prints its value under the label built by
            // StringFormatter.wrap.
            Iterator entries = ((eu5) message).zzb.c();
            while (entries.hasNext()) {
                Map.Entry entry2 = (Map.Entry) entries.next();
                ((gu5) entry2.getKey()).getClass();
                printField(sb, i, StringFormatter.wrap(0, "[", "]"), entry2.getValue());
            }
        }
        l36 unknownFields = message.zzc;
        if (unknownFields == null) {
            return;
        }
        // Unknown fields sit in parallel arrays b and c with their count in a. Each prints under b
        // shifted right by 3 bits, so a stored 10 prints as 1.
        for (int i2 = 0; i2 < unknownFields.a; i2++) {
            printField(sb, i, String.valueOf(unknownFields.b[i2] >>> 3), unknownFields.c[i2]);
        }
    }
}
