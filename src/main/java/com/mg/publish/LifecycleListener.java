/*
 * Two no-argument, void callbacks, one for pausing and one for resuming.
 */
package com.mg.publish;

/**
 * Lifecycle hooks. AbstractPublisher makes both final and empty.
 */
public abstract interface LifecycleListener {

    public abstract void onPause();

    public abstract void onResume();
}
