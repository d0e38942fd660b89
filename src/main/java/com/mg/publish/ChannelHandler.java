/*
 * An implementer supplies one View; the interface declares nothing else.
 */
package com.mg.publish;

import android.view.View;

/**
 * Channel-side handler a publisher may hold; PublishManager shows and hides its view.
 */
public abstract interface ChannelHandler {

    public abstract View getView();
}
