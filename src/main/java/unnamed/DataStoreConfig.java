/*
 * Holds the one immutable setting a data store is created with: its name.
 */
package unnamed;

/**
 * Settings of a preferences data store: its name gives the file under files/datastore/.
 */
public final class DataStoreConfig {
    public final String name;

    public DataStoreConfig(String name) {
        this.name = name;
    }
}
