/*
 * Builds the coroutine main dispatcher once, when the class loads, over a handler for the Android
 * main looper. A single MainDispatcherProvider is listed as the only factory. When that factory is
 * present and the main looper exists, the new LooperDispatcher is stored in the static fields. If
 * either is missing, ErrorUtils.fail is called with a message and no dispatcher is created.
 */
package unnamed;

import android.os.Looper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.MainCoroutineDispatcher;

public abstract class MainDispatcherLoader {
    public static final LooperDispatcher mainDispatcher;
    // The same loaded dispatcher, under the names other callers read it by.
    public static final LooperDispatcher holder;
    public static final MainCoroutineDispatcher dispatcher;

    static {
        int version = VersionInfo.version;
        // The property is read, but its value is not used.
        try {
            System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch (SecurityException ignored) {
        }
        Iterator iterator;
        try {
            iterator = Arrays.asList(new MainDispatcherProvider[]{new MainDispatcherProvider()}).iterator();
        } catch (Throwable e) {
            // Any failure while building the provider list is rethrown as
            // ServiceConfigurationError.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        Iterator factories = ((Iterable) SequencesKt.toList(SequencesKt.asSequence(iterator))).iterator();
        Object factory;
        if (!factories.hasNext()) {
            factory = null;
        } else {
            // The first provider is the one used; any further providers are only null-checked
            // through getClass and never chosen.
            factory = factories.next();
            if (factories.hasNext()) {
                ((MainDispatcherProvider) factory).getClass();
                do {
                    ((MainDispatcherProvider) factories.next()).getClass();
                } while (factories.hasNext());
            }
        }
        LooperDispatcher loaded = null;
        if ((MainDispatcherProvider) factory != null) {
            Looper mainLooper = Looper.getMainLooper();
            if (mainLooper != null) {
                loaded = new LooperDispatcher(Handlers.forLooper(mainLooper), false);
            } else {
                ErrorUtils.fail("The main looper is not available");
            }
        } else {
            ErrorUtils.fail("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
        }
        mainDispatcher = loaded;
        holder = loaded;
        // Exposes the loaded dispatcher's own dispatcher field, or null when nothing was loaded.
        dispatcher = loaded != null ? loaded.dispatcher : null;
    }
}
