package com.zenrorix.supercleaner.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.callback.GuideCallback;
import com.zenrorix.supercleaner.constants.AppConstants.IntentKeys;
import com.zenrorix.supercleaner.utils.PrefUtils;

import java.util.List;

/**
 * Drives the lock pattern drawn on a PatternLockView inside a screen's root view. In setup mode
 * the pattern is drawn twice and, when both match, stored under IntentKeys.passwordKey; otherwise
 * the drawn pattern is checked against the stored one. A pattern set or matched calls onComplete,
 * a rejected one shows red and calls onDismiss.
 */
public class GuideView {

    /** Fewer dots than this are not accepted as a new pattern. */
    private static final int MIN_DOTS = 4;
    /** How long a rejected pattern stays red. */
    private static final long WRONG_SHOW_MILLIS = 800;

    private final Context context;
    private final View rootView;
    private GuideCallback callback;
    private boolean setupMode;
    private int patternViewId;
    private int firstInfoViewId;
    private int secondInfoViewId;

    private PatternLockView patternView;
    private TextView firstInfo;
    private TextView secondInfo;
    /** In setup mode, the first drawing waiting to be confirmed; null before it. */
    private String firstPattern;

    public GuideView(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
    }

    public void setCallback(GuideCallback callback) {
        this.callback = callback;
    }

    /** True to set a new pattern, false to check the stored one. */
    public void setSetupMode(boolean setupMode) {
        this.setupMode = setupMode;
    }

    public void setPatternViewId(int patternViewId) {
        this.patternViewId = patternViewId;
    }

    /** The text that names the current step (setup mode). */
    public void setFirstInfoViewId(int firstInfoViewId) {
        this.firstInfoViewId = firstInfoViewId;
    }

    /** The text that gives the hint for the current step (setup mode). */
    public void setSecondInfoViewId(int secondInfoViewId) {
        this.secondInfoViewId = secondInfoViewId;
    }

    /** Finds the views under the root and starts listening to the pattern view. */
    public void init() {
        patternView = rootView.findViewById(patternViewId);
        if (firstInfoViewId != 0) {
            firstInfo = rootView.findViewById(firstInfoViewId);
        }
        if (secondInfoViewId != 0) {
            secondInfo = rootView.findViewById(secondInfoViewId);
        }
        showStep(setupMode ? R.string.guide_draw_pattern : R.string.guide_verify_pattern, R.string.guide_min_dots);
        patternView.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {
            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                onPatternDrawn(PatternLockUtils.patternToString(patternView, pattern), pattern.size());
            }

            @Override
            public void onCleared() {
            }
        });
    }

    private void onPatternDrawn(String pattern, int dots) {
        if (!setupMode) {
            if (pattern.equals(PrefUtils.getString(context, IntentKeys.passwordKey, ""))) {
                patternView.clearPattern();
                callback.onComplete();
            } else {
                reject(R.string.guide_verify_pattern, R.string.guide_wrong_pattern);
            }
        } else if (firstPattern == null) {
            if (dots < MIN_DOTS) {
                reject(R.string.guide_draw_pattern, R.string.guide_min_dots);
                return;
            }
            firstPattern = pattern;
            patternView.clearPattern();
            showStep(R.string.guide_confirm_pattern, R.string.guide_draw_again);
        } else if (pattern.equals(firstPattern)) {
            PrefUtils.putString(context, IntentKeys.passwordKey, pattern);
            patternView.clearPattern();
            showStep(R.string.guide_pattern_set, R.string.guide_pattern_set_info);
            callback.onComplete();
        } else {
            firstPattern = null;
            reject(R.string.guide_draw_pattern, R.string.guide_not_match);
        }
    }

    /** Shows the drawn pattern in red for a moment, then clears it for the next try. */
    private void reject(int firstText, int secondText) {
        showStep(firstText, secondText);
        patternView.setViewMode(PatternLockView.PatternViewMode.WRONG);
        patternView.postDelayed(new Runnable() {
            @Override
            public void run() {
                patternView.clearPattern();
            }
        }, WRONG_SHOW_MILLIS);
        callback.onDismiss();
    }

    private void showStep(int firstText, int secondText) {
        if (firstInfo != null) {
            firstInfo.setText(firstText);
        }
        if (secondInfo != null) {
            secondInfo.setText(secondText);
        }
    }
}
