package unnamed;

/**
 * One info line under a trade record; TradeRecordView draws each kind its own way.
 */
public abstract class RecordItem {
}
