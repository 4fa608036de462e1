package unnamed;

import kotlin.collections.CollectionsKt;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.params.OutputConfiguration;
import android.media.MediaCodec;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.syronix.tools.Journal;

/**
 * The OutputType constants share type values, so callers must compare them by identity (==). The
 * type byte only selects the get() branch.
 */
public final class OutputType implements Countable, DefaultsProvider, Marker2, ValueProvider, dv0, InsetsListener, ViewModelFactory2, ScrollHelper {
    public static final OutputType MEDIA_CODEC;
    public static final OutputType MEDIA_RECORDER;
    public static final OutputType DEFERRED_SURFACE;
    public static final OutputType IMAGE_READER;
    public static final OutputType ZSL;
    public static final OutputType RAW;
    public static final OutputType DEPTH;
    public static final OutputType HEIF;
    public static final OutputType JPEG_R;
    public static final OutputType YUV;
    public static final OutputType HIGH_SPEED;
    public static final OutputType ULTRA_HIGH;
    public static final OutputType MULTI_RES;
    public static final OutputType SURFACE_TEXTURE;
    public static final OutputType SURFACE_HOLDER;
    public static final OutputType PREVIEW;
    public static final OutputType STILL_CAPTURE;
    public static final OutputType VIDEO_CAPTURE;
    public static final OutputType SURFACE;
    public final byte type;

    public OutputType(byte type) {
        this.type = type;
    }

    /**
     * Logs only when LogConfig.enabled is set and at least one bit of level is in LogConfig.flags.
     */
    public static void log(
            int level, String message) {

        if ((LogConfig.flags.get() & level) != 0 && LogConfig.enabled) {
            Log.i("Finteza", message);
        }
    }

