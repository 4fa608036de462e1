/*
 * Immutable copy of five values taken from an AuthManager, with value equality and hashing. The
 * constructor casts each source field to its expected type, so a field holding another type throws
 * ClassCastException during construction.
 */
package unnamed;

import java.util.Arrays;

public final class ConfigSnapshot {
    public final SourceType sourceType;
    public final Boolean enabled;
    public final ConfigType config;
    public final ImmutableObjectArray primary;
    public final ImmutableObjectArray secondary;

    public ConfigSnapshot(AuthManager authManager) {
        this.sourceType = (SourceType)authManager.helper;
        this.enabled = (Boolean)authManager.client;
        this.config = (ConfigType)authManager.paint;
        this.primary = (ImmutableObjectArray)authManager.store;
        this.secondary = (ImmutableObjectArray)authManager.pending;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof ConfigSnapshot) {
            ConfigSnapshot configSnapshot = (ConfigSnapshot)other;
            // Each field is compared null-safely, so two snapshots with the same null fields are
            // equal; the two null-to-null comparisons always pass.
            return !(!NullSafeEquals.equalsNullable(this.sourceType, configSnapshot.sourceType) || !NullSafeEquals.equalsNullable(null, null) || !NullSafeEquals.equalsNullable(this.enabled, configSnapshot.enabled) || !NullSafeEquals.equalsNullable(null, null) || !NullSafeEquals.equalsNullable(this.config, configSnapshot.config) || !NullSafeEquals.equalsNullable(this.primary, configSnapshot.primary)) && NullSafeEquals.equalsNullable(this.secondary, configSnapshot.secondary);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The two fixed null slots are the same in every snapshot, so the hash depends only on the
        // five fields that equals compares.
        Object[] values = new Object[]{this.sourceType, null, this.enabled, null, this.config, this.primary, this.secondary};
        return Arrays.hashCode(values);
    }
}
