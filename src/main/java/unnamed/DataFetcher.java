package unnamed;

/**
 * Supplies data and performs fetches for a record.
 */
public interface DataFetcher {

    SuspendFunction getData ();

    Object fetch (SuspendFunction2 initializer, TypedRecordBase record);
    
}
