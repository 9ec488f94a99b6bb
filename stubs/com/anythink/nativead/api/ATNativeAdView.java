/* Stand-in for the ad SDK's native ad view (not served by any registry): only the members this app calls, a plain container for a rendered native ad. */
package com.anythink.nativead.api;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Container that a native ad is rendered into.
 */
public class ATNativeAdView extends FrameLayout {

    public ATNativeAdView(Context context) {
        super(context);
    }
}
