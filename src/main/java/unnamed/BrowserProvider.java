/*
 * Fulfils the javax.inject Provider contract by building a new instance on every get and never
 * caching one.
 */
package unnamed;

import javax.inject.Provider;

/**
 * Gives a fresh BrowserLauncher for each page, so one page's address never leaks into another's.
 * The activity component's provider (ActivityProvider, id 0) is one of these too.
 */
public class BrowserProvider implements Provider<Object> {
    @Override
    public Object get() {
        return new BrowserLauncher();
    }
}
