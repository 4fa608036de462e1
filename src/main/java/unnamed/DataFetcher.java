/*
 * Declares a suspend data source and a fetch from an initializer and a record.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public interface DataFetcher {

    SuspendFunction getData ();

    Object fetch (Function2 initializer, TypedRecordBase record);
    
}
