package unnamed;

import java.util.ArrayList;

public abstract class CursorUtils {

    /**
     * Returns the column index of the given column.
     *
     * @param columnName the name of the target column
     * @return the zero-based column index for the given column name
     *
     */
    public static final int getColumnIndexOrThrow(Session session, String columnName) {
        int columnIndex;

        session.getClass();
        columnIndex = CursorUtils2.getColumnIndex(session, columnName);
        // Any negative index means the column is missing.
        if (columnIndex >= 0) {
            return columnIndex;
        }

        ArrayList<String> columnNames = new ArrayList<String>();
        int columnCount = session.getColumnCount();
        for (int i = 0; i < columnCount; i++) {
            columnNames.add(session.getColumnName(i));
        }

        // Example message: Column 'age' does not exist. Available columns: [id, name].
        String columnsList = CollectionUtils.joinToString$default(columnNames, null, null, null, null, 63);
        throw new IllegalArgumentException("Column '" + columnName + "' does not exist. Available columns: [" + columnsList + "]");
    }

    public static String extractServerName(String rawServer) {
        int colonIndex = rawServer.indexOf(":");

        // A colon at index 0 is ignored, and the whole string is then matched against "Hosting
        // Server".
        if (colonIndex > 0) {
            String serverName = rawServer.substring(0, colonIndex).trim();
            String afterColon = rawServer.substring(colonIndex + 1).trim();

            // "Srv : mql5 storage" yields "MQL5 Storage" when "Srv" is a valid name. "Srv:x"
            // yields "Srv".
            if (StringMatchers.isValidName(serverName) && "MQL5 Storage".equalsIgnoreCase(afterColon)) {
                return "MQL5 Storage";
            }
            return serverName;
        }

        if (rawServer.equalsIgnoreCase("Hosting Server")) {
            return "Hosting Server";
        }

        // Anything else, including an empty string, yields "".
        return "";
    }
}
