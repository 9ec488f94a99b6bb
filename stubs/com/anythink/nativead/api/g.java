/* Stand-in for the ad SDK's loaded native ad (not served by any registry): only the members this app calls. The stand-in loader never fills, so none is made. */
package com.anythink.nativead.api;

/**
 * A loaded native ad, rendered into an ATNativeAdView.
 */
public class g {

    private d_2 eventListener;
    private c_2 dislikeListener;

    /** Sets the listener of clicks, impressions and video events. */
    public void a(d_2 listener) {
        this.eventListener = listener;
    }

    /** Sets the listener of the close button. */
    public void a(c_2 listener) {
        this.dislikeListener = listener;
    }

    /** Renders the ad into the view with the renderer. */
    public void a(ATNativeAdView view, ATNativeAdRenderer renderer) {
        view.removeAllViews();
        view.addView(renderer.renderAdView(this));
    }

    /** Prepares the rendered view for impressions and clicks. */
    public void e(ATNativeAdView view) {
    }
}
