package com.zenrorix.supercleaner.adhelper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerView;

/**
 * Builds ad objects for a page and a slot index. Every method returns null when no unit id is
 * found, so callers must check the result. A null page throws NullPointerException at the switch.
 */
public class AdFactory {

    // Returns the unit id at the given index, or an empty string when it is out of range.
    private static String getPageUnitId(String[] array, int index) {
        if (index < 0 || array == null || index >= array.length)
            return "";
        return array[index];
    }

    /**
     * Every page except SPLASH has an id array here; SPLASH, or an index outside its array, gives
     * null.
     */
    public static ATBannerView createBannerAd(Context context, final AdValues.PAGES page, final int index, com.anythink.banner.api.a listener) {

        // Stays empty for pages with no case, which leads to a null return.
        String unitId = "";
        switch (page) {
            case HOME:
                unitId = getPageUnitId(HomeAdUnitIds.adUnitIds, index);
                break;
            case JUNK:
                unitId = getPageUnitId(JunkAdUnitIds.adUnitIds, index);
                break;
            case BOOST:
                unitId = getPageUnitId(BoostAdUnitIds.adUnitIds, index);
                break;
            case BATTERY:
                unitId = getPageUnitId(BatteryAdUnitIds.adUnitIds, index);
                break;
            case CPU:
                unitId = getPageUnitId(CpuAdUnitIds.adUnitIds, index);
                break;
            case NOTIFI:
                unitId = getPageUnitId(NotifiAdUnitIds.adUnitIds, index);
                break;
            case EXTRA_INS:
                unitId = getPageUnitId(ExtraInsAdUnitIds.adUnitIds, index);
                break;
            case EXTRA_UNINS:
                unitId = getPageUnitId(ExtraUninsAdUnitIds.adUnitIds, index);
                break;
            case APPLOCK:
                unitId = getPageUnitId(AppLockAdUnitIds.adUnitIds, index);
                break;
            case BROWSER:
                unitId = getPageUnitId(BrowserAdUnitIds.adUnitIds, index);
                break;
            case CLIPBOARD:
                unitId = getPageUnitId(ClipboardAdUnitIds.adUnitIds, index);
                break;
            case UNLOCK:
                unitId = getPageUnitId(UnlockAdUnitIds.adUnitIds, index);
                break;
            case APP_MANAGER:
                unitId = getPageUnitId(AppManagerAdUnitIds.adUnitIds, index);
                break;
            case CHARGE:
                unitId = getPageUnitId(ChargeAdUnitIds.adUnitIds, index);
                break;
            case SETTING:
                unitId = getPageUnitId(SettingAdUnitIds.adUnitIds, index);
                break;
            case SMS:
                unitId = getPageUnitId(SmsAdUnitIds.adUnitIds, index);
                break;
            case NET:
                unitId = getPageUnitId(NetAdUnitIds.adUnitIds, index);
                break;
            case TEMP:
                unitId = getPageUnitId(TempAdUnitIds.adUnitIds, index);
                break;
            case ADVANCED:
                unitId = getPageUnitId(AdvancedAdUnitIds.adUnitIds, index);
                break;
            case PERSONAL:
                unitId = getPageUnitId(PersonalAdUnitIds.adUnitIds, index);
                break;
        }

        ATBannerView unit = null;
        // No view is created for an empty id, and the listener is attached only to a created view.
        if (!TextUtils.isEmpty(unitId)) {
            unit = new ATBannerView(context);
            unit.setUnitId(unitId);
            unit.setBannerAdListener(listener);
        }

        return unit;
    }

