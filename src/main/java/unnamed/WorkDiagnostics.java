/*
 * Builds a tab-separated text table of work items. For each item it looks up the system job id by
 * generation id, and the names and tags by work id, each through its own executeTransaction call,
 * then appends one row under the header.
 */
package unnamed;

import java.util.List;

public abstract class WorkDiagnostics {
    public static final String TAG;

    public static final String dumpWorkInfos(WorkNameQueries workSpecDao, WorkTagQueries workTagDao, SystemIdQueries systemIdInfoDao, List workInfoPojos) {
        StringBuilder sb = new StringBuilder("\n Id \t Class Name\t Job Id\t State\t Unique Name\t Tags\t");
        for (WorkItem workItem : (List<WorkItem>) workInfoPojos) {
            ListenerEvent adapter = WorkItemIds.toGenerationId(workItem);
            String workSpecId = workItem.id;
            String generationSpecId = adapter.workSpecId;
            int generation = adapter.generation;
            SystemIdEntry systemId = (SystemIdEntry) TransactionUtilsKt.executeTransaction(systemIdInfoDao.db, true, false, new SystemIdQuery(generationSpecId, generation, (byte) 0));
            // Items with no system id entry show null in the Job Id column.
            Integer id = systemId != null ? Integer.valueOf(systemId.systemId) : null;
            // Several names are joined with commas, such as a,b; an empty result leaves the column
            // blank.
            String names = CollectionUtils.joinToString((Iterable) (List) TransactionUtilsKt.executeTransaction(workSpecDao.db, true, false, new KeyedQuery(workSpecId, (byte) 9)), ",", null, null, null, 62);
            String tags = CollectionUtils.joinToString((Iterable) (List) TransactionUtilsKt.executeTransaction(workTagDao.db, true, false, new KeyedQuery(workSpecId, (byte) 22)), ",", null, null, null, 62);
            String className = workItem.workerClassName;
            String stateName = workItem.state.name();
            // Each row starts with a newline, so the header stays on its own line and the rows
            // follow it in list order.
            sb.append(ArrayUtils.concatToBuilder("\n", workSpecId, "\t ", className, "\t ").append(id).append("\t ").append(stateName).append("\t ").append(names).append("\t ").append(tags).append("\t").toString());
        }
        return sb.toString();
    }

    static {
        String string = WorkLogger.createTag("DiagnosticsWrkr");
        TAG = string;
    }

}
