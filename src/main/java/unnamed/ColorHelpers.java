package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.syronix.metatrader5.R;

public abstract class ColorHelpers {
    /**
     * Type 0 gives the up colour and 1 the down colour; any other value, for example 2 or -1,
     * gives the colour resolved from the theme's mt5ColorSecondary attribute.
     */
    public static int getDirectionColor(int type, Context context) {
        if (type != 0) {
            if (type != 1) {
                return UiHelper.resolveNamedColor(context, R.attr.mt5ColorSecondary,
                        "Can't get secondary color.");
            }

            return context.getColor(R.color.color_direction_down);
        }

        return context.getColor(R.color.color_direction_up);
    }

    public static int getProfitColor(int profit, Context context) {
        int type;

        // Category 1 gives the secondary theme colour, 2 the up colour and 3 the down colour. Any
        // other category gives the colour of R.color.transparent.
        type = kz0.categoryOf(profit);
        if (type == 1) {
            // Unlike getDirectionColor, the secondary colour here is looked up through
            // AttrResolver and then converted by UiHelper.resolveTypedColor.
            return UiHelper.resolveTypedColor(context, AttrResolver.resolve(context, R.attr.mt5ColorSecondary,
                    "Can't get color by profit."));
        }
        if (type != 2) {
            if (type != 3) {
                return context.getColor(R.color.transparent);
            }

            return context.getColor(R.color.color_direction_down);
        }
        return context.getColor(R.color.color_direction_up);
    }

    /**
     * Columns come back keyed by name, and foreign keys and indexes as read-only sets; indexes is
     * null when the index list can't be fully read.
     */
    public static TableSchema readTableInfo(SessionProvider derived, String name) {
        String query1 = "PRAGMA table_info(`" + name + "`)";
        Session columnStatement = derived.prepare(query1);
        Map columns;
        try {
            // With no rows, as for a table that does not exist, columns stays at lh1.EMPTY and no
            // column index is looked up.
            if (!columnStatement.step()) {
                columns = lh1.EMPTY;
            } else {
                int nameIndex1 = StatementColumns.indexOf(columnStatement, "name");
                int typeIndex1 = StatementColumns.indexOf(columnStatement, "type");
                int notNullIndex1 = StatementColumns.indexOf(columnStatement, "notnull");
                int pkIndex1 = StatementColumns.indexOf(columnStatement, "pk");
                int defaultValueIndex1 = StatementColumns.indexOf(columnStatement, "dflt_value");
                ColumnMap map = new ColumnMap();
                do {
                    String name1 = columnStatement.getText(nameIndex1);
                    String type1 = columnStatement.getText(typeIndex1);
                    // SQLite reports notnull as 1 or 0, so any nonzero value counts as NOT NULL.
                    // pk is 0 for columns outside the primary key and otherwise the column's
                    // 1-based place in it.
                    boolean notNull1 = columnStatement.getLong(notNullIndex1) != 0;
                    int pkIndex = (int) columnStatement.getLong(pkIndex1);
                    String defaultValue1 = columnStatement.isNull(defaultValueIndex1)
                            ? null
                            : columnStatement.getText(defaultValueIndex1);
                    map.put(name1, new zm4(name1, type1, notNull1, pkIndex, defaultValue1, 2));
                } while (columnStatement.step());

                columns = map.build();
            }
        } catch (Throwable e) {
            // On failure the statement is closed with the caught throwable before that throwable
            // is rethrown; the normal path closes it with null below.
            try {
                throw e;
            } finally {
                CloseUtils.closeFinally(columnStatement, e);
            }
        }
        CloseUtils.closeFinally(columnStatement, null);
        String query2 = "PRAGMA foreign_key_list(`" + name + "`)";
        Session foreignKeyStatement = derived.prepare(query2);
        ObjectHashSet foreignKeys;
        try {
            int idIndex = StatementColumns.indexOf(foreignKeyStatement, "id");
            int seqIndex = StatementColumns.indexOf(foreignKeyStatement, "seq");
            int tableIndex = StatementColumns.indexOf(foreignKeyStatement, "table");
            int onDeleteIndex = StatementColumns.indexOf(foreignKeyStatement, "on_delete");
            int onUpdateIndex = StatementColumns.indexOf(foreignKeyStatement, "on_update");
            List tableColumnsListList = SqlCursorUtils.readForeignKeys(foreignKeyStatement);
            // The statement is rewound so the loop below walks every row again after
            // readForeignKeys has read them.
            foreignKeyStatement.reset();
            ObjectHashSet tableForeignKeysSet = new ObjectHashSet();
            while (foreignKeyStatement.step()) {
                // SQLite lists one row per column of each foreign key, numbered by seq within the
                // key id. Acting only on seq 0 builds each key once: a two-column key with id 3
                // yields rows with seq 0 and 1 but a single ForeignKeyInfo.
                if (foreignKeyStatement.getLong(seqIndex) == 0L) {
                    int i = (int) foreignKeyStatement.getLong(idIndex);
                    ArrayList columnsList = new ArrayList();
                    ArrayList referenceColumns = new ArrayList();

                    // Collects the OrderedKey entries whose major equals this key's id, in list
                    // order; their name and value fill the two column lists pairwise.
                    Iterable candidates = (Iterable) tableColumnsListList;
                    ArrayList matching = new ArrayList<>();
                    for (Object element : candidates) {
                        OrderedKey it = (OrderedKey) element;
                        if (it.major == i) {
                            matching.add(element);
                        }
                    }

                    for (Object item : (List) matching) {
                        OrderedKey orderedKey = (OrderedKey) item;
                        columnsList.add(orderedKey.name);
                        referenceColumns.add(orderedKey.value);
                    }
                    tableForeignKeysSet.add(
                            new ForeignKeyInfo(
                                    foreignKeyStatement.getText(tableIndex),
                                    foreignKeyStatement.getText(onDeleteIndex),
                                    columnsList,
                                    foreignKeyStatement.getText(onUpdateIndex),
                                    referenceColumns
                            )
                    );
                }
            }

            foreignKeys = ImmutableUtils.toReadOnly(tableForeignKeysSet);
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseUtils.closeFinally(foreignKeyStatement, e);
            }
        }
        CloseUtils.closeFinally(foreignKeyStatement, null);
        String query3 = "PRAGMA index_list(`" + name + "`)";
        Session indexStatement = derived.prepare(query3);
        ObjectHashSet indexes;

