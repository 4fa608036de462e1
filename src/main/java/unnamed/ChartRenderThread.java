/*
 * Runs one OpenGL ES 2 render loop over EGL10 for all chart surfaces. run() subscribes this object
 * to publisher event 1003 and sets up the display, config and context only when they are missing.
 * It then loops: whenever dirty is set it releases queued surfaces and renders a snapshot of
 * ChartSurface.surfaces, and otherwise it waits on lock until requestRender or addSurface notifies
 * it. The loop ends once no surfaces remain, and any setup failure jumps straight to the same
 * teardown. Teardown unsubscribes, clears ChartSurface.renderThread and, when GL was used,
 * destroys the context.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Vector;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

import net.syronix.metatrader5.terminal.TerminalHistory;
import net.syronix.metatrader5.ui.charts.ChartSurface;
import net.syronix.tools.Journal;
import net.syronix.ui.Publisher;

public final class ChartRenderThread implements Runnable, ChartSurfaceRenderer
{
    /**
     * Starts true so the first pass renders without waiting. It is volatile because other threads
     * set it while the loop reads it outside lock.
     */
    public volatile boolean dirty = true;
    /**
     * Monitor that guards dirty and the wait/notify handshake between requesting threads and the
     * render loop.
     */
    public final Object lock = new Object();
    /**
     * Surfaces queued for release on the render thread; addSurface keeps duplicates out.
     */
    public final Vector<ChartSurface> pendingSurfaces = new Vector<>();
    public EGL10 egl = null;
    public EGLDisplay eglDisplay = null;
    public EGLContext eglContext = null;
    public EGLConfig eglConfig = null;
    public String tag = null;
    /**
     * When true, the loop detaches the context from this thread before each wait.
     */
    public boolean releasing = false;

    /**
     * Invalidates all surfaces and wakes the loop. Setting dirty and notifying under lock means a
     * wake cannot be lost, because the loop rechecks dirty inside the same lock before waiting.
     */
    public final void requestRender() {
        synchronized (lock) {
            dirty = true;
            ChartSurface.invalidateAll();
            lock.notify();
        }
    }

    @Override
    public final void onSizeChanged(Object data, int param, int extra) {
        requestRender();
    }

    /**
     * Queues a surface and wakes the loop; the surface's release call happens later on the render
     * thread, in processPendingSurfaces.
     */
    public final void addSurface(ChartSurface chartSurface) {
        synchronized (lock) {
            if (!pendingSurfaces.contains(chartSurface)) {
                pendingSurfaces.add(chartSurface);
            }
            dirty = true;
            lock.notify();
        }
    }

    /**
     * Drains the queue from the front and calls release(this) on each surface, so release runs on
     * this thread with its EGL state. No lock is taken here; each Vector call synchronises on its
     * own.
     */
    public final void processPendingSurfaces() {
        while (!pendingSurfaces.isEmpty()) {
            ChartSurface chartSurface = (ChartSurface) pendingSurfaces.remove(0);
            Object surfaceLock = ChartSurface.renderLock;
            chartSurface.release(this);
        }
    }

    /**
     * Returns defaultValue when the query reports failure or throws, so callers read -1 or 0 as
     * unknown.
     */
    public final int getConfigAttrib(EGLConfig config, int attribute, int defaultValue) {
        try {
            int[] value = new int[1];
            return egl.eglGetConfigAttrib(eglDisplay, config, attribute, value) ? value[0] : defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @Override
    public final void run() {
        // Subscribes only once, even when run() is entered again.
        if (!Publisher.hasHandler(1003, this)) {
            Publisher.subscribe(1003, this);
        }
        // Cleared at the start, so teardown shuts GL down only if something set this flag during
        // this run.
        ChartSurface.glUsed = false;
        setup:
        {
            // Display, config and context are kept between runs. Only a missing display triggers
            // full initialisation; a context that is missing on its own is recreated below.
            if (eglDisplay == EGL10.EGL_NO_DISPLAY || eglDisplay == null) {
                egl = (EGL10) EGLContext.getEGL();
                eglDisplay = egl.eglGetDisplay(EGL10.EGL_NO_DISPLAY);
                EGLDisplay display = eglDisplay;
                if (display == EGL10.EGL_NO_DISPLAY || display == null) {
                    Journal.add("ChartView", "Can't get GLES display");
                    break setup;
                }
                boolean initialized;
                try {
                    initialized = egl.eglInitialize(display, new int[]{2, 0});
                } catch (IllegalArgumentException e) {
                    Journal.add("ChartView", "Can't initialize GLES display");
                    eglDisplay = null;
                    break setup;
                } catch (Throwable th) {
                    Journal.add("ChartView", "Can't initialize GLES display");
                    eglDisplay = null;
                    throw th;
                }
                // A false result is only logged. With eglDisplay now null, the config block is
                // skipped, chosenConfig stays null and the null-config check below ends setup.
                if (!initialized) {
                    Journal.add("ChartView", "Can't initialize GLES display");
                    eglDisplay = null;
                }
                // at least RGB565, window surface, OpenGL ES 2 renderable
                int[] specs = {12324, 5, 12323, 6, 12322, 5, 12339, 4, 12352, 4, 12344};
                int[] count = new int[1];
                EGLConfig chosenConfig = null;
                choose:
                if (egl != null && eglDisplay != null) {
                    boolean found;
                    try {
                        // The first call passes a null array only to learn how many configs match,
                        // in count[0]. The second call fills an array of that size.
                        found = egl.eglChooseConfig(eglDisplay, specs, null, 0, count);
                    } catch (IllegalArgumentException e) {
                        Journal.add("ChartView", "GLES config choose failed [%d]", Integer.valueOf(egl.eglGetError()));
                        break choose;
                    } catch (Throwable th) {
                        Journal.add("ChartView", "GLES config choose failed [%d]", Integer.valueOf(egl.eglGetError()));
                        throw th;
                    }
                    // A false result is only logged; the count decides whether to go on.
                    if (!found) {
                        Journal.add("ChartView", "GLES config choose failed [%d]", Integer.valueOf(egl.eglGetError()));
                    }
                    int total = count[0];
                    if (total == 0) {
                        Journal.add("ChartView", "Can't find config matching specs");
                        break choose;
                    }
                    EGLConfig[] configs = new EGLConfig[total];
                    boolean foundAgain;
                    try {
                        foundAgain = egl.eglChooseConfig(eglDisplay, specs, configs, total, count);
                    } catch (IllegalArgumentException e) {
                        Journal.add("ChartView", "GLES config choose failed [%d]. Second attempt", Integer.valueOf(egl.eglGetError()));
                        break choose;
                    } catch (Throwable th) {
                        if (!found) {
                            Journal.add("ChartView", "GLES config choose failed [%d]. Second attempt", Integer.valueOf(egl.eglGetError()));
                        }
                        throw th;
                    }
                    if (!foundAgain) {
                        Journal.add("ChartView", "GLES config choose failed [%d]. Second attempt", Integer.valueOf(egl.eglGetError()));
                    }
                    // Matching configs are sorted into buckets by the channel sizes
                    // getConfigAttrib reports, and any config that is neither 8-8-8 nor 5-6-5 is
                    // dropped. For example, 8-8-8 with alpha 8 goes to rgb888Alpha and with alpha
                    // 0 to rgb888Opaque. An alpha query that fails gives -1, which counts as
                    // having alpha.
                    ArrayList<EGLConfig> rgb888Opaque = new ArrayList<>();
                    ArrayList<EGLConfig> rgb888Alpha = new ArrayList<>();
                    ArrayList<EGLConfig> rgb565Opaque = new ArrayList<>();
                    ArrayList<EGLConfig> rgb565Alpha = new ArrayList<>();
                    for (int index = 0; index < total; index++) {
                        EGLConfig config = configs[index];
                        int red = getConfigAttrib(config, 12324, -1);
                        int green = getConfigAttrib(config, 12323, -1);
                        int blue = getConfigAttrib(config, 12322, -1);
                        int alpha = getConfigAttrib(config, 12321, -1);
                        // only configs that support window surfaces
                        if ((getConfigAttrib(config, 12339, 0) & 4) == 4) {
                            if (red == 8 && green == 8 && blue == 8) {
                                if (alpha == 0) {
                                    rgb888Opaque.add(config);
                                } else {
                                    rgb888Alpha.add(config);
                                }
                            }
                            if (red == 5 && green == 6 && blue == 5) {
                                if (alpha == 0) {
                                    rgb565Opaque.add(config);
                                } else {
                                    rgb565Alpha.add(config);
                                }
                            }
                        }
                    }
                    // prefer opaque configs, RGB888 before RGB565
                    if (!rgb888Opaque.isEmpty()) {
                        // Within each bucket the first entry wins, in the order eglChooseConfig
                        // returned them.
                        chosenConfig = rgb888Opaque.get(0);
                    } else if (!rgb565Opaque.isEmpty()) {
                        chosenConfig = rgb565Opaque.get(0);
                    } else if (!rgb888Alpha.isEmpty()) {
                        chosenConfig = rgb888Alpha.get(0);
                    } else if (!rgb565Alpha.isEmpty()) {
                        chosenConfig = rgb565Alpha.get(0);
                    } else {
                        Journal.add("ChartView", "Can't create surface");
                    }
                }
                this.eglConfig = chosenConfig;
                // Without a usable config the display is terminated and cleared, so the next run
                // starts from scratch.
                if (this.eglConfig == null) {
                    try {
                        egl.eglTerminate(eglDisplay);
                    } catch (IllegalArgumentException e) {
                        // display is dropped anyway
                    }
                    eglDisplay = null;
                    break setup;
                }
            }
            if (eglConfig != null) {
                // A context left from an earlier run is reused.
                if (eglContext == null) {
                    EGLContext created;
                    try {
                        // OpenGL ES 2 context
                        created = egl.eglCreateContext(eglDisplay, eglConfig, EGL10.EGL_NO_CONTEXT, new int[]{12440, 2, 12344});
                        eglContext = created;
                    } catch (IllegalArgumentException e) {
                        Journal.add("ChartView", "Can't create context [%d].", Integer.valueOf(egl.eglGetError()));
                        eglContext = null;
                        break setup;
                    } catch (Throwable th) {
                        if (eglContext == null || eglContext == EGL10.EGL_NO_CONTEXT) {
                            Journal.add("ChartView", "Can't create context [%d].", Integer.valueOf(egl.eglGetError()));
                            eglContext = null;
                        }
                        throw th;
                    }
                    // A null or EGL_NO_CONTEXT result is logged and treated as a failure.
                    if (created == null || created == EGL10.EGL_NO_CONTEXT) {
                        Journal.add("ChartView", "Can't create context [%d].", Integer.valueOf(egl.eglGetError()));
                        eglContext = null;
                    }
                    if (eglContext == null) {
                        break setup;
                    }
                }
                while (true) {
                    if (dirty) {
                        // dirty is cleared before rendering, so a request that arrives mid-render
                        // sets it again and continue runs another pass without waiting.
                        dirty = false;
                        processPendingSurfaces();
                        Object surfaceLock = ChartSurface.renderLock;
                        // Surfaces are copied under the vector's monitor so render() runs without
                        // holding it, and changes to the list meanwhile do not disturb this pass.
                        ArrayList<ChartSurface> snapshot = new ArrayList<>();
                        Vector<ChartSurface> vector = ChartSurface.surfaces;
                        synchronized (vector) {
                            for (ChartSurface chartSurface : vector) {
                                chartSurface.getChartId();
                                snapshot.add(chartSurface);
                            }
                        }
                        for (ChartSurface chartSurface : snapshot) {
                            if (egl != null) {
                                chartSurface.render(this);
                            }
                        }
                        continue;
                    }
                    if (releasing) {
                        egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                    }
                    synchronized (lock) {
                        try {
                            // Waits only if no request arrived since the last check. An interrupt
                            // restores the thread's interrupt flag and falls through to the
                            // empty-list check.
                            if (!dirty) {
                                lock.wait();
                            }
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                    }
                    synchronized (ChartSurface.surfaces) {
                        // The loop ends only when the global surface list is empty, checked after
                        // each wake. A wake that leaves surfaces present and dirty false just
                        // waits again.
                        if (ChartSurface.surfaces.isEmpty()) {
                            break;
                        }
                    }
                }
            }
        }
        // Teardown runs both after a normal exit and after any setup failure.
        Publisher.unsubscribe(1003, this);
        synchronized (ChartSurface.renderLock) {
            // Cleared under renderLock, so code that checks renderThread under the same lock sees
            // this thread as gone.
            ChartSurface.renderThread = null;
            if (ChartSurface.glUsed) {
                TerminalHistory.shutdownOpenGL();
                // The context is detached before queued surfaces are released and the context
                // destroyed; display and context are cleared so the next run initialises again.
                if (!(eglDisplay == null || eglContext == null)) {
                    egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                    processPendingSurfaces();
                    egl.eglDestroyContext(eglDisplay, eglContext);
                    eglContext = null;
                    eglDisplay = null;
                }
                ChartSurface.glUsed = false;
            }
            // This final drain releases any surfaces queued during teardown, or all of them when
            // GL was unused.
            processPendingSurfaces();
        }
    }
}
