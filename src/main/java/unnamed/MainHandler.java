package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.LinearInterpolator;

public abstract class MainHandler {
    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
        // Reading the field forces the interpolator holder to initialize.
        LinearInterpolator interpolator = Interpolators.LINEAR;
        new Handler(Looper.getMainLooper(), new ErrorMessageHandler());
    }
}