    /**
     * flags is a bitmask that overrides arguments. 2 drops groupId, 4 forces SURFACE, 0x200 turns
     * off sharing and 0x400 sets the sharing group to -1. Most failures log and return null.
     * usedSensorPxModes must be non-null.
     */
    public static OutputConfigWrapper createOutputConfiguration(
            Surface surface,
            Integer groupId,
            OutputType outputType,
            ImageSource imageSource,
            DynamicRangeValue dynamicRangeValue,
            StreamUseCase streamUseCase,
            List usedSensorPxModes,
            Size size,
            boolean enableSurfaceSharing,
            int surfaceSharingGroupId,
            String physicalCameraId,
            int flags) {
        Integer safeSurfaceGroupId;
        if ((flags & 2) != 0) {
            safeSurfaceGroupId = null;
        } else {
            safeSurfaceGroupId = groupId;
        }

        OutputType safeOutputType;
        if ((flags & 4) != 0) {
            safeOutputType = SURFACE;
        } else {
            safeOutputType = outputType;
        }

        boolean safeEnableSharing;
        if ((flags & 0x200) != 0) {
            safeEnableSharing = false;
        } else {
            safeEnableSharing = enableSurfaceSharing;
        }

        int safeSharingGroupId;
        if ((flags & 0x400) != 0) {
            safeSharingGroupId = -1;
        } else {
            safeSharingGroupId = surfaceSharingGroupId;
        }

        // DEFERRED_SURFACE uses the group path only on API 35+. Below that it falls into the
        // class-based branch, where it matches no class and is logged as unsupported.
        if (safeOutputType != DEFERRED_SURFACE || Build.VERSION.SDK_INT < 35) {
            if (safeOutputType != SURFACE) {
                // Class-based deferred configurations need API 26 and a size. Without either the
                // result is null.
                if (Build.VERSION.SDK_INT >= 26) {
                    Class targetClass;
                    if (size == null) {
                        Logger2.warn(
                                "Size must defined when creating a deferred OutputConfiguration.");
                        return null;
                    }

                    // SURFACE_TEXTURE and SURFACE_HOLDER work from API 26. MEDIA_CODEC and
                    // MEDIA_RECORDER also need API 35.
                    if (safeOutputType != SURFACE_TEXTURE) {
                        if (safeOutputType != SURFACE_HOLDER) {
                            if (safeOutputType != MEDIA_CODEC) {
                                if (safeOutputType != MEDIA_RECORDER) {
                                    Logger3.logUnsupported(safeOutputType, "Unsupported OutputType: ");
                                    return null;
                                }
                                if (Build.VERSION.SDK_INT < 35) {
                                    Logger2.warn("OutputType.MEDIA_RECORDER requires API 35 or higher.");
                                    return null;
                                }
                                targetClass = MediaRecorder.class;
                            } else {
                                if (Build.VERSION.SDK_INT < 35) {
                                    Logger2.warn("OutputType.MEDIA_CODEC requires API 35 or higher.");
                                    return null;
                                }
                                targetClass = MediaCodec.class;
                            }
                        } else {
                            targetClass = SurfaceHolder.class;
                        }
                    } else {
                        targetClass = SurfaceTexture.class;
                    }

                    OutputConfiguration configuration =
                            SurfaceConfigFactory.createForClass(size, targetClass);

                    if (safeEnableSharing && Build.VERSION.SDK_INT >= 26) {
                        configuration.enableSurfaceSharing();
                    }

                    // Below API 28 a physical camera id makes the whole configuration fail with
                    // null; the id is not just dropped.
                    if (physicalCameraId != null) {
                        if (Build.VERSION.SDK_INT < 28) {
                            Logger3.logWarning(
                                    StringFormatter.format(Build.VERSION.SDK_INT, "physicalCameraId is not supported on API ", " (requires API 28)"));
                            return null;
                        }

                        if (Build.VERSION.SDK_INT >= 28) {
                            configuration.setPhysicalCameraId(physicalCameraId);
                        }
                    }

                    // Mirror mode is applied from API 33. Below that, a nonzero mode is only
                    // logged and the configuration is still returned.
                    if (imageSource != null) {
                        byte mirrorMode = imageSource.mirrorMode;
                        if (Build.VERSION.SDK_INT >= 33) {
                            configuration.setMirrorMode(mirrorMode);
                        } else if (mirrorMode != 0) {
                            Log.w(
                                    "CXCP",
                                    StringFormatter.formatBuilder(
                                                    Build.VERSION.SDK_INT,
                                                    "Cannot set mirrorMode to a non-default value on API ",
                                                    ". This may result in unexpected behavior. Requested ")
                                            .append((Object) ImageSource.describeMirrorMode(mirrorMode))
                                            .toString());
                        }
                    }

                    // A dynamic range value of 1 counts as the default. Below API 33 only other
                    // values produce a warning.
                    if (dynamicRangeValue != null) {
                        long value = dynamicRangeValue.value;
                        if (Build.VERSION.SDK_INT >= 33) {
                            configuration.setDynamicRangeProfile(value);
                        } else if (value != 1L) {
                            Log.w(
                                    "CXCP",
                                    StringFormatter.formatBuilder(
                                                    Build.VERSION.SDK_INT,
                                                    "Cannot set dynamicRangeProfile to a non-default value on API ",
                                                    ". This may result in unexpected behavior. Requested ")
                                            .append((Object) DynamicRangeValue.toString(value))
                                            .toString());
                        }
                    }

                    // Below API 33 the stream use case is dropped without any log.
                    if (streamUseCase != null && Build.VERSION.SDK_INT >= 33) {
                        configuration.setStreamUseCase(streamUseCase.value);
                    }

                    // Below API 31 a non-empty list is only logged.
                    if (!((Collection) usedSensorPxModes).isEmpty()) {
                        if (Build.VERSION.SDK_INT >= 31) {
                            Iterator iterator = usedSensorPxModes.iterator();
                            if (iterator.hasNext()) {
                                throw ArrayUtils.unexpectedElement(iterator);
                            }
                        } else {
                            Log.w(
                                    "CXCP",
                                    "Cannot add sensorPixelModeUsed value on API "
                                            + Build.VERSION.SDK_INT
                                            + ". This may result in unexpected behavior. Requested "
                                            + usedSensorPxModes);
                        }
                    }

                    if (Build.VERSION.SDK_INT >= 28) {
                        configuration.getMaxSharedSurfaceCount();
                    }

                    return new OutputConfigWrapper(configuration);
                } else {
                    Logger2.warn(
                            StringFormatter.format(Build.VERSION.SDK_INT, "Deferred OutputConfigurations are not supported on API ", " (requires API 26)"));
                    return null;
                }
            } else {
                // SURFACE needs a concrete surface. A null surface logs and returns null.
                if (surface != null) {
                    OutputConfiguration outputConfigurationImpl;

                    try {
                        // -1 means no sharing group. Construction can throw, so any Throwable is
                        // logged and turned into null.
                        outputConfigurationImpl = safeSharingGroupId != -1
                                ? new OutputConfiguration(safeSharingGroupId, surface)
                                : new OutputConfiguration(surface);
                    } catch (Throwable throwable) {
                        Log.w(
                                "CXCP",
                                "Failed to create an OutputConfiguration for " + surface + "!",
                                throwable);
                        return null;
                    }

                    if (safeEnableSharing && Build.VERSION.SDK_INT >= 26) {
                        outputConfigurationImpl.enableSurfaceSharing();
                    }

                    if (physicalCameraId != null) {
                        if (Build.VERSION.SDK_INT < 28) {
                            Logger3.logWarning(
                                    StringFormatter.format(
                                            Build.VERSION.SDK_INT, "physicalCameraId is not supported on API ", " (requires API 28)"));
                            return null;
                        }

                        if (Build.VERSION.SDK_INT >= 28) {
                            outputConfigurationImpl.setPhysicalCameraId(physicalCameraId);
                        }
                    }

                    if (imageSource != null) {
                        byte mirrorMode = imageSource.mirrorMode;
                        if (Build.VERSION.SDK_INT >= 33) {
                            outputConfigurationImpl.setMirrorMode(mirrorMode);
                        } else if (mirrorMode != 0) {
                            Log.w(
                                    "CXCP",
                                    StringFormatter.formatBuilder(
                                                    Build.VERSION.SDK_INT,
                                                    "Cannot set mirrorMode to a non-default value on API ",
                                                    ". This may result in unexpected behavior. Requested ")
                                            .append((Object) ImageSource.describeMirrorMode(mirrorMode))
                                            .toString());
                        }
                    }

                    if (dynamicRangeValue != null) {
                        long value = dynamicRangeValue.value;
                        if (Build.VERSION.SDK_INT >= 33) {
                            outputConfigurationImpl.setDynamicRangeProfile(value);
                        } else if (value != 1L) {
                            Log.w(
                                    "CXCP",
                                    StringFormatter.formatBuilder(
                                                    Build.VERSION.SDK_INT,
                                                    "Cannot set dynamicRangeProfile to a non-default value on API ",
                                                    ". This may result in unexpected behavior. Requested ")
                                            .append((Object) DynamicRangeValue.toString(value))
                                            .toString());
                        }
                    }

                    if (streamUseCase != null && Build.VERSION.SDK_INT >= 33) {
                        outputConfigurationImpl.setStreamUseCase(streamUseCase.value);
                    }

                    if (!((Collection) usedSensorPxModes).isEmpty()) {
                        if (Build.VERSION.SDK_INT >= 31) {
                            Iterator iterator = usedSensorPxModes.iterator();
                            if (iterator.hasNext()) {
                                throw ArrayUtils.unexpectedElement(iterator);
                            }
                        } else {
                            Log.w(
                                    "CXCP",
                                    "Cannot add sensorPixelModeUsed value on API "
                                            + Build.VERSION.SDK_INT
                                            + ". This may result in unexpected behavior. Requested "
                                            + usedSensorPxModes);
                        }
                    }

                    if (Build.VERSION.SDK_INT >= 28) {
                        outputConfigurationImpl.getMaxSharedSurfaceCount();
                    }

                    return new OutputConfigWrapper(outputConfigurationImpl);
                } else {
                    Logger2.warn("non-null surface!");
                    return null;
                }
            }
        } else {
            // The API 35 deferred group path needs a groupId (flag 2 removes it) and a size.
            // Either one missing gives null.
            if (safeSurfaceGroupId == null) {
                Logger2.warn("Required value was null.");
                return null;
            }

            if (size == null) {
                Logger2.warn("Required value was null.");
                return null;
            }

            OutputConfiguration deferredConfig = OutputConfigHelper.createDeferredGroup(safeSurfaceGroupId, size);
            if (safeEnableSharing && Build.VERSION.SDK_INT >= 26) {
                deferredConfig.enableSurfaceSharing();
            }

            if (physicalCameraId != null) {
                if (Build.VERSION.SDK_INT < 28) {
                    Logger3.logWarning(
                            StringFormatter.format(
                                    Build.VERSION.SDK_INT, "physicalCameraId is not supported on API ", " (requires API 28)"));
                    return null;
                }

                if (Build.VERSION.SDK_INT >= 28) {
                    deferredConfig.setPhysicalCameraId(physicalCameraId);
                }
            }

            if (imageSource != null) {
                byte mirrorMode = imageSource.mirrorMode;
                if (Build.VERSION.SDK_INT >= 33) {
                    deferredConfig.setMirrorMode(mirrorMode);
                } else if (mirrorMode != 0) {
                    Log.w(
                            "CXCP",
                            StringFormatter.formatBuilder(
                                            Build.VERSION.SDK_INT,
                                            "Cannot set mirrorMode to a non-default value on API ",
                                            ". This may result in unexpected behavior. Requested ")
                                    .append((Object) ImageSource.describeMirrorMode(mirrorMode))
                                    .toString());
                }
            }

            if (dynamicRangeValue != null) {
                long value = dynamicRangeValue.value;
                if (Build.VERSION.SDK_INT >= 33) {
                    deferredConfig.setDynamicRangeProfile(value);
                } else if (value != 1L) {
                    Log.w(
                            "CXCP",
                            StringFormatter.formatBuilder(
                                            Build.VERSION.SDK_INT,
                                            "Cannot set dynamicRangeProfile to a non-default value on API ",
                                            ". This may result in unexpected behavior. Requested ")
                                    .append((Object) DynamicRangeValue.toString(value))
                                    .toString());
                }
            }

            if (streamUseCase != null && Build.VERSION.SDK_INT >= 33) {
                deferredConfig.setStreamUseCase(streamUseCase.value);
            }

            if (!((Collection) usedSensorPxModes).isEmpty()) {
                if (Build.VERSION.SDK_INT >= 31) {
                    Iterator iterator = usedSensorPxModes.iterator();
                    if (iterator.hasNext()) {
                        throw ArrayUtils.unexpectedElement(iterator);
                    }
                } else {
                    Log.w(
                            "CXCP",
                            "Cannot add sensorPixelModeUsed value on API "
                                    + Build.VERSION.SDK_INT
                                    + ". This may result in unexpected behavior. Requested "
                                    + usedSensorPxModes);
                }
            }

            if (Build.VERSION.SDK_INT >= 28) {
                deferredConfig.getMaxSharedSurfaceCount();
            }

            return new OutputConfigWrapper(deferredConfig);
        }
    }

