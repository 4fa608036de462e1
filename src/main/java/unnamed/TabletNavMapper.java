package unnamed;

import android.util.Size;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Executor;

import net.syronix.metatrader5.R;

/**
 * Behaviour depends on kind: each kind serves a different interface. The KIND_ constants are
 * shared instances for kinds 1 to 14.
 */
public class TabletNavMapper implements ScaleFunction, ComponentFactory, ValueProvider, CreationKey, RequestFactory, ViewModelFactory2, IndexMapper {

    public static final TabletNavMapper KIND_1 = new TabletNavMapper((byte) 1);
    public static final TabletNavMapper KIND_2 = new TabletNavMapper((byte) 2);
    public static final TabletNavMapper KIND_3 = new TabletNavMapper((byte) 3);
    public static final TabletNavMapper KIND_4 = new TabletNavMapper((byte) 4);
    public static final TabletNavMapper KIND_5 = new TabletNavMapper((byte) 5);
    public static final TabletNavMapper KIND_6 = new TabletNavMapper((byte) 6);
    public static final TabletNavMapper KIND_7 = new TabletNavMapper((byte) 7);
    public static final TabletNavMapper KIND_8 = new TabletNavMapper((byte) 8);
    public static final TabletNavMapper KIND_9 = new TabletNavMapper((byte) 9);
    public static final TabletNavMapper KIND_10 = new TabletNavMapper((byte) 10);
    public static final TabletNavMapper KIND_11 = new TabletNavMapper((byte) 11);
    public static final TabletNavMapper KIND_12 = new TabletNavMapper((byte) 12);
    public static final TabletNavMapper KIND_13 = new TabletNavMapper((byte) 13);
    public static final TabletNavMapper KIND_14 = new TabletNavMapper((byte) 14);

    public final byte kind;

    /**
     * The tagged constructor always yields kind 22, which get() treats like any kind outside 6 to
     * 13.
     */
    public TabletNavMapper(ConstructorTag tag) {
        this.kind = 22;
    }

    public TabletNavMapper(byte kind) {
        this.kind = kind;
    }

    public static SurfaceConfig ofDefault(
            SurfaceType imageFormat,
            SurfaceSize size) {
        return of(imageFormat, size, SurfaceConfig.e);
    }

    public static SurfaceConfig of(
            SurfaceType imageFormat,
            SurfaceSize size,
            SurfaceUseCase streamUseCase) {

        return new SurfaceConfig(imageFormat, size, streamUseCase);
    }

    /**
     * Ignores its argument and always returns 1.0, so nothing is scaled.
     */
    public float scale(float typeId) {
        return 1.0f;
    }

    /**
     * Kinds 6 to 13 each read one flag value. Every other kind, including 22, falls through to
     * CACHE_LIFETIME.
     */
    @Override
    public Object get() {

        switch (this.kind) {
            case 6 -> {
                List registry = FlagRegistry.ALL;
                ConfigFlags.INSTANCE.get();
                return (Long) ConfigFlagValues.UPLOAD_INTERVAL.value();
            }
            case 7 -> {
                List registry = FlagRegistry.ALL;
                ConfigFlags.INSTANCE.get();
                return (Long) ConfigFlagValues.RETRY_DELAY.value();
            }
            case 8 -> {
                List registry = FlagRegistry.ALL;
                ConfigFlags.INSTANCE.get();
                // The cast to int keeps only the low 32 bits, so a flag value beyond int range
                // wraps.
                return (int) ((Long) ConfigFlagValues.MAX_BATCH_SIZE.value()).longValue();
            }
            case 9 -> {
                List registry = FlagRegistry.ALL;
                FeatureFlags.INSTANCE.supplier.get();
                return (Boolean) FeatureFlagValues.ENABLED.value();
            }
            case 10 -> {
                List registry = FlagRegistry.ALL;
                ConfigFlags.INSTANCE.get();
                return (String) ConfigFlagValues.SERVICE_URL.value();
            }
            case 11 -> {
                List registry = FlagRegistry.ALL;
                ToggleFlags.INSTANCE.supplier.get();
                return (Boolean) ToggleFlagValues.ENABLED.value();
            }
            case 12 -> {
                List registry = FlagRegistry.ALL;
                ClientFlags.INSTANCE.get();
                return (Boolean) ClientFlagValues.ENABLED.value();
            }
            case 13 -> {
                List registry = FlagRegistry.ALL;
                ConfigFlags.INSTANCE.get();
                return (int) ((Long) ConfigFlagValues.MAX_EVENTS.value()).longValue();
            }
        }

        List registry = FlagRegistry.ALL;
        ConfigFlags.INSTANCE.get();
        return (Long) ConfigFlagValues.CACHE_LIFETIME.value();
    }

