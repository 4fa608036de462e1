/*
 * Renders a protocol message as indented text by reflecting over its declared methods.
 * printMessage gathers the zero-argument methods, walks the "get" names in sorted order and maps
 * each to a field. List and map getters print every element. Other fields print only when a "has"
 * method says so, or, lacking one, when the value differs from its default. Unknown fields follow.
 * printField writes one "name: value" line or a "name { ... }" block, recursing into lists, maps,
 * map entries and nested messages with two more spaces of indent per level.
 */
package unnamed;

import android.util.TypedValue;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Provides functionality for printing a message in "text format".
 */
public abstract class MessageTextFormat {
    
    /**
     * Returns x2 when no type has been recorded yet (x is null), returns x when both are the same
     * object, and otherwise throws with both names and the raw typed value in the message.
     */
    public static ArgumentType checkArgumentType(TypedValue typedValue, ArgumentType x, ArgumentType x2,
                                                 String currentTypeName, String str) throws XmlPullParserException {
        if (x == null) {
            return x2;
        }
        // Compared by reference, so only the very same type object passes.
        if (x != x2) {
            throw new XmlPullParserException("Type is " + currentTypeName + " but found " + str + ": " + typedValue.data);
        }
        return x;
    }
    
    public static final void printField(StringBuilder sb, int indent, String fieldName,
                                        Object value) {
        // A list prints one line per element under the same field name and indent, so a repeated
        // field shows as several lines with the same name.
        if (value instanceof List<?>) {
        for (final Object entry : (List<?>) value) {
            printField(sb, indent, fieldName, entry);
        }
        } else if (value instanceof Map<?, ?>) {
        // Each entry recurses into the Map.Entry branch below, so a map prints as a series of
        // blocks each holding a key and a value line.
        for (final Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            printField(sb, indent, fieldName, entry);
        }
        } else {
        // Every field starts with a newline, so the output of a whole message begins with one and
        // the caller's closing brace goes on its own line.
        sb.append('\n');
        for (int i = 0; i < indent; i++) {
            sb.append(' ');
        }
        sb.append(fieldName);
        if (value instanceof String) {
            sb.append(": \"");
            // Strings are encoded with ProtoCharsets.CHARSET and escaped as bytes, so they print
            // the same way as a ProtoBytes value with that content.
            sb.append(TextInputUtils.escapeBytes(new ProtoBytes(((String) value).getBytes(ProtoCharsets.CHARSET))));
            sb.append('\"');
        } else if (value instanceof ProtoBytes) {
            sb.append(": \"");
            sb.append(TextInputUtils.escapeBytes((ProtoBytes) value));
            sb.append('\"');
        } else if (value instanceof ProtoMessage) {
            sb.append(" {");
            // The nested message is indented two spaces deeper, and its closing brace is aligned
            // with the field name at the current indent.
            printMessage((ProtoMessage) value, sb, indent + 2);
            sb.append("\n");
            for (int i = 0; i < indent; i++) {
            sb.append(' ');
            }
            sb.append("}");
        } else if (value instanceof Map.Entry<?, ?>) {
            sb.append(" {");
            Map.Entry<Object, Object> entry = (Map.Entry<Object, Object>) value;
            printField(sb, indent + 2, "key", entry.getKey());
            printField(sb, indent + 2, "value", entry.getValue());
            sb.append("\n");
            for (int i = 0; i < indent; i++) {
            sb.append(' ');
            }
            sb.append("}");
        } else {
            sb.append(": ").append(value);
        }
        }
    }
    

