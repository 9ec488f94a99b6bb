/* Stand-in for the ad SDK's native ad event listener (not served by any registry): only the callbacks this app implements. */
package com.anythink.nativead.api;

/**
 * Events of a rendered native ad.
 */
public interface d_2 {

    /** The ad was clicked. */
    void a(ATNativeAdView view, d.b.c.b.a info);

    /** The ad was shown. */
    void b(ATNativeAdView view, d.b.c.b.a info);

    /** The ad's video ended. */
    void a(ATNativeAdView view);

    /** The ad's video progressed. */
    void a(ATNativeAdView view, int progress);

    /** The ad's video started. */
    void b(ATNativeAdView view);
}
