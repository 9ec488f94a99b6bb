/* Stand-in for the ad SDK's native ad renderer type (not served by any registry): what the app's renderer implements. */
package com.anythink.nativead.api;

import android.view.View;

/**
 * Builds the view that shows a native ad.
 */
public interface ATNativeAdRenderer {

    /** Returns a view showing the ad. */
    View renderAdView(g ad);
}