    /**
     * Sorts a requested size into a SurfaceSize bucket. A size that fits no bucket stays
     * NOT_SUPPORT. An unknown image format maps to PRIV.
     */
    public static SurfaceConfig selectResolution(int imageFormat, Size size, SurfaceSizeLimits streamConfigurationMap, int fpsHint, TableKind tableKind, SurfaceUseCase streamUseCase) {

        LinkedHashMap mOutputSizes = streamConfigurationMap.maximumSizes;
        // getClass() serves as a null check: a null size or use case throws NullPointerException
        // here.
        size.getClass();
        streamUseCase.getClass();
        SurfaceType confFormat = (SurfaceType) SurfaceConfig.h.get(imageFormat);
        if (confFormat == null) {
            confFormat = SurfaceType.PRIV;
        }
        SurfaceSize targetSize = SurfaceSize.NOT_SUPPORT;
        Size outSize = SizeMath.DEFAULT_SIZE;
        // Buckets are compared by pixel area, e.g. 1920x1080 gives 2,073,600.
        int inputSize = size.getWidth() *  size.getHeight();

        // fpsHint 1 uses only the 720p and 1440p tables. Anything larger than the 1440p area stays
        // NOT_SUPPORT.
        if (fpsHint == 1) {
            if (inputSize <= SizeMath.area((Size) streamConfigurationMap.s720pSizes.get(imageFormat))) {
                targetSize = SurfaceSize.S720P_16_9;
            } else if (inputSize <= SizeMath.area((Size) streamConfigurationMap.s1440pSizes.get(imageFormat))) {
                targetSize = SurfaceSize.S1440P_4_3;
            }
        } else if (tableKind == TableKind.FEATURE_COMBINATION_TABLE) {
            // The feature-combination table needs an exact size match. Only when no listed size
            // matches does a size equal to the format's maximum count as MAXIMUM.
            outSize = (Size) mOutputSizes.get(imageFormat);
            for (SurfaceSize suppsize : SurfaceConfig.f) {
                if (size.equals(suppsize.size)) {
                    targetSize = suppsize;
                    break;
                }
            }
            if (targetSize == SurfaceSize.NOT_SUPPORT && size.equals(outSize)) {
                targetSize = SurfaceSize.MAXIMUM;
            }
        } else {

            // Limits are tried from smallest to largest and the first fit wins. For example,
            // 640x480 (307,200) fits VGA when the VGA limit is at least that area.
            if (inputSize <= streamConfigurationMap.vgaSize.getWidth() * streamConfigurationMap.vgaSize.getHeight()) {
                targetSize = SurfaceSize.VGA;
            } else if (inputSize <= streamConfigurationMap.previewSize.getWidth() * streamConfigurationMap.previewSize.getHeight()) {
                targetSize = SurfaceSize.PREVIEW;
            } else if (inputSize <= streamConfigurationMap.recordSize.getWidth() * streamConfigurationMap.recordSize.getHeight()) {
                targetSize = SurfaceSize.RECORD;
            } else {
                Size maxSize = (Size) mOutputSizes.get(imageFormat);
                outSize = (Size) streamConfigurationMap.ultraMaximumSizes.get(imageFormat);
                // Within the maximum size (or none known) counts as MAXIMUM unless ultra maximum was asked for
                if ((maxSize == null || inputSize <= maxSize.getWidth() * maxSize.getHeight()) && fpsHint != 2) {
                    targetSize = SurfaceSize.MAXIMUM;
                } else if (outSize != null && inputSize <= outSize.getWidth() * outSize.getHeight()) {
                    targetSize = SurfaceSize.ULTRA_MAXIMUM;
                }
            }
        }

        return of(confFormat, targetSize, streamUseCase);
    }

    /**
     * The trade and charts graphs are merged into the quotes graph, and the start destination is
     * then chosen from the container id.
     */
    @Override
    public final GraphResult create(GraphConfig group, int index) {

        group.getClass();
        GraphResult nav = group.inflate(R.navigation.quotes);
        nav.addAll(group.inflate(R.navigation.trade));
        nav.addAll(group.inflate(R.navigation.charts));
        nav.setStartDestination(defaultNavItem(index));
        return nav;
    }

    /**
     * Only the main content container starts at quotes. Every other container starts at the chart.
     */
    public int defaultNavItem(int containerId) {

        return containerId == R.id.content ? R.id.nav_quotes : R.id.nav_chart;
    }

