/* Stand-in for the ad SDK's native dislike listener (not served by any registry): only the callback this app implements. */
package com.anythink.nativead.api;

/**
 * Called when the user closes a native ad.
 */
public interface c_2 {

    /** The ad's close button was pressed. */
    void a(ATNativeAdView view, d.b.c.b.a info);
}
