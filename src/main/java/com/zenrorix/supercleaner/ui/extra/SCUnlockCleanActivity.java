/*
 * Runs an unlock-clean flow. onCreate loads the running packages from RunningAppCollector, shows
 * their count and up to five icons in a confirmation popup, and falls back to
 * AppConstants.DefaultPackages when the list is empty. Confirming hides the popup, plays the
 * looping animation, hands the list to BackgroundAppKiller and starts a worker thread. For each
 * package, the worker adds the stored cache size, or a random size, to totalCleanedSize and posts
 * message 100 to refresh the total. When it finishes, it posts 110, which stops the animation and
 * shows the finish page.
 */
package com.zenrorix.supercleaner.ui.extra;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.zenrorix.supercleaner.MainActivity;
import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.config.AppConstants;
import com.zenrorix.supercleaner.scan.BackgroundAppKiller;
import com.zenrorix.supercleaner.scan.RunningAppCollector;
import com.zenrorix.supercleaner.model.AppModel;
import com.zenrorix.supercleaner.model.LabeledValue;
import com.zenrorix.supercleaner.ui.activity.BaseActivity;
import com.zenrorix.supercleaner.utils.AppUtils;
import com.zenrorix.supercleaner.utils.ErrorLogger;
import com.zenrorix.supercleaner.utils.NumberUtils;
import com.zenrorix.supercleaner.utils.ThreadUtils;

import java.util.List;

import org.litepal.LitePal;

public class SCUnlockCleanActivity extends BaseActivity {
    /**
     * Filled in onCreate, then read on the worker thread in cleanPackages and on the UI thread for
     * the icons.
     */
    private List<String> pendingPackages;
    /**
     * Running sum of per-package sizes. The worker thread adds to it and updateResultText reads it
     * on the UI thread. The random fallbacks are in bytes.
     */
    private long totalCleanedSize;
    /**
     * This is the same object as this activity, set in onCreate and used as the
     * BackgroundAppKiller context.
     */
    private Context context;

    @BindView(R.id.lottie_anim_view)
    LottieAnimationView unlockAnimview;
    @BindView(R.id.lottie_anim_layout)
    FrameLayout flUnlockcleanAnim;
    @BindView(R.id.unlock_pop)
    LinearLayout llUnlockPop;
    @BindView(R.id.tv_unlockclean_title)
    TextView unlockNum;
    @BindView(R.id.tv_clean_size_scale)
    TextView unlockUnit;
    @BindView(R.id.cleanFinishInfo)
    TextView cleanFinishInfo;
    @BindView(R.id.baseCleanFinishLayout)
    LinearLayout baseCleanFinishLayout;
    @BindView(R.id.ll_titlebar)
    LinearLayout llTitlebar;
    @BindView(R.id.fl_unlockclean)
    FrameLayout flUnlockclean;
    @BindView(R.id.img_status1)
    ImageView imgUnlock1;
    @BindView(R.id.img_status2)
    ImageView imgUnlock2;
    @BindView(R.id.img_status3)
    ImageView imgUnlock3;
    @BindView(R.id.img_status4)
    ImageView imgUnlock4;
    @BindView(R.id.img_status5)
    ImageView imgUnlock5;
    @BindView(R.id.rootview_unlockclean)
    LinearLayout rootviewUnlockclean;
    @BindView(R.id.unlock_number)
    TextView tvUnlockNum;


