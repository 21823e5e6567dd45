/*
 * A WebView that reports every scroll position change to one optional callback, after the
 * WebView's own scroll handling.
 */
package com.fentalix.tabladeloterias50;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class NestedWebView extends WebView {
    private OnScrollChangedCallback mOnScrollChangedCallback;

    public NestedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first, so normal scroll behaviour happens before the callback is
        // told.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedCallback != null) {
            mOnScrollChangedCallback.onScrollChange(this, l, t, oldl, oldt);
        }
    }

    /**
     * Only one callback is held; a later call replaces it, and passing null stops the reports.
     */
    public void setOnScrollChangedCallback(OnScrollChangedCallback onScrollChangedCallback) {
        mOnScrollChangedCallback = onScrollChangedCallback;
    }

    public static interface OnScrollChangedCallback {
        public void onScrollChange(WebView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