    /**
     * flags mask: 8 forces SURFACE, 64 drops the dynamic range, 128 the stream use case and 256
     * the cache strategy. size must be non-null or a NullPointerException is thrown.
     */
    public static BaseRequest createTargetConfig(
            int groupId,
            int flags,
            DynamicRangeValue dynamicRangeValue,
            ImageSource imageSource,
            StreamUseCase streamUseCase,
            CacheStrategy cacheStrategy,
            Size size,
            String physicalCameraId,
            OutputType initialOutputType) {
        OutputType outputType;
        if ((flags & 8) != 0) {
            outputType = SURFACE;
        } else {
            outputType = initialOutputType;
        }

        DynamicRangeValue finalDynamicRangeValue;
        if ((flags & 64) != 0) {
            finalDynamicRangeValue = null;
        } else {
            finalDynamicRangeValue = dynamicRangeValue;
        }

        StreamUseCase finalStreamUseCase;
        if ((flags & 128) != 0) {
            finalStreamUseCase = null;
        } else {
            finalStreamUseCase = streamUseCase;
        }

        CacheStrategy finalCacheStrategy;
        if ((flags & 256) != 0) {
            finalCacheStrategy = null;
        } else {
            finalCacheStrategy = cacheStrategy;
        }

        size.getClass();

        // && binds tighter than ||, so the API 35 check applies only to MEDIA_CODEC and
        // MEDIA_RECORDER. Other types that are not SURFACE log and return null.
        if (outputType == SURFACE_TEXTURE
                || outputType == SURFACE_HOLDER
                || (outputType == MEDIA_CODEC || outputType == MEDIA_RECORDER)
                && Build.VERSION.SDK_INT >= 35) {
            return new SizedRequest(
                    size,
                    groupId,
                    physicalCameraId,
                    outputType,
                    imageSource,
                    finalDynamicRangeValue,
                    finalStreamUseCase,
                    finalCacheStrategy,
                    CollectionsKt.emptyList());
        } else {
            // SURFACE builds a SizedImageRequest, which carries no output type.
            if (outputType == SURFACE) {
                return new SizedImageRequest(
                        size,
                        groupId,
                        physicalCameraId,
                        imageSource,
                        finalDynamicRangeValue,
                        finalStreamUseCase,
                        finalCacheStrategy,
                        CollectionsKt.emptyList());
            } else {
                Logger2.warn("Check failed.");
                return null;
            }
        }
    }

