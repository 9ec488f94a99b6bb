/*
 * Gives fragments a shared ad lifecycle. onCreate makes an AdHelper, passes it this fragment's
 * handler, and gets back an AdManager session. The helper reports results as message codes, and
 * the handler turns them into the empty hooks onAdReady, onAdFailed and onAdShown for subclasses
 * to override. The session is released in onDestroy.
 */
package com.zenrorix.supercleaner.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.zenrorix.supercleaner.adhelper.AdHelper;
import com.zenrorix.supercleaner.adhelper.AdManager;
import com.zenrorix.supercleaner.utils.ErrorLogger;

public class BaseFragment extends Fragment {
    private AdHelper adHelper;
    protected AdManager adSession;
    protected Context context;

    /**
     * The no-argument Handler uses the looper of the thread that constructs the fragment, so hook
     * calls run on that thread.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // 6000 means ready, 7000 means failed and 8000 means shown; other codes are
                    // ignored.
                    case 6000:
                        onAdReady();
                        break;
                    case 7000:
                        onAdFailed();
                        break;
                    case 8000:
                        onAdShown();
                        break;
                }
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }
        }
    };

    protected void showAd(LinearLayout adLayout, View customAdView) {
        // Before onCreate the helper does not exist, so the call does nothing.
        if (adHelper == null) {
            return;
        }
        adHelper.showNativeAd(adSession, customAdView, adLayout);
    }

    protected void showDefaultAd(LinearLayout adLayout) {
        showAd(adLayout, null);
    }

    protected void showAdInLayout(LinearLayout adLayout) {
        adHelper.showBannerAd(adSession, null, adLayout);
    }

    protected void onAdFailed() {
    }

    protected void onAdReady() {
    }

    protected void onAdShown() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adHelper = new AdHelper();
        adHelper.setHandler(messageHandler);
        context = getContext();
        // The session is created after setHandler, so the helper already has the handler when the
        // session is set up.
        adSession = adHelper.createAdForFragment(context, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (adSession != null) {
            adSession.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adSession != null) {
            // When the native ad has not finished loading, resuming the fragment pauses it.
            if (!adSession.isNativeLoaded()) {
                adSession.pauseNativeAd();
            }
        }
    }
}
