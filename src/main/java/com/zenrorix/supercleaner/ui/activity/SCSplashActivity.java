/*
 * Shows the splash screen and leaves it once the ad layer signals completion. onCreate lays out
 * the screen and passes the ad container, a text view and finishHandler to AdManager2.showSplash,
 * which drives the rest. The activity closes itself when finishHandler receives one of its two
 * recognised message codes.
 */
package com.zenrorix.supercleaner.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.adhelper.AdManager2;
import com.zenrorix.supercleaner.adhelper.AdValues;

import ads.core.banner.view.BannerAdView;

public class SCSplashActivity extends Activity {
  private static String TAG = "SCSplashActivity";
  BannerAdView adBanner;
  String placementId = "YOUR_PLACEMENT_ID";
  // closes the splash screen once the ad flow reports it is done
  private Handler finishHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what == 9020 || msg.what == 9030){
        finish();
      }
    }
  };
  TextView adTextView;


  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Log.e(TAG, "onCreate");
    setContentView(R.layout.activity_splashscreen);
    FrameLayout adContainer = findViewById(R.id.FrameLayoutContainer);
    adTextView = (TextView) findViewById(R.id.adTextView);
    AdManager2.getInstance(getApplicationContext()).showSplash(AdValues.PAGES.SPLASH, finishHandler, 0, this, adContainer, adTextView);
  }//onCreate

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The null check means the banner is destroyed only if one was assigned.
    if (adBanner != null) {
      adBanner.destroy();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

  }
}
