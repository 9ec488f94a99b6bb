package com.zenrorix.supercleaner.adhelper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one AdManager per page for the interstitials that screens preload and show later, and
 * starts the splash ad.
 */
public class AdManager2 {

    private static AdManager2 instance;
    private Context context;
    private Map<AdValues.PAGES, AdManager> managers = new HashMap<>();

    private AdManager2(Context context) {
        this.context = context;
    }

    public static AdManager2 getInstance(Context context) {
        if (instance == null)
            instance = new AdManager2(context);
        return instance;
    }

    // Loads the page's interstitial at the given slot through the page's cached AdManager.
    public void preloadInterstitial(AdValues.PAGES page, int index, Activity activity) {
        AdManager manager = managers.get(page);
        if (manager == null) {
            manager = new AdManager(context, page);
            managers.put(page, manager);
        }
        manager.loadInterstitial(index);
    }

    /**
     * Shows the page's preloaded interstitial if it is ready. Returns whether it was shown; then
     * the handler (may be null) gets 7030 when the ad is closed.
     */
    public boolean showInterstitial(AdValues.PAGES page, Handler handler, Activity activity) {
        AdManager manager = managers.get(page);
        if (manager == null || manager.getInterstitialAd() == null || !manager.getInterstitialAd().a())
            return false;
        manager.setHandler(handler);
        manager.getInterstitialAd().a(activity);
        return true;
    }

    // The splash ad: the handler gets 9020 when there is no ad and 9030 when it is dismissed.
    public void showSplash(AdValues.PAGES page, Handler handler, int index, Activity activity, FrameLayout container, TextView skipView) {
        AdManager manager = new AdManager(context, page);
        manager.setHandler(handler);
        manager.loadSplash(index, activity, container, skipView);
    }
}