    /**
     * Unmapped menu ids are logged and give 0, not a destination id.
     */
    @Override
    public final int toIndex(int menuItemId) {
        if (menuItemId == R.id.bottom_bar_quotes) {
            return R.id.nav_tablet_quotes;
        } else if (menuItemId == R.id.bottom_bar_chart) {
            return R.id.nav_tablet_charts;
        } else if (menuItemId == R.id.bottom_bar_trade) {
            return R.id.nav_tablet_trade;
        } else if (menuItemId == R.id.bottom_bar_history) {
            return R.id.nav_tablet_history;
        } else if (menuItemId == R.id.bottom_bar_news) {
            return R.id.nav_tablet_news;
        } else if (menuItemId == R.id.bottom_bar_mail) {
            return R.id.nav_tablet_mailbox;
        } else if (menuItemId == R.id.bottom_bar_chat) {
            return R.id.nav_tablet_channels;
        } else if (menuItemId == R.id.bottom_bar_accounts) {
            return R.id.nav_tablet_accounts;
        } else if (menuItemId == R.id.bottom_bar_settings) {
            return R.id.nav_tablet_settings;
        }

        Logger2.error("Unsupported menuItemId");
        return 0;
    }

    /**
     * Inverse of toIndex. It returns a boxed value so that null can mean the id is not a tablet
     * destination.
     */
    @Override
    public final Integer toBoxedIndex(int index) {
        if (index == R.id.nav_tablet_quotes) {
            return R.id.bottom_bar_quotes;
        } else if (index == R.id.nav_tablet_charts) {
            return R.id.bottom_bar_chart;
        }else if (index == R.id.nav_tablet_trade) {
            return R.id.bottom_bar_trade;
        } else if (index == R.id.nav_tablet_history) {
            return R.id.bottom_bar_history;
        } else if (index == R.id.nav_tablet_news) {
            return R.id.bottom_bar_news;
        } else if (index == R.id.nav_tablet_mailbox) {
            return R.id.bottom_bar_mail;
        } else if (index == R.id.nav_tablet_channels) {
            return R.id.bottom_bar_chat;
        } else if (index == R.id.nav_tablet_accounts) {
            return R.id.bottom_bar_accounts;
        } else if (index == R.id.nav_tablet_settings) {
            return R.id.bottom_bar_settings;
        }

        return null;
    }

    /**
     * All matches are exact and case-sensitive, except that any string starting with "h3" maps to
     * HTTP_3. An unknown string is logged and gives null. A null argument throws.
     */
    public static Protocol parseProtocol(String protocol) {

        if (protocol.equals("http/1.0")) {
            return Protocol.HTTP_1_0;
        } else if (protocol.equals("http/1.1")) {
            return Protocol.HTTP_1_1;
        } else if (protocol.equals("h2_prior_knowledge")) {
            return Protocol.H2_PRIOR_KNOWLEDGE;
        } else if (protocol.equals("h2")) {
            return Protocol.HTTP_2;
        } else if (protocol.equals("spdy/3.1")) {
            return Protocol.SPDY_3;
        } else if (protocol.equals("quic")) {
            return Protocol.QUIC;
        } else if (StringUtils.startsWithMaybeIgnoreCase(protocol, "h3", false)) {
            return Protocol.HTTP_3;
        }

        Logger3.error("Unexpected protocol: " + protocol);
        return null;
    }

    public static Object loadSuspend(String fileName, TypedRecordBase continuation) {
        DefaultDispatcher runContext = Dispatchers2.DEFAULT;
        // Runs the loader on BackgroundDispatcher and returns whatever runUndispatched returns for
        // the continuation.
        return CoroutineBuilders.runUndispatched(BackgroundDispatcher.INSTANCE, new TerminalDataLoader(fileName, null, (byte) 0), continuation);
    }

    public final Object loadAsync(String suffix, boolean loadLocales, TypedRecordBase continuation) {

        DefaultDispatcher runContext = Dispatchers2.DEFAULT;
        return CoroutineBuilders.runUndispatched(BackgroundDispatcher.INSTANCE, new ServerGroupFilter(this, suffix, loadLocales, null, (byte) 0), continuation);
    }

    /**
     * If no executor is bound under ExecutorQualifier, the getClass() null check throws.
     */
    @Override
    public final Object provideExecutor(AuthManager scope) {
        Object executor = scope.get(new TypeHelper(ExecutorQualifier.class, Executor.class));
        executor.getClass();
        return ExecutorDispatchers.from((Executor) executor);
    }

    @Override
    public final String toString() {
        // Only kind 27 gets the CreationExtras key form, with the hash in hex. For example, hash
        // 255 gives "CreationExtras.Key@ff<…>".
        switch (this.kind) {
            case 27 -> {
                int hash = this.hashCode();
                SqlCursorUtils.checkRadix(16);
                String hexStr = Integer.toString(hash, 16);
                hexStr.getClass();
                return Errors.concat("CreationExtras.Key@", hexStr, "<", ClassReference2.of(ExtrasValue.class).name(), ">");
            }
        }

        return super.toString();
    }

}
