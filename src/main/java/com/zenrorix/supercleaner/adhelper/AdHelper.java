/*
 * Maps each app screen to an ad page key and slot positions, builds an AdManager for it, and later
 * moves the loaded native or banner view into a screen's container. Screens first call
 * createAdForActivity or createAdForFragment, which pick the key and positions from the screen's
 * runtime type and start the loads. Once the handler given to setHandler receives status messages,
 * the screen calls showNativeAd, showBannerAd or showInterstitial with the returned manager. The
 * adType field is shared state: page matches set it, and both creation and applyAdType read it.
 */
package com.zenrorix.supercleaner.adhelper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.zenrorix.supercleaner.MainActivity;
import com.zenrorix.supercleaner.adhelper.AdValues.PAGES;
import com.zenrorix.supercleaner.applocker.SCAppLockerActivity;
import com.zenrorix.supercleaner.applocker.SCAppLockerPhotoActivity;
import com.zenrorix.supercleaner.applocker.SCAppLockerSelfActivity;
import com.zenrorix.supercleaner.applocker.SCAppLockerSetPwdActivity;
import com.zenrorix.supercleaner.ui.activity.SCAppManagerActivity;
import com.zenrorix.supercleaner.ui.activity.SCBatteryActivity;
import com.zenrorix.supercleaner.ui.activity.SCBoostActivity;
import com.zenrorix.supercleaner.ui.activity.SCCPUActivity;
import com.zenrorix.supercleaner.ui.activity.SCClipboardActivity;
import com.zenrorix.supercleaner.ui.activity.SCNotificationActivit;
import com.zenrorix.supercleaner.ui.activity.SCPkgPermissionActivity;
import com.zenrorix.supercleaner.ui.activity.SCPrivacyActivity;
import com.zenrorix.supercleaner.ui.activity.SCRubbishCleanActivity;
import com.zenrorix.supercleaner.ui.activity.SCSetTempActivity;
import com.zenrorix.supercleaner.ui.activity.SCSettingActivity;
import com.zenrorix.supercleaner.ui.extra.SCChargeActivity;
import com.zenrorix.supercleaner.ui.extra.SCSMSActivity;
import com.zenrorix.supercleaner.ui.extra.SCUnInsPkgDetailActivity;
import com.zenrorix.supercleaner.ui.extra.SCUnlockCleanActivity;
import com.zenrorix.supercleaner.ui.extra.SCWifiActivity;
import com.zenrorix.supercleaner.ui.fragment.BaseFragment;
import com.zenrorix.supercleaner.ui.fragment.SCAdvancedFragment;
import com.zenrorix.supercleaner.ui.fragment.SCHomeFragment;
import com.zenrorix.supercleaner.ui.fragment.SCPersonalFragment;
import com.zenrorix.supercleaner.utils.ErrorLogger;

public class AdHelper {

    // interstitial position; -1 means no interstitial is loaded
    private int adType = -1;
    /**
     * Handed to each AdManager created after setHandler, so status messages from its ad callbacks
     * reach the screen; managers created earlier keep no handler and their statuses are dropped.
     */
    private Handler handler;