    /**
     * Puts an underscore before each capital and lowercases it, e.g. "fooBarId" gives
     * "foo_bar_id"; callers lowercase the first letter first, so no leading underscore appears.
     */
    public static final String camelCaseToSnakeCase(String str)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            if (Character.isUpperCase(str.charAt(i))) {
                sb.append("_");
            }
            sb.append(Character.toLowerCase(str.charAt(i)));
        }
        return sb.toString();
    }    
    
    public static void printMessage(ProtoMessage message, StringBuilder sb, int indent)
    {
        HashMap<String, Method> getters = new HashMap<>();
        HashMap<String, Method> methods = new HashMap<>();
        // The TreeSet sorts the names, so fields print in alphabetical order of their getters
        // rather than in declaration order.
        TreeSet<String> getterNames = new TreeSet<>();
        for (Method method : message.getClass().getDeclaredMethods())
        {
          methods.put(method.getName(), method);
          if (method.getParameterTypes().length == 0)
          {
            getters.put(method.getName(), method);
            if (method.getName().startsWith("get")) {
              getterNames.add(method.getName());
            }
          }
        }

        for (String getterName : getterNames)
        {
          String suffix;
          if (getterName.startsWith("get")) {
            suffix = getterName.substring(3);
          } else {
            suffix = getterName;
          }
          // Example: getFooBarList gives suffix "FooBarList", field "fooBar", printed as
          // "foo_bar".
          if (suffix.endsWith("List") && !suffix.endsWith("OrBuilderList") && !suffix.equals("List"))
          {
            String fieldName = String.valueOf(suffix.substring(0, 1).toLowerCase()).concat(suffix.substring(1, suffix.length() - 4));
            Method method = getters.get(getterName);
            // The return type must be exactly List; otherwise the getter falls through to the
            // setter checks below.
            if (method != null && method.getReturnType().equals(List.class))
            {
              printField(sb, indent, camelCaseToSnakeCase(fieldName), ProtoMessage.invokeMethod(method, message));
              continue;
            }
          }
          if (suffix.endsWith("Map") && !suffix.equals("Map"))
          {
            String fieldName = String.valueOf(suffix.substring(0, 1).toLowerCase()).concat(suffix.substring(1, suffix.length() - 3));
            Method method = getters.get(getterName);
            // Map getters must return exactly Map, be public and not be deprecated.
            if (method != null && method.getReturnType().equals(Map.class)
                    && !method.isAnnotationPresent(Deprecated.class) && Modifier.isPublic(method.getModifiers()))
            {
              printField(sb, indent, camelCaseToSnakeCase(fieldName), ProtoMessage.invokeMethod(method, message));
              continue;
            }
          }
          // Only fields with a setter are printed; "...Bytes" accessors of string fields are skipped
          if (methods.get("set".concat(suffix)) == null) {
            continue;
          }
          // Example: getNameBytes is skipped when getName also exists, so a string field prints
          // once.
          if (suffix.endsWith("Bytes") && getters.containsKey("get".concat(suffix.substring(0, suffix.length() - 5)))) {
            continue;
          }
          String fieldName = String.valueOf(suffix.substring(0, 1).toLowerCase()).concat(suffix.substring(1));
          Method getter = getters.get("get".concat(suffix));
          Method hasMethod = getters.get("has".concat(suffix));
          if (getter == null) {
            continue;
          }
          Object value = ProtoMessage.invokeMethod(getter, message);
          boolean present;
          if (hasMethod == null)
          {
            // Without a "has" method, fields holding their default value are omitted
            if (value instanceof Boolean) {
              present = (Boolean) value;
            } else if (value instanceof Integer) {
              present = ((Integer) value).intValue() != 0;
            } else if (value instanceof Float) {
              // Raw bits are compared, so 0.0 is omitted but -0.0 is printed.
              present = Float.floatToRawIntBits(((Float) value).floatValue()) != 0;
            } else if (value instanceof Double) {
              present = Double.doubleToRawLongBits(((Double) value).doubleValue()) != 0L;
            } else if (value instanceof String) {
              present = !value.equals("");
            } else if (value instanceof ProtoBytes) {
              present = !value.equals(ProtoBytes.EMPTY);
            } else if (value instanceof MessageLike) {
              present = value != ((ProtoMessage) (MessageLike) value).dynamicMethod(6);
            } else if (value instanceof Enum) {
              present = ((Enum<?>) value).ordinal() != 0;
            } else {
              present = true;
            }
          } else {
            // A "has" method, when present, alone decides, so an explicitly set default value
            // still prints.
            present = (Boolean) ProtoMessage.invokeMethod(hasMethod, message);
          }
          if (present) {
            printField(sb, indent, camelCaseToSnakeCase(fieldName), value);
          }
        }
        UnknownFields unknownFields = message.unknownFields;
        if (unknownFields != null) {
          // Example: a stored tag of 26 shifted right by three prints under the name "3".
          for (int i = 0; i < unknownFields.count; i++)
          {
            // The field number is stored above the three wire type bits of the tag
            printField(sb, indent, String.valueOf(unknownFields.tags[i] >>> 3), unknownFields.values[i]);
          }
        }
    }    
    
}
