/* Stand-in for the ad SDK's splash listener (not served by any registry): only the callbacks this app implements. */
package d.b.g.b;

/**
 * Callbacks of a splash ad.
 */
public interface b {

    /** The ad loaded. */
    void onAdLoaded();

    /** No ad could be loaded. */
    void a(d.b.c.b.h error);

    /** The ad was shown. */
    void b(d.b.c.b.a info);

    /** The ad was dismissed. */
    void c(d.b.c.b.a info);

    /** The ad was clicked. */
    void a(d.b.c.b.a info);

    /** Countdown tick, with the milliseconds left. */
    void a(long millisLeft);
}