    /**
     * The activity is both the page that picks ad positions and the Context for loading, so any
     * activity type not listed in createAdForPage gets null.
     */
    public AdManager createAdForActivity(Activity activity){
       return createAdForPage(activity, activity);
    }
    /**
     * Returns quietly for a null manager or when no interstitial was requested, as for pages whose
     * adType stayed -1; a(activity) runs only when a() on the interstitial returns true.
     */
    public void showInterstitial(AdManager ad, Activity activity){
        if(ad == null)
            return;
        try {
            if (ad.getInterstitialAd() == null)
                return;
            if (ad.getInterstitialAd().a()) {
                ad.getInterstitialAd().a(activity);
            }
        }
        catch (Exception e){
            ErrorLogger.logException(e);
        }
    }
    /**
     * The loading view is made visible before any check, so it stays shown when the native ad is
     * missing or not ready. The ad view is attached only while isNativeLoaded is true, which lasts
     * from the load callback until the first show or click.
     */
    public void showNativeAd(AdManager ad, View loadingView, LinearLayout container){
        try {
            if(loadingView!=null){
                loadingView.setVisibility(View.VISIBLE);
            }
            if(ad == null)
                return;
            if(ad.getNativeAd() == null)
                return;
            if(!ad.isNativeLoaded())
                return;
            if(container==null)
                return;
            // Clearing the container and detaching the view from its old parent come first because
            // addView throws IllegalStateException for a view that still has a parent, e.g. when
            // one manager's view moves to a new container.
            container.removeAllViews();
            container.setVisibility(View.VISIBLE);
            removeFromParent(ad.getNativeAdView());
            container.addView(ad.getNativeAdView());
        }
        catch (Exception e){
            ErrorLogger.logException(e);
        }

    }
    /**
     * Same flow as showNativeAd, but isBannerLoaded stays true once the banner listener's a()
     * callback sets it, so a banner can be re-attached on later calls.
     */
    public void showBannerAd(AdManager ad, View loadingView, LinearLayout container){
        try {
            if(loadingView != null){
                loadingView.setVisibility(View.VISIBLE);
            }
            if(ad == null)
                return;
            if(ad.getBannerView() == null)
                return;
            if(!ad.isBannerLoaded())
                return;
            if(container == null)
                return;
            container.removeAllViews();
            container.setVisibility(View.VISIBLE);
            removeFromParent(ad.getBannerView());
            container.addView(ad.getBannerView());
        }
        catch (Exception e){
            ErrorLogger.logException(e);
        }
    }
    /**
     * Fragments never get an interstitial here, unlike activities; unknown fragment types give
     * null.
     */
    public AdManager createAdForFragment(Context context, BaseFragment fragment){
        return createAdForFragmentPage(context, fragment);
    }

    /**
     * Empties the whole parent, not just this view, so anything else in the old container goes
     * too. AdapterView parents are skipped because AdapterView.removeAllViews throws
     * UnsupportedOperationException; a parent that is not a View fails the cast and is only
     * logged.
     */
    private void removeFromParent(View view) {
        try {
            View parent = (View) view.getParent();
            if (parent != null) {
                if(!(parent instanceof AdapterView<?>)) {
                    ViewGroup group = (ViewGroup) parent;
                    group.removeAllViews();
                }
            }
        }
        catch (Exception ex){
            ErrorLogger.logException(ex);
        }
    }

