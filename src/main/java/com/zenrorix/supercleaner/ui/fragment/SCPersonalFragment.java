/*
 * Profile tab fragment that shows how long ago the app was installed and offers settings, feedback
 * and two web pages. ButterKnife binds the views in onCreateView, where the elapsed time is also
 * computed once, and unbinds them in onDestroyView. The ad hooks fill an ad layout and a banner,
 * and refreshAds fills both together.
 */
package com.zenrorix.supercleaner.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.ui.activity.SCSettingActivity;
import com.zenrorix.supercleaner.utils.NumberUtils;
import com.zenrorix.supercleaner.utils.AppUtils;

public class SCPersonalFragment extends BaseFragment {

    Unbinder unbinder;

    @BindView(R.id.personal_num)
    TextView personalNum;
    @BindView(R.id.btn_setting)
    CardView btnSetting;
    @BindView(R.id.btn_feedback)
    CardView btnFeedback;
    @BindView(R.id.btn_privacy)
    CardView btnPrivacy;
    @BindView(R.id.btn_terms)
    CardView btnTerms;
    @BindView(R.id.personal_adlayout)
    LinearLayout personalAdlayout;
    @BindView(R.id.personal_banner)
    LinearLayout personalBanner;

    // 显示使用时长
    private void updateUsageTime () {
        // 安装时间戳
        long installTime = AppUtils.getInstallTime(getActivity());
        // 当前时间戳
        long useTime = System.currentTimeMillis();
        // The difference in milliseconds between the install timestamp and now is handed to
        // NumberUtils for formatting. Because this runs only from onCreateView, the shown value
        // stays fixed until the view is recreated.
        String usageTime = NumberUtils.formatDuration(getActivity(), useTime - installTime);
        personalNum.setText(usageTime);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_me, null);
        unbinder = ButterKnife.bind(this, view);

        // Must come after bind, because it writes to personalNum.
        updateUsageTime();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every @BindView field, so nothing may touch them after this.
        unbinder.unbind();
    }

    @OnClick({R.id.btn_setting, R.id.btn_feedback, R.id.btn_privacy, R.id.btn_terms})
    public void onViewClicked(View view) {
        // There is no default branch, and only the four ids in the @OnClick list are routed here.
        switch (view.getId()) {
            case R.id.btn_setting:
                startActivity(new Intent(getActivity(), SCSettingActivity.class));
                break;
            case R.id.btn_feedback:
                NumberUtils.sendFeedback(getActivity());
                break;
            case R.id.btn_privacy:
                // The privacy and terms cards each open a fixed address through
                // NumberUtils.openUrl.
                NumberUtils.openUrl(getActivity(), "http://www.vendor.example/privacypolicy.html");
                break;
            case R.id.btn_terms:
                NumberUtils.openUrl(getActivity(), "http://www.vendor.example/term.html");
                break;
        }
    }

    @Override
    protected void onAdShown() {
        showAdInLayout(personalBanner);
    }

    @Override
    protected void onAdReady() {
        showDefaultAd(personalAdlayout);
    }

    public void refreshAds() {
        // Fills both ad slots at once, the work that onAdReady and onAdShown do one at a time.
        showDefaultAd(personalAdlayout);
        showAdInLayout(personalBanner);
    }

}
