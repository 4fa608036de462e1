/*
 * Static color and sound helpers. Colors come from theme attributes through AttrResolver, and a
 * referenced color resource is used in preference to an inline value. blend and withAlpha scale
 * alpha, and isLight tests luminance. playSound plays one of four bundled asset sounds and keeps
 * one MediaPlayer per slot in a shared array, so starting a sound releases the previous player for
 * that slot.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.TypedValue;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import java.io.IOException;

import net.syronix.tools.Journal;
import net.syronix.tools.Settings;

public abstract class UiHelper {
    public static final SoundCompletionListener completionListener = new SoundCompletionListener();
    public static final String[] SOUND_FILES = {"sound/ok.wav", "sound/err.wav", "sound/alert.wav", "sound/timeout.wav"};
    /**
     * Slot i pairs with SOUND_FILES[i] and holds the most recent player for that sound until the
     * next play of the same index replaces it.
     */
    public static final MediaPlayer[] SOUND_PLAYERS = new MediaPlayer[4];

    public static int blend(int i, float f, int overlay) {
        // Scales the overlay's own alpha by f, rounds it, then composites the overlay over base
        // color i. For example, overlay alpha 200 with f 0.5 becomes round(100.0) = 100 before
        // compositing.
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(overlay, Math.round(((float) Color.alpha(overlay)) * f)), i);
    }

    public static Integer getThemeColor(int i, Context context) {
        TypedValue value = AttrResolver.resolve(context.getTheme(), i);
        // Returns null when the attribute does not resolve, which lets resolveColor substitute its
        // fallback.
        return value != null ? Integer.valueOf(resolveTypedColor(context, value)) : null;
    }

    // Converts the sRGB color to XYZ; the color counts as light when Y is above 50%.
    public static boolean isLight(int i) {
        // A zero color returns false at once; its luminance would be 0 anyway, so this only skips
        // the work. The alpha channel never affects the result.
        if (i != 0) {
            double[] xyz = new double[3];
            int red = Color.red(i);
            int green = Color.green(i);
            int blue = Color.blue(i);
            double redValue = red / 255.0;
            double linearRed;
            // sRGB linearization: channel values below 0.04045 are divided by 12.92, and the rest
            // go through the 2.4 power curve, so 0 maps to 0 and 255 maps to 1.0.
            if (redValue < 0.04045) {
                linearRed = redValue / 12.92;
            } else {
                linearRed = Math.pow((redValue + 0.055) / 1.055, 2.4);
            }
            double greenValue = green / 255.0;
            double linearGreen;
            if (greenValue < 0.04045) {
                linearGreen = greenValue / 12.92;
            } else {
                linearGreen = Math.pow((greenValue + 0.055) / 1.055, 2.4);
            }
            double blueValue = blue / 255.0;
            double linearBlue;
            if (blueValue < 0.04045) {
                linearBlue = blueValue / 12.92;
            } else {
                linearBlue = Math.pow((blueValue + 0.055) / 1.055, 2.4);
            }
            xyz[0] = (0.1805 * linearBlue + (0.3576 * linearGreen + 0.4124 * linearRed)) * 100.0;
            // Only this Y value decides the result. White gives 100 and pure green gives 71.52, so
            // both count as light. Pure red gives 21.26, and mid gray 128 gives about 21.6, so
            // both count as dark.
            double luminance = xyz[1] = (0.0722 * linearBlue + (0.7152 * linearGreen + 0.2126 * linearRed)) * 100.0;
            xyz[2] = (linearBlue * 0.9505 + (linearGreen * 0.1192 + linearRed * 0.0193)) * 100.0;
            if (luminance / 100.0 > 0.5) {
                return true;
            }
        }
        return false;
    }

    public static void playSound(int i, Context context) {
        // Nothing plays when context is null or the Trade.Sound setting is false; the setting
        // defaults to true.
        if (context != null && Settings.getBoolean("Trade.Sound", true)) {
            String[] files = SOUND_FILES;
            // Indexes outside 0 to 3 fall through and do nothing, without logging.
            if (i >= 0) {
                if (i < 4) {
                    try {
                        AssetManager assets = context.getAssets();
                        if (assets != null) {
                            // A missing asset makes openFd throw IOException, which the first
                            // catch logs.
                            AssetFileDescriptor descriptor = assets.openFd(files[i]);
                            if (descriptor == null) {
                                Journal.add("Sound", "unable to open sound");
                                return;
                            }
                            MediaPlayer mediaPlayer = new MediaPlayer();
                            MediaPlayer[] players = SOUND_PLAYERS;
                            // Releasing the old player first means replaying a sound cuts off any
                            // earlier playback of that same sound, while players in other slots
                            // keep playing.
                            if (players[i] != null) {
                                players[i].release();
                            }
                            players[i] = mediaPlayer;
                            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                            descriptor.close();
                            mediaPlayer.prepare();
                            // One shared listener instance handles completion for every slot.
                            mediaPlayer.setOnCompletionListener(completionListener);
                            mediaPlayer.start();
                        }
                    } catch (IOException e) {
                        Journal.add("Sound", "i/o error when open sound");
                    } catch (IllegalArgumentException | IllegalStateException e) {
                        Journal.add("Sound", "error when open sound");
                    } catch (SecurityException e) {
                        Journal.add("Sound", "security error when open sound");
                    }
                }
            }
        }
    }

    public static int resolveColor(Context context, int i, int fallback) {
        Integer themeColor = getThemeColor(i, context);
        return themeColor == null ? fallback : themeColor.intValue();
    }

    public static int resolveNamedColor(Context context, int i, String str) {
        return resolveTypedColor(context, AttrResolver.resolveRequired(context, i, str));
    }

    public static int resolveTypedColor(Context context, TypedValue typedValue) {
        int resourceId = typedValue.resourceId;
        // A nonzero resourceId means the attribute refers to a color resource, which
        // context.getColor resolves. Otherwise data already holds the color value.
        return resourceId != 0 ? context.getColor(resourceId) : typedValue.data;
    }

    public static int resolveViewColor(View view, int i) {
        return resolveTypedColor(view.getContext(), AttrResolver.resolveAttribute(view, i));
    }

    public static int withAlpha(int i, int alpha) {
        // Multiplies the existing alpha by alpha / 255 using integer division. For example, base
        // alpha 200 with alpha 128 gives 25600 / 255 = 100, truncated.
        return ColorUtils.setAlphaComponent(i, (Color.alpha(i) * alpha) / 255);
    }
}
