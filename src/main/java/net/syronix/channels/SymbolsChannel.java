/*
 * A process-wide broadcaster of filter strings to weakly held listeners. addListener and
 * removeListener edit the list under the instance lock, and send copies the live listeners under
 * that lock before calling them.
 */
package net.syronix.channels;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands a symbols filter (a search query) to the symbol screens that listen for it. Listeners are
 * held weakly: a screen keeps its listener in a field for as long as it wants the filters.
 */
public final class SymbolsChannel {
	public interface Listener {
		void onFilter(String filter);
	}

	public static final SymbolsChannel INSTANCE = new SymbolsChannel();

	private final List<WeakReference<Listener>> listeners = new ArrayList<>();

	/**
	 * A listener already added is not added twice; listeners that are gone are dropped.
	 */
	public synchronized void addListener(Listener listener) {
		// Walks backwards so that removing a cleared reference by index does not shift the entries
		// still to be visited.
		for (int i = listeners.size() - 1; i >= 0; i--) {
			Listener current = listeners.get(i).get();
			if (current == null) {
				listeners.remove(i);
			} else if (current == listener) {
				return;
			}
		}
		listeners.add(new WeakReference<>(listener));
	}

	public synchronized void removeListener(Listener listener) {
		for (int i = listeners.size() - 1; i >= 0; i--) {
			Listener current = listeners.get(i).get();
			if (current == null || current == listener) {
				listeners.remove(i);
			}
		}
	}

	/**
	 * Passes the filter to every live listener, in the order they were added.
	 */
	public void send(String filter) {
		// Listeners are collected under the lock but called outside it, so a listener may add or
		// remove listeners from onFilter without changing the list being iterated.
		List<Listener> live = new ArrayList<>();
		synchronized (this) {
			for (WeakReference<Listener> ref : listeners) {
				Listener listener = ref.get();
				if (listener != null) {
					live.add(listener);
				}
			}
		}
		for (Listener listener : live) {
			listener.onFilter(filter);
		}
	}
}
