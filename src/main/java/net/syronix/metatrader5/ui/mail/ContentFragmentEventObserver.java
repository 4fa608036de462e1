/*
 * Lifecycle observer that ignores owners other than Fragments and, on a fragment's ON_START, runs
 * ContentFragmentSetup on it when the fragment's i0() result is a NavHostFragment.
 */
package net.syronix.metatrader5.ui.mail;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.navigation.fragment.NavHostFragment;

import unnamed.ContentFragmentSetup;
import androidx.lifecycle.LifecycleOwner;

public class ContentFragmentEventObserver implements LifecycleEventObserver {
    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (!(source instanceof Fragment fragment)) {
            return;
        }
        // fragments hosted directly in a NavHostFragment are set up when they start
        if ((fragment.i0() instanceof NavHostFragment) && event == Lifecycle.Event.ON_START) {
            // This runs on every ON_START, so a fragment that stops and starts again is set up
            // again each time.
            new ContentFragmentSetup().apply(fragment, fragment.X1());
        }
    }
}