    // Falls back to the preset package list when no packages were collected
    private void addDefaultPackagesIfEmpty() {
        try {
            if ((pendingPackages != null) && pendingPackages.size() > 0) {
                return;
            }
            // Each preset name is copied into a new String before it is added.
            for (int i = 0; i < AppConstants.DefaultPackages.names.length; i++) {
                pendingPackages.add(new String(AppConstants.DefaultPackages.names[i]));
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    private void requestResultPage() {
        try {
            // Message 110 is queued before pending 100 messages are removed. Any total updates not
            // yet handled are dropped, and only the switch to the result page remains.
            uiHandler7.sendEmptyMessage(110);
            uiHandler7.removeMessages(100);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * A null or empty list leaves BackgroundAppKiller with whatever packages it already holds. Its
     * callback is cleared before the worker starts.
     */
    private void savePackageList() {
        if (pendingPackages != null && pendingPackages.size() > 0) {
            BackgroundAppKiller.getInstance(context).setPackages(pendingPackages);
        }
        BackgroundAppKiller.getInstance(context).setCallback(null);
        startCleaning();
    }

    /**
     * Runs on the worker thread started by startCleaning. The loop stops early once the activity
     * is finishing. A failure on one package is logged and the loop moves on.
     */
    private void cleanPackages() {
        try {
            if (pendingPackages == null)
                return;
            for (int i = 0; i < pendingPackages.size() && !isFinishing(); i++) {
                try {
                    addPackageCache(pendingPackages.get(i));
                    // The pause paces the updates. For example, five packages take at least about
                    // half a second before the result page is requested.
                    Thread.sleep(100L);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
            // This is reached after an early stop as well, so the result page is requested either
            // way.
            requestResultPage();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Uses the first stored AppModel whose pname matches. An empty name, no match or a null row
     * leaves cacheSize at 0.
     */
    private void addPackageCache(String packageName) {
        try {
            long cacheSize = 0L;
            if (!TextUtils.isEmpty(packageName)) {
                List<AppModel> appModel = LitePal.where("pname = ? ", packageName).find(AppModel.class);
                if (appModel != null && appModel.size() > 0) {
                    AppModel model = (appModel.get(0));
                    if (model != null) {
                        cacheSize = model.getCacheSize();
                    }
                }
            }

            //有些内部无法获取缓存，则随机生成一个缓存值
            if (cacheSize == 0L) {
                // Example: randomInt returning 20 gives 20 × 1024 × 1024 = 20,971,520 bytes. The
                // long literals keep the product in long arithmetic.
                cacheSize = NumberUtils.randomInt(11, 39) * 1024L * 1024L;
            }

            // Only the worker thread writes this sum, and there is no locking around it.
            totalCleanedSize += cacheSize;

            if (uiHandler7 != null) {
                uiHandler7.sendEmptyMessage(100);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }


    /**
     * The no-argument Handler binds to the looper of the thread that creates it. That is the main
     * thread during activity construction, so both cases run on the UI thread.
     */
    private Handler uiHandler7 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 100: {
                        updateResultText();
                        break;
                    }
                    case 110: {
                        showResultPage();
                        break;
                    }
                    default:
                        break;
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }

        }
    };

    /**
     * The count label shows the whole list size, but only the first five packages get icons. For
     * example, seven packages show 7 with five icons. Two packages leave the last three images as
     * the layout set them.
     */
    private void showUnlockIcons() {
        int packageNumbers = pendingPackages.size();
        tvUnlockNum.setText(String.valueOf(packageNumbers));
        if (packageNumbers > 0) {
            Bitmap view1 = AppUtils.getAppIcon(this, pendingPackages.get(0));
            imgUnlock1.setImageBitmap(view1);
        }
        if (packageNumbers > 1) {
            Bitmap view2 = AppUtils.getAppIcon(this, pendingPackages.get(1));
            imgUnlock2.setImageBitmap(view2);
        }
        if (packageNumbers > 2) {
            Bitmap view3 = AppUtils.getAppIcon(this, pendingPackages.get(2));
            imgUnlock3.setImageBitmap(view3);
        }
        if (packageNumbers > 3) {
            Bitmap view4 = AppUtils.getAppIcon(this, pendingPackages.get(3));
            imgUnlock4.setImageBitmap(view4);
        }
        if (packageNumbers > 4) {
            Bitmap view5 = AppUtils.getAppIcon(this, pendingPackages.get(4));
            imgUnlock5.setImageBitmap(view5);
        }
    }

    private void startUnlockAnimation() {
        llTitlebar.setVisibility(View.GONE);
        unlockAnimview.setAnimation("unlock_clean.json");
        // The animation is set to loop until showResultPage cancels it, and it starts playing only
        // on the OK click.
        unlockAnimview.loop(true);
        showUnlockIcons();
        // The shared finish layout is prepared now so showCleanFinishPage can reveal it at the
        // end.
        initViews(baseCleanFinishLayout);
    }

    /**
     * Called for message 110 on the UI thread, after the worker has finished walking the list.
     */
    private void showResultPage() {
        try {
            if (llTitlebar != null) {
                llTitlebar.setVisibility(View.VISIBLE);
            }
            if (rootviewUnlockclean != null) {
                rootviewUnlockclean.setBackgroundColor(getResources().getColor(R.color.cleared_result_bg_color));
            }
            if (flUnlockclean != null) {
                flUnlockclean.setVisibility(View.GONE);
            }
            // the animation stops here, on the main thread, as Lottie requires
            if (unlockAnimview != null) {
                unlockAnimview.cancelAnimation();
                unlockAnimview.clearAnimation();
            }
            showCleanFinishPage(baseCleanFinishLayout);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    private void startCleaning() {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                cleanPackages();
            }
        });
    }

    private void updateResultText() {
        try {
            // All three texts are rebuilt from the current total. cleanFinishInfo becomes the
            // value, then the label with no space, then " optimized".
            LabeledValue formatted = NumberUtils.formatSize(totalCleanedSize);
            if (unlockNum != null) {
                unlockNum.setText(String.valueOf(formatted.value));
            }
            if (unlockUnit != null) {
                unlockUnit.setText(formatted.label);
            }
            StringBuffer clearInfo = new StringBuffer(String.valueOf(formatted.value));
            clearInfo.append(formatted.label);
            clearInfo.append(" optimized");
            cleanFinishInfo.setText(clearInfo.toString());
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        overridePendingTransition(R.anim.phone_cooler_push_in, R.anim.phone_cooler_push_hold);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock_clean);
        context = this;
        ButterKnife.bind(this);
        pendingPackages = RunningAppCollector.getInstance(this).getPackages();
        startUnlockAnimation();
        addDefaultPackagesIfEmpty();
        // The animation frame stays hidden until the OK click reveals it.
        flUnlockcleanAnim.setVisibility(View.GONE);
    }


    //返回键处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Once the finish page is visible, back goes to MainActivity. Before that, it just
            // closes this screen. In both cases the event still reaches the base handler.
            if (baseCleanFinishLayout.getVisibility() == View.VISIBLE) {
                startActivityAndFinish(this, MainActivity.class);
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.btn_goto_home)
    public void onViewClicked() {
        // Opens MainActivity and shows an interstitial, without finishing this activity here.
        startActivity(new Intent(this, MainActivity.class));
        showInterstitialAd();
    }

    @OnClick({R.id.btn_unlock_cancel, R.id.btn_unlock_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_unlock_cancel:
                finish();
                break;
            case R.id.btn_unlock_ok:
                // OK swaps the popup for the playing animation, and then savePackageList hands off
                // the list and starts the worker.
                llUnlockPop.setVisibility(View.GONE);
                flUnlockcleanAnim.setVisibility(View.VISIBLE);
                unlockAnimview.playAnimation();
                savePackageList();
                break;
            default:
                break;
        }
    }
}