    /**
     * Covers the same pages as the banner method; SPLASH or a bad index gives null.
     */
    public static com.anythink.nativead.api.a createNativeAd(Context context, final AdValues.PAGES page, final int index, com.anythink.nativead.api.e listener) {

        String unitId = "";
        switch (page) {
            case HOME:
                unitId = getPageUnitId(HomeAdUnitIds.adUnitIds, index);
                break;
            case JUNK:
                unitId = getPageUnitId(JunkAdUnitIds.adUnitIds, index);
                break;
            case BOOST:
                unitId = getPageUnitId(BoostAdUnitIds.adUnitIds, index);
                break;
            case BATTERY:
                unitId = getPageUnitId(BatteryAdUnitIds.adUnitIds, index);
                break;
            case CPU:
                unitId = getPageUnitId(CpuAdUnitIds.adUnitIds, index);
                break;
            case NOTIFI:
                unitId = getPageUnitId(NotifiAdUnitIds.adUnitIds, index);
                break;
            case EXTRA_INS:
                unitId = getPageUnitId(ExtraInsAdUnitIds.adUnitIds, index);
                break;
            case EXTRA_UNINS:
                unitId = getPageUnitId(ExtraUninsAdUnitIds.adUnitIds, index);
                break;
            case APPLOCK:
                unitId = getPageUnitId(AppLockAdUnitIds.adUnitIds, index);
                break;
            case BROWSER:
                unitId = getPageUnitId(BrowserAdUnitIds.adUnitIds, index);
                break;
            case CLIPBOARD:
                unitId = getPageUnitId(ClipboardAdUnitIds.adUnitIds, index);
                break;
            case UNLOCK:
                unitId = getPageUnitId(UnlockAdUnitIds.adUnitIds, index);
                break;
            case APP_MANAGER:
                unitId = getPageUnitId(AppManagerAdUnitIds.adUnitIds, index);
                break;
            case CHARGE:
                unitId = getPageUnitId(ChargeAdUnitIds.adUnitIds, index);
                break;
            case SETTING:
                unitId = getPageUnitId(SettingAdUnitIds.adUnitIds, index);
                break;
            case SMS:
                unitId = getPageUnitId(SmsAdUnitIds.adUnitIds, index);
                break;
            case NET:
                unitId = getPageUnitId(NetAdUnitIds.adUnitIds, index);
                break;
            case TEMP:
                unitId = getPageUnitId(TempAdUnitIds.adUnitIds, index);
                break;
            case ADVANCED:
                unitId = getPageUnitId(AdvancedAdUnitIds.adUnitIds, index);
                break;
            case PERSONAL:
                unitId = getPageUnitId(PersonalAdUnitIds.adUnitIds, index);
                break;
        }

        com.anythink.nativead.api.a unit = null;
        if (!TextUtils.isEmpty(unitId))
            unit = new com.anythink.nativead.api.a(context, unitId, listener);
        return unit;
    }

    /**
     * BROWSER, APP_MANAGER and SPLASH have no case here, so they always give null.
     */
    public static d.b.d.b.a createInterstitialAd(Context context, final AdValues.PAGES page, final int index, d.b.d.b.b listener) {

        String unitId = "";
        switch (page) {
            case HOME:
                unitId = getPageUnitId(HomeAdUnitIds.adUnitIds, index);
                break;
            case JUNK:
                unitId = getPageUnitId(JunkAdUnitIds.adUnitIds, index);
                break;
            case BOOST:
                unitId = getPageUnitId(BoostAdUnitIds.adUnitIds, index);
                break;
            case BATTERY:
                unitId = getPageUnitId(BatteryAdUnitIds.adUnitIds, index);
                break;
            case CPU:
                unitId = getPageUnitId(CpuAdUnitIds.adUnitIds, index);
                break;
            case NOTIFI:
                unitId = getPageUnitId(NotifiAdUnitIds.adUnitIds, index);
                break;
            case EXTRA_INS:
                unitId = getPageUnitId(ExtraInsAdUnitIds.adUnitIds, index);
                break;
            case EXTRA_UNINS:
                unitId = getPageUnitId(ExtraUninsAdUnitIds.adUnitIds, index);
                break;
            case CLIPBOARD:
                unitId = getPageUnitId(ClipboardAdUnitIds.adUnitIds, index);
                break;
            case UNLOCK:
                unitId = getPageUnitId(UnlockAdUnitIds.adUnitIds, index);
                break;
            case CHARGE:
                unitId = getPageUnitId(ChargeAdUnitIds.adUnitIds, index);
                break;
            case SETTING:
                unitId = getPageUnitId(SettingAdUnitIds.adUnitIds, index);
                break;
            case SMS:
                unitId = getPageUnitId(SmsAdUnitIds.adUnitIds, index);
                break;
            case NET:
                unitId = getPageUnitId(NetAdUnitIds.adUnitIds, index);
                break;
            case TEMP:
                unitId = getPageUnitId(TempAdUnitIds.adUnitIds, index);
                break;
            case ADVANCED:
                unitId = getPageUnitId(AdvancedAdUnitIds.adUnitIds, index);
                break;
            case PERSONAL:
                unitId = getPageUnitId(PersonalAdUnitIds.adUnitIds, index);
                break;
        }

        d.b.d.b.a unit = null;
        if (!TextUtils.isEmpty(unitId)) {
            unit = new d.b.d.b.a(context, unitId);
            // The listener is attached right after construction and only when an id was found.
            unit.a(listener);
        }
        return unit;
    }

    /**
     * Only SPLASH has an id array here; any other page always gives null.
     */
    public static d.b.g.b.a createSplashAd(Activity activity, final AdValues.PAGES page, final int index, ViewGroup container, View view, d.b.g.b.b listener) {

        String unitId = "";
        switch (page) {
            case SPLASH:
                unitId = getPageUnitId(SplashAdUnitIds.adUnitIds, index);
                break;
        }

        d.b.g.b.a unit = null;
        if (!TextUtils.isEmpty(unitId)) {
            unit = new d.b.g.b.a(activity, container, view, unitId, listener);
        }
        return unit;
    }

}
