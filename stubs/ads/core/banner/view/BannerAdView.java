/* Stand-in for a banner ad view library (not served by any registry): only the member this app calls; it loads nothing, so there is nothing to free. */
package ads.core.banner.view;

/**
 * Banner ad view.
 */
public class BannerAdView {

    /** Frees the banner. */
    public void destroy() {
    }
}
