/* Stand-in for the ad SDK's interstitial listener (not served by any registry): only the callbacks this app implements. */
package d.b.d.b;

/**
 * Callbacks of an interstitial ad.
 */
public interface b {

    /** The ad loaded. */
    void a();

    /** The ad failed to load. */
    void b(d.b.c.b.h error);

    /** The ad was closed. */
    void c(d.b.c.b.a info);

    /** The ad was shown. */
    void d(d.b.c.b.a info);

    /** The ad was clicked. */
    void e(d.b.c.b.a info);

    /** The ad's video started. */
    void a(d.b.c.b.a info);

    /** The ad's video failed to play. */
    void a(d.b.c.b.h error);

    /** The ad's video ended. */
    void b(d.b.c.b.a info);
}
