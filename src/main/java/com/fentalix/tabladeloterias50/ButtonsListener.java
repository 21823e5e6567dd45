package com.fentalix.tabladeloterias50;

import android.app.Activity;

public class ButtonsListener {
    OnReadyListener readyListener;
    int selected;

    /**
     * The activity is not kept; only the listener is.
     */
    public ButtonsListener(Activity a, OnReadyListener lis) {
        readyListener = lis;
    }

    // Marks the screen's option and tells the listener that the screen is ready
    public void setSelected(int sel) {
        selected = sel;
        // ready() fires on every call, even when the value is unchanged.
        readyListener.ready();
    }

    public static interface OnReadyListener {
        public void ready();
    }
}
