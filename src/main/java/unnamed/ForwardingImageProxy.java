/*
 * Resource2 decorator that forwards every image query to a wrapped instance and adds close
 * notification. Listeners are registered under a private lock into a set. Closing first closes the
 * delegate and then tells each registered listener, passing this proxy rather than the delegate.
 */
package unnamed;

import android.media.Image;

import java.util.HashSet;
import java.util.Iterator;

public abstract class ForwardingImageProxy implements Resource2 {
    public final Resource2 delegate;
    public final Object lock = new Object();
    /**
     * Because this is a set, adding the same listener twice registers it once, and notification
     * order is unspecified.
     */
    public final HashSet listeners = new HashSet();

    public ForwardingImageProxy(Resource2 delegate) {
        this.delegate = delegate;
    }

    @Override // unnamed.Resource2
    public SampleSource getImageInfo() {
        return this.delegate.getImageInfo();
    }

    @Override // unnamed.Resource2
    public final Image getImage() {
        return this.delegate.getImage();
    }

    public final void addCloseListener(ImageCloseListener imageCloseListener) {
        synchronized (this.lock) {
            this.listeners.add(imageCloseListener);
        }
    }

    @Override // unnamed.Resource2
    public int getWidth() {
        return this.delegate.getWidth();
    }

    @Override // unnamed.Resource2
    public void close() {
        // The delegate is closed before any listener runs, so listeners see an already closed
        // image.
        this.delegate.close();
        // Listeners are copied under the lock and called outside it. A callback may then add
        // listeners without a concurrent modification error, and no lock is held while foreign
        // code runs.
        HashSet hashSet = new HashSet();
        synchronized (this.lock) {
            hashSet.addAll(this.listeners);
        }
        Iterator it = hashSet.iterator();
        while (it.hasNext()) {
            ((ImageCloseListener) it.next()).onClosed(this);
        }
    }

    @Override // unnamed.Resource2
    public int getHeight() {
        return this.delegate.getHeight();
    }

    @Override // unnamed.Resource2
    public ImagePlane[] getPlanes() {
        return this.delegate.getPlanes();
    }

    @Override // unnamed.Resource2
    public final int getFormat() {
        return this.delegate.getFormat();
    }
}
