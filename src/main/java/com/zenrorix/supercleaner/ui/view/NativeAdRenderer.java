package com.zenrorix.supercleaner.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.g;

/**
 * Renders a native ad into a plain container made with the context it was given.
 */
public class NativeAdRenderer implements ATNativeAdRenderer {

    private final Context context;

    public NativeAdRenderer(Context context) {
        this.context = context;
    }

    @Override
    public View renderAdView(g ad) {
        return new FrameLayout(context);
    }
}
