/*
 * Defines nineteen OutputType constants, each built from a byte type, alongside static helpers.
 * The helpers are a level-gated logger, a ChatUser factory, a mapper from integer codes to
 * OrderType, and a reader that turns a user's first role code into a ChatRole. The instance
 * methods give fixed answers for Countable, DefaultsProvider and ScrollHelper: count is 1, every
 * default is null, and the scroll callbacks do nothing.
 */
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

import net.syronix.channels.ChatUser;
import net.syronix.tools.Journal;

/**
 * The OutputType constants share type values, so callers must compare them by identity (==).
 */
public final class OutputType implements Countable, DefaultsProvider, ScrollHelper {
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
    /**
     * Six constants share type 4, so the byte alone cannot tell them apart.
     */
    public final byte type;

    public OutputType(byte type) {
        this.type = type;
    }

    public static void log(
            int level, String message) {

        // level is a bit mask tested against LogConfig.flags. With flags 0b0110, level 2 logs and
        // level 1 does not, and nothing logs while LogConfig.enabled is false.
        if ((LogConfig.flags.get() & level) != 0 && LogConfig.enabled) {
            Log.i("Finteza", message);
        }
    }

    public static ChatUser createMessage(ChatRole role, int level) {
        // Starts from a ChatUser built with 0L, empty strings and 0L, then sets kind 1, the given
        // role and the level.
        ChatUser message = new ChatUser(0L, "", "", "", 0L);
        message.kind = 1;

        message.role = role;


        message.level = level;
        return message;
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }


    public static OrderType orderTypeFromCode(int code) {
        OrderType result;
        // Codes 2 to 7 map to the limit, stop and stop-limit order types, alternating buy then
        // sell. Any other code, including 0 and 1, yields NONE.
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

    public static ChatRole readRole(ChatUser user) {
        // Only the first entry of roles is read, so an empty array throws
        // ArrayIndexOutOfBoundsException.
        int role = user.roles[0];
        // Role 1 gives WRITER, 3 gives MODERATOR and 7 gives ADMIN. Any other value falls through
        // to READER.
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

    @Override
    public final String getDefaultValue(String key, String defaultValue) {
        return null;
    }

    public final void logError(Exception exc, int messageId) {
        // Writes the exception's message, prefixed with "Finteza error: ", to Journal under the
        // FTZJournal tag.
        Journal.add(
                "FTZJournal",
                "Finteza error: " + exc.getMessage());
    }

    @Override
    public final void onScrollLimit(int direction, int min, int max, boolean atStart) {}

    @Override
    public final void onScrollProgress(int position, int start, int end, int total) {}

    static {
        // Each constant is a separate instance even where its byte matches another's, as in the
        // type-4 group.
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
