/*
 * Shows four feature cards, each opening its own activity, along with a native ad area and a
 * banner area. The app-locker card goes to a setup guide until a password has been saved, and
 * after that to the locker screen. Ad results from BaseFragment fill the containers: onAdReady
 * fills both, and onAdShown refreshes only the banner. The host can call refreshAds to show both
 * again.
 */
package com.zenrorix.supercleaner.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.constants.AppConstants.IntentKeys;
import com.zenrorix.supercleaner.applocker.SCAppLockerGuideActivity;
import com.zenrorix.supercleaner.applocker.SCAppLockerSelfActivity;
import com.zenrorix.supercleaner.ui.activity.SCClipboardActivity;
import com.zenrorix.supercleaner.ui.activity.SCNotificationActivit;
import com.zenrorix.supercleaner.ui.activity.SCPrivacyActivity;
import com.zenrorix.supercleaner.utils.PrefUtils;

public class SCAdvancedFragment extends BaseFragment {
    @BindView(R.id.btn_applocker)
    CardView btnApplocker;
    @BindView(R.id.btn_clipboard)
    CardView btnClipboard;
    @BindView(R.id.btn_notice)
    CardView btnNotice;
    @BindView(R.id.btn_browse)
    CardView btnBrowse;
    @BindView(R.id.advanced_adlayout)
    LinearLayout advancedAdlayout;
    @BindView(R.id.advanced_banner)
    LinearLayout advancedBanner;
    /**
     * Set in onCreateView and used in onDestroyView; the two calls must come in that order.
     */
    Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout parameters of the root in the layout are not applied, and
        // the view is not attached here; the fragment manager adds the returned view itself.
        View rootView = inflater.inflate(R.layout.sc_fragmeac, null);
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the bindings are cleared here instead of in
        // onDestroy.
        unbinder.unbind();
    }

    @OnClick({R.id.btn_applocker, R.id.btn_clipboard, R.id.btn_notice, R.id.btn_browse})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_applocker:
                // A missing key returns the default, which TextUtils.isEmpty counts as empty, so a
                // user with no saved password is sent to the guide.
                String pwd = PrefUtils.getString(getActivity(), IntentKeys.passwordKey, "");
                if (TextUtils.isEmpty(pwd)) {
                    startActivity(new Intent(getActivity(), SCAppLockerGuideActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), SCAppLockerSelfActivity.class));
                }
                break;
            case R.id.btn_clipboard:
                startActivity(new Intent(getActivity(), SCClipboardActivity.class));
                break;
            case R.id.btn_notice:
                startActivity(new Intent(getActivity(), SCNotificationActivit.class));
                break;
            case R.id.btn_browse:
                startActivity(new Intent(getActivity(), SCPrivacyActivity.class));
                break;
        }
    }

    /**
     * Only the banner is refreshed when an ad is shown; the native container is left as it is.
     */
    @Override
    protected void onAdShown() {
        showAdInLayout(advancedBanner);
    }

    @Override
    protected void onAdReady() {
        showDefaultAd(advancedAdlayout);
        showAdInLayout(advancedBanner);
    }

    /**
     * Does the same work as onAdReady, for callers outside the ad callbacks; the views must be
     * bound, so it should be called between onCreateView and onDestroyView.
     */
    public void refreshAds() {
        showDefaultAd(advancedAdlayout);
        showAdInLayout(advancedBanner);
    }
}
