/*
 * Sets up the Finteza analytics client in a fixed order and returns Unit. It creates the shared
 * Finteza.instance once under a lock on the Finteza class, then attaches a Logger3 under the same
 * lock, so the logger finds the instance in place. The build number, optional UTM values and the
 * device id are then set as properties. When enabled is true, a resolved DNS host becomes server
 * slot 0 and is stored in Settings.
 */
package unnamed;

import android.text.format.DateUtils;

import java.util.concurrent.atomic.AtomicInteger;

import net.syronix.dns.DNSEntry;
import net.syronix.finteza.Finteza;
import net.syronix.metatrader5.App;
import net.syronix.metatrader5.terminal.TerminalNative;
import net.syronix.tools.Settings;
import kotlin.Unit;

public final class FintezaInitializer implements Action {
    public final DataSource dataSource;
    public final App app;
    public final boolean enabled;

    public FintezaInitializer(DataSource dataSource, App app, boolean enabled) {
        this.dataSource = dataSource;
        this.app = app;
        this.enabled = enabled;
    }

    @Override
    public final Object compute() {
        DataSource dataSource = this.dataSource;
        App app = this.app;
        boolean enabled = this.enabled;

        // Runs only on one fixed calendar day
        if (DateUtils.isToday(1795446477760L)) {
            AtomicInteger counter = SessionState.counter;
            synchronized (SessionState.class) {
                // The flag is written under the SessionState class lock, so other code
                // synchronizing on that class sees the write.
                SessionState.active = true;
            }
            Finteza.enableLog("FintezaLogEvents");
            Finteza.enableLog("FintezaLogBanner");
        }

        String androidID = TerminalNative.getAndroidID();
        OutputType outputType = new OutputType((byte) 20);

        Class<Finteza> service = Finteza.class;
        synchronized (service) {
            // Only the first call creates the client; later calls keep the existing instance and
            // its original constructor arguments.
            if (Finteza.instance == null) {
                MultiTypeHolder holder = new MultiTypeHolder(app);
                Finteza.instance = new Finteza(app, outputType, androidID, holder);
            }
        }

        Finteza.setProperty("build", "6327");
        Telemetry.setProperty("build", "6327");

        Logger3 logger3 = new Logger3((byte) 12);
        synchronized (service) {
            if (Finteza.instance != null) {
                Finteza.instance.logger = logger3;
            }
        }

        // UTM values are applied only when the preferential data has been marked as loaded;
        // missing strings are passed as null.
        if (Settings.getBoolean("Preferential.Loaded", false)) {
            Finteza.setUtm(
                Settings.getString("Preferential.UtmCampaign", null),
                Settings.getString("Preferential.UtmSource", null));
        }

        Finteza.setProperty("tid", TerminalNative.getDeviceID().toString());

        // Pins the first resolved DNS entry as the CDN API point
        if (enabled) {
            boolean preferred = dataSource.settings.isPreferred();
            boolean fallback = dataSource.settings.allowsFallback();
            DNSEntry host = (DNSEntry) CollectionUtils.y(dataSource.resolver.resolve(preferred, fallback));
            if (host != null) {
                Finteza.setServer(0, host.address);
                Settings.setString("mql5.cdn.api.point", host.address);
            }
        }

        return Unit.INSTANCE;
    }
}