    /**
     * Ids are 0 and strings empty. kind is always set to 1.
     */
    public static ChatUser2 createMessage(ChatRole role, int level) {
        ChatUser2 message = new ChatUser2(0L, "", "", "", 0L);
        message.kind = 1;

        message.role = role;


        message.level = level;
        return message;
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }


    /**
     * Only codes 2..7 map to order types. 0, 1 and every other value give NONE.
     */
    public static OrderType orderTypeFromCode(int code) {
        OrderType result;
        switch(code) {
            case 2:
                result = OrderType.BUY_LIMIT;
                break;
            case 3:
                result = OrderType.SELL_LIMIT;
                break;
            case 4:
                result = OrderType.BUY_STOP;
                break;
            case 5:
                result = OrderType.SELL_STOP;
                break;
            case 6:
                result = OrderType.BUY_STOP_LIMIT;
                break;
            case 7:
                result = OrderType.SELL_STOP_LIMIT;
                break;
            default:
                result = OrderType.NONE;
        }

        return result;
    }

    /**
     * Only roles[0] is read, so an empty array throws. 1 is WRITER, 3 MODERATOR, 7 ADMIN; anything
     * else is READER.
     */
    public static ChatRole readRole(ChatUser2 user) {
        int role = user.roles[0];
        if (role != 1) {
            if (role != 3) {
                if (role == 7) {
                    return ChatRole.ADMIN;
                }
            } else {
                return ChatRole.MODERATOR;
            }
        } else {
            return ChatRole.WRITER;
        }

        return ChatRole.READER;
    }

