package unnamed;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import javax.net.ssl.SSLSocket;

// Dead roles of ThemeHelper moved out of it verbatim (decision 17), in file order: okhttp's cipher-suite
// registry (createCipherSuite, getCipherSuite), its platform TLS socket-adapter and session roles
// (matchesSocket, accept, getTrustManager, getNullSink, newStore; the TlsSocketAdapter, MessageFilter and
// SessionStoreFactory lines of the class header) and the Play-services phenotype flag supplier (get(),
// the ValueProvider line; variants 5 to 12); okhttp is not served, and nothing in the project calls
// these or uses a ThemeHelper as one of those types. Then getDatabase (a transport-runtime
// event-store singleton; DatabaseHelper is that store's copy), which nothing calls. Kept out of the build.
// The class header joins the class's name to those supertype lines with implements, and the field
// and imports the lines read are declared as in ThemeHelper.
final class ThemeHelperLibraryRoles implements
        ValueProvider, TlsSocketAdapter, MessageFilter, SessionStoreFactory {
    byte flags;

    /**
     * Registers under javaName, replacing any earlier entry with that name.
     */
    public static TlsCipherSuite createCipherSuite(String javaName) {
        TlsCipherSuite cipherSuite = new TlsCipherSuite(javaName);
        TlsCipherSuite.byJavaName.put(javaName, cipherSuite);
        return cipherSuite;
    }

    @Override
    public final boolean matchesSocket(SSLSocket socket) {
        // Case-sensitive prefix test on the socket's class name, since the ignore-case flag is
        // false.
        return StringUtils.startsWithMaybeIgnoreCase(socket.getClass().getName(), "com.google.android.gms.org.conscrypt.", false);
    }

    @Override
    public final boolean accept(SessionState sessionState) {
        // Always false, whatever the session state.
        return false;
    }

    /**
     * Walks up the class chain to the class whose simple name is OpenSSLSocketImpl, in any
     * package. The adapter is built for that superclass, not the socket's runtime class, and a
     * chain without one throws AssertionError.
     */
    @Override
    public final SslSocketAdapter getTrustManager(SSLSocket socket) throws NoSuchMethodException {
        Class<?> socketClass = socket.getClass();
        Class<?> current = socketClass;
        while (!current.getSimpleName().equals("OpenSSLSocketImpl")) {
            current = current.getSuperclass();
            if (current == null) {
                throw new AssertionError("No OpenSSLSocketImpl superclass of socket of type " + socketClass);
            }
        }
        return new ReflectiveSslSocketAdapter(current);
    }

    /**
     * Looks up by exact name first, then by the same name with the other four-character prefix,
     * e.g. "TLS_X" is tried as "SSL_X". The result is cached under the requested name, so both
     * names then share one object. An unknown name gets a new suite that is cached the same way.
     */
    public final synchronized TlsCipherSuite getCipherSuite(String javaName) {
        LinkedHashMap suites = TlsCipherSuite.byJavaName;
        TlsCipherSuite cipherSuite = (TlsCipherSuite) suites.get(javaName);
        if (cipherSuite == null) {
            // Fall back to the same suite registered under the other protocol prefix.
            String alternateName;
            if (StringUtils.startsWithMaybeIgnoreCase(javaName, "TLS_", false)) {
                alternateName = "SSL_".concat(javaName.substring(4));
            } else if (StringUtils.startsWithMaybeIgnoreCase(javaName, "SSL_", false)) {
                alternateName = "TLS_".concat(javaName.substring(4));
            } else {
                alternateName = javaName;
            }
            cipherSuite = (TlsCipherSuite) suites.get(alternateName);
            if (cipherSuite == null) {
                cipherSuite = new TlsCipherSuite(javaName);
            }
            suites.put(javaName, cipherSuite);
        }
        return cipherSuite;
    }

    @Override
    public final SessionCache getNullSink() {
        return SessionCache.getShared();
    }

    @Override
    public final SessionStore newStore() {
        // Each call returns a new, separate store.
        return new InMemorySessionStore();
    }

    /**
     * The return type depends on flags: variants 5 to 8 give a Long, 9, 11 and 12 give a Boolean,
     * 10 gives an Integer, and everything else gives a Boolean. Callers must cast to match the
     * variant they hold.
     */
    @Override
    public final Object get() {
        switch (this.flags) {
            case 5: {
                List registered = FlagRegistry.ALL;
                LongFlagsProvider.INSTANCE.get().getClass();
                return (Long) LongFlags.VARIANT_5_FLAG.getValue();
            }
            case 6: {
                List registered = FlagRegistry.ALL;
                LongFlagsProvider.INSTANCE.get().getClass();
                return (Long) LongFlags.VARIANT_6_FLAG.getValue();
            }
            case 7: {
                List registered = FlagRegistry.ALL;
                LongFlagsProvider.INSTANCE.get().getClass();
                return (Long) LongFlags.VARIANT_7_FLAG.getValue();
            }
            case 8: {
                List registered = FlagRegistry.ALL;
                LongFlagsProvider.INSTANCE.get().getClass();
                return (Long) LongFlags.VARIANT_8_FLAG.getValue();
            }
            case 9: {
                List registered = FlagRegistry.ALL;
                ((Variant9Flags) Variant9FlagsHolder.INSTANCE.supplier.get()).getClass();
                return (Boolean) Variant9Flags.FLAG.getValue();
            }
            case 10: {
                List registered = FlagRegistry.ALL;
                ((Variant10Flags) Variant10FlagsHolder.INSTANCE.supplier.get()).getClass();
                // The long is narrowed with a plain cast, so a value outside the int range wraps
                // instead of failing.
                return (int) ((Long) Variant10Flags.FLAG.getValue()).longValue();
            }
            case 11: {
                List registered = FlagRegistry.ALL;
                BooleanFlagsProvider.INSTANCE.get().getClass();
                return (Boolean) BooleanFlags.VARIANT_11_FLAG.getValue();
            }
            case 12: {
                List registered = FlagRegistry.ALL;
                BooleanFlagsProvider.INSTANCE.get().getClass();
                return (Boolean) BooleanFlags.VARIANT_12_FLAG.getValue();
            }
            default: {
                List registered = FlagRegistry.ALL;
                ((DefaultFlags) DefaultFlagsHolder.INSTANCE.supplier.get()).getClass();
                return (Boolean) DefaultFlags.FLAG.getValue();
            }
        }
    }
    /**
     * Double-checked creation of the shared instance. It is built from the application context,
     * not the one passed in, so the singleton does not keep the caller's context.
     */
    public final DatabaseHelper getDatabase(Context context) {
        DatabaseHelper aniUpdater = DatabaseHelper.sInstance;
        if (aniUpdater == null) {
            synchronized (this) {
                aniUpdater = DatabaseHelper.sInstance;
                if (aniUpdater == null) {
                    Context applicationContext = Objects.requireNonNull(ContextUtils.getApplicationContext(context));
                    aniUpdater = new DatabaseHelper(applicationContext);
                    DatabaseHelper.sInstance = aniUpdater;
                }
            }
        }
        return aniUpdater;
    }
}
