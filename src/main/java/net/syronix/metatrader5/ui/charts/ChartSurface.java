/*
 * A SurfaceView that registers itself for chart drawing while its window surface exists. Its
 * callbacks record the size and add it to or remove it from the static list, each time asking for
 * a render pass. On the shared render thread, render creates an EGL window surface for the view
 * once, makes it current and has the terminal draw, all under renderLock, and release destroys
 * that surface.
 */
package net.syronix.metatrader5.ui.charts;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Vector;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLSurface;

import net.syronix.metatrader5.terminal.TerminalHistory;

import unnamed.ChartRenderThread;

/**
 * One chart's surface: the terminal draws the chart (TerminalHistory.drawOpenGl) into this view's
 * window on the render thread that all surfaces share; the thread runs while a surface exists.
 */
public class ChartSurface extends SurfaceView implements SurfaceHolder.Callback
{
  // the surfaces that can be drawn, the lock of the GL state and the running render thread
  public static final Vector<ChartSurface> surfaces = new Vector<>();
  public static final Object renderLock = new Object();
  public static ChartRenderThread renderThread;
  // set once the terminal's GL renderer is initialised on the thread's context
  public static boolean glUsed;

  public final int chartId;
  private EGLSurface eglSurface;
  /**
   * Zero until surfaceChanged reports a size; render draws nothing before that.
   */
  private int width, height;

  public ChartSurface(Context context, int chartId)
  {
    super(context);
    this.chartId = chartId;
    getHolder().addCallback(this);
  }

  public final int getChartId()
  {
    return chartId;
  }

  /**
   * A new frame of every chart: the render thread is asked for a pass, or started.
   */
  public static void requestRender()
  {
    // Under renderLock at most one render thread is created here, and none while no surface is
    // registered; e.g. the first surfaceCreated adds itself and then starts the thread.
    synchronized (renderLock) {
      if (renderThread != null) {
        renderThread.requestRender();
      } else if (!surfaces.isEmpty()) {
        renderThread = new ChartRenderThread();
        new Thread(renderThread, "ChartRender").start();
      }
    }
  }

  public static void refresh()
  {
    requestRender();
  }

  // each surface's view is drawn again
  public static void invalidateAll()
  {
    // Locks the Vector's own monitor, the one its add and remove use, so no surface is added or
    // removed mid-loop.
    synchronized (surfaces) {
      for (ChartSurface surface : surfaces)
        surface.postInvalidate();
    }
  }

  /**
   * Draws the chart on this surface with the thread's context (on the render thread).
   */
  public final void render(ChartRenderThread thread)
  {
    synchronized (renderLock) {
      if (width <= 0 || height <= 0)
        return;
      // The window surface is created on the first draw and reused; a failed creation is reset to
      // null and tried again on the next pass.
      if (eglSurface == null) {
        eglSurface = thread.egl.eglCreateWindowSurface(thread.eglDisplay, thread.eglConfig, getHolder(), null);
        if (eglSurface == null || eglSurface == EGL10.EGL_NO_SURFACE) {
          eglSurface = null;
          return;
        }
      }
      // If the context cannot be made current, the frame is skipped.
      if (!thread.egl.eglMakeCurrent(thread.eglDisplay, eglSurface, eglSurface, thread.eglContext))
        return;
      // The renderer is initialised once; a failure leaves glUsed false, so it is tried again on
      // each pass.
      if (!glUsed)
        glUsed = TerminalHistory.initializeOpenGL();
      // Buffers are swapped only when the terminal reports it drew.
      if (glUsed && TerminalHistory.drawOpenGl(chartId, width, height))
        thread.egl.eglSwapBuffers(thread.eglDisplay, eglSurface);
    }
  }

  // frees this surface's window on the thread's display
  public final void release(ChartRenderThread thread)
  {
    if (eglSurface != null && thread.egl != null && thread.eglDisplay != null)
      thread.egl.eglDestroySurface(thread.eglDisplay, eglSurface);
    eglSurface = null;
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder)
  {
    // The contains check keeps a repeated callback from adding the surface twice.
    if (!surfaces.contains(this))
      surfaces.add(this);
    requestRender();
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
  {
    this.width = width;
    this.height = height;
    requestRender();
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder)
  {
    // Removed from the list before being handed to the running render thread, if there is one.
    surfaces.remove(this);
    synchronized (renderLock) {
      if (renderThread != null)
        renderThread.addSurface(this);
    }
    requestRender();
  }
}