    private AdManager createAdForFragmentPage(Context context, Object page){
        try {
            PAGES key = null;
            // Defaults are native 0 and banner 1, so only the home fragment differs, with banner
            // 2.
            int nativeIndex = 0;
            int bannerIndex = 1;
            if (page instanceof SCHomeFragment) {
                key = PAGES.HOME;
                nativeIndex=0;
                bannerIndex=2;
            }
            else if (page instanceof SCAdvancedFragment) {
                key = PAGES.ADVANCED;
                nativeIndex=0;
                bannerIndex=1;
            }
            else if (page instanceof SCPersonalFragment) {
                key = PAGES.PERSONAL;
                nativeIndex=0;
                bannerIndex=1;
            }
            if(key == null)
                return null;
            AdManager manager = new AdManager(context, key);
            // Set before any load so postStatus does not drop statuses from callbacks.
            if(handler != null)
                manager.setHandler(handler);
            if(nativeIndex > -1){
                manager.loadNative(context, nativeIndex);
            }
            if(bannerIndex > -1){
                manager.loadBanner(bannerIndex);
            }
            return manager;
        }
        catch (Exception e){
            ErrorLogger.logException(e);
            return null;
        }
    }
    public AdManager createAdForPage(Object page, Context context) {
        try {
            PAGES key = null;
            // -1 leaves a slot unloaded. The first matching instanceof branch wins. Example:
            // SCNotificationActivit gives NOTIFI with native 0, interstitial 1 and banner 3, while
            // MainActivity gets only an interstitial at position 1.
            int nativeIndex = -1;
            int bannerIndex = -1;
            if (page instanceof SCRubbishCleanActivity) {
                key = PAGES.JUNK;
                nativeIndex = 0;
                bannerIndex = 2;
            } else if (page instanceof SCBoostActivity) {
                key = PAGES.BOOST;
                nativeIndex = 0;
                bannerIndex = 2;
            } else if (page instanceof SCBatteryActivity) {
                key = PAGES.BATTERY;
                nativeIndex = 0;
                bannerIndex = 2;
            } else if (page instanceof SCCPUActivity) {
                key = PAGES.CPU;
                nativeIndex = 0;
                bannerIndex = 2;
            } else if (page instanceof SCNotificationActivit) {
                key = PAGES.NOTIFI;
                adType = 1;
                nativeIndex = 0;
                bannerIndex = 3;
            } else if (page instanceof SCPkgPermissionActivity) {
                key = PAGES.EXTRA_INS;
                nativeIndex = 0;
                adType = 1;
                bannerIndex = 2;
            } else if (page instanceof SCUnInsPkgDetailActivity) {
                key = PAGES.EXTRA_UNINS;
                nativeIndex = 0;
                adType = 1;
                bannerIndex = 2;
            }
            else if (page instanceof SCAppLockerActivity) {
                // The four app-locker screens share the APPLOCK key and differ only by slot:
                // banners 4 to 7 paired with natives 0 to 3.
                key = PAGES.APPLOCK;
                bannerIndex = 4;
                nativeIndex = 0;
            }
            else if (page instanceof SCAppLockerPhotoActivity) {
                key = PAGES.APPLOCK;
                bannerIndex = 5;
                nativeIndex = 1;
            }
            else if (page instanceof SCAppLockerSetPwdActivity) {
                key = PAGES.APPLOCK;
                bannerIndex = 6;
                nativeIndex = 2;
            }
            else if (page instanceof SCAppLockerSelfActivity) {
                key = PAGES.APPLOCK;
                bannerIndex = 7;
                nativeIndex = 3;
            }
            else if (page instanceof SCPrivacyActivity) {
                key = PAGES.BROWSER;
                bannerIndex = 1;
                nativeIndex = 0;
            }
            else if (page instanceof MainActivity) {
                key = PAGES.HOME;
                adType = 1;
            }
            else if (page instanceof SCClipboardActivity) {
                key = PAGES.CLIPBOARD;
                adType = 1;
                bannerIndex = 3;
                nativeIndex = 0;
            }
            else if (page instanceof SCUnlockCleanActivity) {
                key = PAGES.UNLOCK;
                adType = 1;
                nativeIndex = 0;
                bannerIndex = 2;
            }
            else if (page instanceof SCChargeActivity) {
                key = PAGES.CHARGE;
                adType = 1;
                nativeIndex = 0;
                bannerIndex = 2;
            }
            else if (page instanceof SCAppManagerActivity) {
                key = PAGES.APP_MANAGER;
                nativeIndex = 0;
                bannerIndex = 1;
            }
            else if (page instanceof SCSettingActivity) {
                key = PAGES.SETTING;
                nativeIndex = 0;
                bannerIndex = 1;
            }
            else if (page instanceof SCSMSActivity) {
                key = PAGES.SMS;
                adType = 1;
                nativeIndex = 0;
                bannerIndex = 2;
            }
            else if (page instanceof SCWifiActivity) {
                key = PAGES.NET;
                adType = 1;
                nativeIndex = 0;
                bannerIndex = 2;
            }
            else if (page instanceof SCSetTempActivity) {
                key = PAGES.TEMP;
                nativeIndex = 0;
                bannerIndex = 1;
            }
            if (key == null) {
                return null;
            }
            AdManager manager = new AdManager(context, key);
            if(handler!=null)
                manager.setHandler(handler);
            // Loads run native, then interstitial, then banner; each stores its position for event
            // logging.
            if (nativeIndex > -1) {
                manager.loadNative(context, nativeIndex);
            }
            // adType is not reset at the start of this method. After any page sets it to 1, later
            // pages that leave it alone, such as SCBoostActivity, still load an interstitial at
            // position 1.
            if (adType > -1) {
                manager.loadInterstitial(adType);
            }
            if (bannerIndex > -1) {
                manager.loadBanner(bannerIndex);
            }
            return manager;
        } catch (Exception ex) {
            // A failure while matching or loading yields null, the same as an unmatched page.
            ErrorLogger.logException(ex);
        }
        return null;
    }
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Requests a fresh interstitial at the last adType recorded; nothing happens while it is still
     * -1.
     */
    public void applyAdType(AdManager ad) {
        if(adType<0) {
            return;
        }
        if(ad == null)
            return;
        ad.loadInterstitial(adType);
    }
}
