/*
 * Replays drawing commands from a PathKey into an android.graphics.Path. The constructor passes
 * itself to PathKey.iterate, which drives the PathBuilder methods. Each segment command appends to
 * path and then stores its end point in lastX and lastY. arcTo needs that stored point as the
 * arc's start.
 */
package unnamed;

import android.graphics.Path;

public final class PathRecorder implements PathBuilder {
    public final Path path = new Path();
    public float lastX;
    public float lastY;

    public PathRecorder(PathKey pathSegment) {
        // With no segment, path stays empty and the pen stays at 0,0.
        if (pathSegment == null) {
            return;
        }
        pathSegment.iterate(this);
    }

    @Override
    public final void quadTo(final float x1, final float y1, final float x2, final float y2) {
        this.path.quadTo(x1, y1, x2, y2);
        this.lastX = x2;
        this.lastY = y2;
    }

    @Override
    public final void moveTo(final float lastX, final float lastY) {
        this.path.moveTo(lastX, lastY);
        this.lastX = lastX;
        this.lastY = lastY;
    }

    @Override
    public final void cubicTo(final float x1, final float y1, final float x2, final float y2, final float x3, final float y3) {
        this.path.cubicTo(x1, y1, x2, y2, x3, y3);
        this.lastX = x3;
        this.lastY = y3;
    }

    @Override
    public final void close() {
        // Only close leaves lastX and lastY unchanged.
        this.path.close();
    }

    @Override
    public final void arcTo(final float rx, final float ry, final float rotation, final boolean largeArc, final boolean sweep, final float x, final float y) {
        final boolean enabled = Flags.enabled;
        // The arc starts at the last recorded end point. This builder is passed in as the target.
        ArcPathUtils.addArcToPath(this.lastX, this.lastY, rx, ry, rotation, largeArc, sweep, x, y, this);
        // The end point is recorded after the helper returns, so the next command starts at x,y.
        this.lastX = x;
        this.lastY = y;
    }

    @Override
    public final void lineTo(final float lastX, final float lastY) {
        this.path.lineTo(lastX, lastY);
        this.lastX = lastX;
        this.lastY = lastY;
    }
}