        try {
            int nameIndex = StatementColumns.indexOf(indexStatement, "name");
            int originIndex = StatementColumns.indexOf(indexStatement, "origin");
            int uniqueIndex = StatementColumns.indexOf(indexStatement, "unique");
            // A missing name, origin or unique column gives indexes as null rather than an empty
            // set.
            if (nameIndex == -1 || originIndex == -1 || uniqueIndex == -1) {
                indexes = null;
            } else {
                ObjectHashSet indexesMutableSet = new ObjectHashSet();
                collect:
                {
                    while (indexStatement.step()) {
                        // Only origin c, meaning indexes made by CREATE INDEX, is kept; indexes
                        // from UNIQUE or PRIMARY KEY constraints are skipped.
                        if (!"c".equals(indexStatement.getText(originIndex))) {
                            continue;
                        }
                        // unique is 1 for a unique index, so any other value counts as not unique.
                        boolean unique = indexStatement.getLong(uniqueIndex) == 1;
                        IndexInfo indexInfo = SqlCursorUtils.readIndexInfo(
                                derived,
                                indexStatement.getText(nameIndex),
                                unique
                        );
                        // an index that can't be read leaves the whole index list unknown
                        if (indexInfo == null) {
                            indexes = null;
                            break collect;
                        }
                        indexesMutableSet.add(indexInfo);
                    }
                    indexes = ImmutableUtils.toReadOnly(indexesMutableSet);
                }
            }
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseUtils.closeFinally(indexStatement, e);
            }
        }
        CloseUtils.closeFinally(indexStatement, null);

        return new TableSchema(
                name,
                columns,
                foreignKeys,
                indexes
        );
    }
}