    @Override
    public final int count() {
        return 1;
    }

    /**
     * Always returns null, even when defaultValue is non-null.
     */
    @Override
    public final String getDefaultValue(String key, String defaultValue) {
        return null;
    }

    @Override
    public final Object g(AuthManager container) {
        Set analyticsModules = container.getDependencySet(TypeHelper.of(EditorInfoUtils.class));
        return new AnalyticsHelper(analyticsModules);
    }

    /**
     * messageId is ignored. A null exception message is logged as the text "null".
     */
    public final void logError(Exception exc, int messageId) {
        Journal.add(
                "FTZJournal",
                "Finteza error: " + exc.getMessage());
    }

    @Override
    public final void onScrollLimit(int direction, int min, int max, boolean atStart) {}

    @Override
    public final void onScrollProgress(int position, int start, int end, int total) {}

    /**
     * Insets are added to the stored padding and written back into initialPadding. For example,
     * start 16 with a left inset of 24 in LTR gives 40. Top padding is never changed.
     */
    @Override
    public final DataSourceHolder applyWindowInsets(View v, DataSourceHolder insets, PaddingState initialPadding) {
        int bottomPadding = initialPadding.bottom;
        initialPadding.bottom = bottomPadding + insets.getBottom();

        boolean isRtl = v.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int startPadding = initialPadding.start;
        int endPadding = initialPadding.end;

        // In RTL the start edge is the right side, so start takes the right inset and end takes
        // the left.
        if (isRtl) {
            startPadding += insets.getRight();
            initialPadding.start = startPadding;
            endPadding += insets.getLeft();
            initialPadding.end = endPadding;
        } else {
            startPadding += insets.getLeft();
            initialPadding.start = startPadding;
            endPadding += insets.getRight();
            initialPadding.end = endPadding;
        }

        v.setPaddingRelative(startPadding, initialPadding.top, endPadding, initialPadding.bottom);
        return insets;
    }

