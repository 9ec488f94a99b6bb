/* Stand-in for the ad SDK's native network listener (not served by any registry): only the callbacks this app implements. */
package com.anythink.nativead.api;

/**
 * Callbacks of a native ad request.
 */
public interface e {

    /** The ad loaded; the ad object comes from the loader's a(). */
    void a();

    /** The ad failed to load. */
    void a(d.b.c.b.h error);
}
