package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A stored preferences map while a migration or an edit works on it. Once frozen it is the
 * finished value and is only read.
 */
public final class AccountsMigrator {
    public final Map<Object, Object> preferencesMap;
    public final AtomicBoolean frozen;

    public AccountsMigrator(Map<Object, Object> preferencesMap, boolean startFrozen) {
        this.preferencesMap = preferencesMap;
        this.frozen = new AtomicBoolean(startFrozen);
    }

    /**
     * An empty map.
     */
    public AccountsMigrator(boolean startFrozen) {
        this(new LinkedHashMap<>(), startFrozen);
    }

    /**
     * A read-only copy of the entries, in their order.
     */
    public final Map<Object, Object> asMap() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(this.preferencesMap));
    }

    public final Map<Object, Object> getAccounts() {
        return asMap();
    }

    public final void freeze() {
        this.frozen.set(true);
    }
}