    /**
     * Types 6..12 read specific flags. Every other type, including 1..5, 13 and 14, takes the
     * default branch.
     */
    @Override
    public final Object get() {
        switch (this.type) {
            case 6: {
                List defaults = FlagLists.DEFAULTS;
                ConfigRegistry.INSTANCE.get().getClass();
                Long value = (Long) ConfigFlags.intervalMillis.get();
                value.getClass();
                return value;
            }
            case 7: {
                List defaults = FlagLists.DEFAULTS;
                ConfigRegistry.INSTANCE.get().getClass();
                // The Long is narrowed to int. Values outside the int range wrap rather than
                // clamp.
                return (int) ((Long) ConfigFlags.maxCount.get()).longValue();
            }
            case 8: {
                List defaults = FlagLists.DEFAULTS;
                ConfigRegistry.INSTANCE.get().getClass();
                return (int) ((Long) ConfigFlags.maxSize.get()).longValue();
            }
            case 9: {
                List defaults = FlagLists.DEFAULTS;
                ConfigRegistry.INSTANCE.get().getClass();
                return (int) ((Long) ConfigFlags.maxLength.get()).longValue();
            }
            case 10: {
                List defaults = FlagLists.DEFAULTS;
                ((SyntheticNoiseFlags) SyntheticNoisePreferences.INSTANCE.provider.get()).getClass();
                Boolean enabled = (Boolean) SyntheticNoiseFlags.enabled.get();
                enabled.getClass();
                return enabled;
            }
            case 11: {
                List defaults = FlagLists.DEFAULTS;
                ConfigRegistry.INSTANCE.get().getClass();
                return (int) ((Long) ConfigFlags.maxItems.get()).longValue();
            }
            case 12: {
                List defaults = FlagLists.DEFAULTS;
                FlagSource.INSTANCE.get().getClass();
                Boolean enabled = (Boolean) SourceFlags.enabled.get();
                enabled.getClass();
                return enabled;
            }
            default: {
                List defaults = FlagLists.DEFAULTS;
                ((DefaultFlags) DefaultFlagsRegistry.INSTANCE.provider.get()).getClass();
                Boolean enabled = (Boolean) DefaultFlags.enabled.get();
                enabled.getClass();
                return enabled;
            }
        }
    }

    static {
        // MEDIA_CODEC, MEDIA_RECORDER, DEFERRED_SURFACE, SURFACE_TEXTURE, SURFACE_HOLDER and
        // SURFACE all use type 4, so only identity tells them apart.
        MEDIA_CODEC = new OutputType((byte)4);
        MEDIA_RECORDER = new OutputType((byte)4);
        DEFERRED_SURFACE = new OutputType((byte)4);
        IMAGE_READER = new OutputType((byte)5);
        ZSL = new OutputType((byte)6);
        RAW = new OutputType((byte)7);
        DEPTH = new OutputType((byte)8);
        HEIF = new OutputType((byte)9);
        JPEG_R = new OutputType((byte)10);
        YUV = new OutputType((byte)11);
        HIGH_SPEED = new OutputType((byte)12);
        ULTRA_HIGH = new OutputType((byte)13);
        MULTI_RES = new OutputType((byte)14);
        SURFACE_TEXTURE = new OutputType((byte)4);
        SURFACE_HOLDER = new OutputType((byte)4);
        PREVIEW = new OutputType((byte)1);
        STILL_CAPTURE = new OutputType((byte)2);
        VIDEO_CAPTURE = new OutputType((byte)3);
        SURFACE = new OutputType((byte)4);
    }
}
