/* Stand-in for the ad SDK's banner listener (not served by any registry): only the callbacks this app implements. */
package com.anythink.banner.api;

/**
 * Callbacks of a banner view.
 */
public interface a {

    /** The banner was closed. */
    void a(d.b.c.b.a info);

    /** The banner was shown. */
    void b(d.b.c.b.a info);

    /** The banner was clicked. */
    void c(d.b.c.b.a info);

    /** The banner refreshed itself. */
    void d(d.b.c.b.a info);

    /** The banner loaded. */
    void a();

    /** The banner failed to refresh itself. */
    void a(d.b.c.b.h error);

    /** The banner failed to load. */
    void b(d.b.c.b.h error);
}
