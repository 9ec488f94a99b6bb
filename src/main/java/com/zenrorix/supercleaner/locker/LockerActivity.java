/*
 * Runs a full-screen lock-screen activity that shows the time, date, battery level and charging
 * state over an optional stored background image, with a native ad view inserted into its layout.
 * onCreate sets the window up before inflating the layout, then finds the views and registers a
 * receiver. That receiver routes broadcasts through onSystemEvent to updateBattery, updateTime or
 * the charging icon, after which the ad setup runs. The screen closes when the unlock view reports
 * a completed slide or when a fling travels more than 150 px along either axis. Each touch-down
 * also spawns a particle burst and plays a click sound, and onDestroy unregisters the receiver and
 * drops queued handler work.
 */
package com.zenrorix.supercleaner.locker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import app.settings.AppSettings;

import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.a;
import com.anythink.nativead.api.e;
import com.anythink.nativead.api.g;
import com.plattysoft.leonids.ParticleSystem;
import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.locker.util.BatteryUtils;
import com.zenrorix.supercleaner.locker.util.DensityUtils;
import com.zenrorix.supercleaner.locker.util.TimeUtils;
import com.zenrorix.supercleaner.locker.util.ViewFinder;
import com.zenrorix.supercleaner.locker.widget.TouchToUnLockView;
import com.zenrorix.supercleaner.ui.view.NativeAdRenderer;
import com.zenrorix.supercleaner.utils.NumberUtils;

import d.b.c.b.h;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LockerActivity extends AppCompatActivity implements GestureDetector.OnGestureListener{
    /**
     * Reused by updateTime on every tick; the two formats below take the default locale once, when
     * the activity is created.
     */
    private Calendar calendar = Calendar.getInstance();
    private SimpleDateFormat weekFmt = new SimpleDateFormat("EEEE", Locale.getDefault());
    private SimpleDateFormat dateFmt = new SimpleDateFormat("MMM d", Locale.getDefault());
    private TextView dateText;
    private TextView timeText;
    private TextView batteryText;
    private View chargingIcon;
    private ImageView batteryIcon;
    private ImageView closeBtn;
    private View overlayView;

    private ParticleSystem  particleSystem;
    /**
     * Bound to the main looper; onDestroy clears everything queued on it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private TouchToUnLockView unlockView;
    protected ScreenEventReceiver screenReceiver;

    private GestureDetector gestureDetector;

    private ConstraintLayout ctLayout;

    private View adView;

    private a mATNative;
    private g mATNativeData;
    /**
     * Created in initAdData before mATNative.c() is called, because the callback's a() override
     * renders into this view and moves it into the layout.
     */
    private ATNativeAdView mATNativeAdView;


    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are applied before setContentView, so the layout is inflated into a window
        // already set to full screen and to show over the keyguard.
        setDisplay(getWindow());
        setContentView(R.layout.layout_locker);
        gestureDetector = new GestureDetector(this, this);
        ctLayout = findViewById(R.id.overlay);
        initViews();
        // after the views: the battery state, a sticky broadcast, may arrive at once
        registerScreenReceiver();
        initAdData();

        // An empty stored path keeps the layout's own background. Otherwise the file is decoded at
        // half width and height, so a 2000x1500 image becomes 1000x750, a quarter of the pixels,
        // and set on the root layout.
        String picPath = AppSettings.getScLockerBackground(this,"");
        Log.i("fuck","fuck"+picPath);
        if(!picPath.equals("")){
            System.gc();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true; //Tell to gc that whether it needs free memory, the Bitmap can be cleared
            options.inSampleSize = 2;
            Bitmap bmCached = BitmapFactory.decodeFile(picPath, options);
            ctLayout.setBackground(new BitmapDrawable(getResources(), bmCached));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_locker, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // The receiver and handler outlive the views, so both are released here before the
        // activity goes away.
        super.onDestroy();
        //注销屏幕事件广播
        unregisterScreenReceiver();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // upVal and downVal hold the same distance, as do leftVal and rightVal, so any fling
        // covering more than 150 px vertically or horizontally closes the screen. For example, a
        // fling from y=900 to y=700 gives 200 and exits. The event counts as handled either way.
        float upVal =  Math.abs(e1.getY()-e2.getY());
        float downVal = Math.abs(e2.getY()-e1.getY());

        float leftVal = Math.abs(e2.getX()-e1.getX());
        float rightVal = Math.abs(e1.getX()-e2.getX());
        if(upVal > 150){
            exitWithSound();
        }else if(downVal > 150){
            exitWithSound();
        } else if(leftVal > 150){
            exitWithSound();
        } else if(rightVal > 150){
            exitWithSound();
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // unlockView is found in initViews during onCreate, so it is set before the first onResume
        // and onPause.
        unlockView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        unlockView.resume();
    }

    /**
     * Every other key returns false without calling super, so the activity's default key handling
     * is skipped for all keys.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallow the home and back keys
        return keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK;
    }

    /**
     * Left empty so a back press that reaches the activity does not finish it.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A new particle system is built on each touch-down and reused by the move and up events
        // that follow, so those events rely on a down having come first.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // setup a new particle system
                particleSystem = new ParticleSystem(this, 100, R.drawable.particle_circle, 500L);
                particleSystem.setScaleRange(0.2f, 1.2f);
                particleSystem.setSpeedRange(0.05f, 0.1f);
                particleSystem.setRotationSpeedRange(90f, 180f);
                particleSystem.setFadeOut(800L, new AccelerateInterpolator());

                // start emitting directly on touchdown
                particleSystem.emit((int)event.getX(), (int)event.getY(), 40);
                break;

            case MotionEvent.ACTION_MOVE:
                particleSystem.updateEmitPoint((int)event.getX(), (int)event.getY());
                break;

            case MotionEvent.ACTION_UP:
                particleSystem.stopEmitting();
                break;
        }
        if(event.getAction() == MotionEvent.ACTION_DOWN)
            playSound(R.raw.water_click);
        // Every event is passed on to the gesture detector, so onFling sees the whole gesture from
        // down to up.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Forwards each broadcast with a non-empty action to onSystemEvent on the enclosing activity.
     */
    private class ScreenEventReceiver extends BroadcastReceiver {
        public ScreenEventReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                onSystemEvent(action);
            }
        }
    }
    /**
     * Must run before the receiver is registered and before the ad callback, since both use the
     * views found here.
     */
    private void initViews(){
        chargingIcon = ViewFinder.find(this, R.id.mIvCharging);
        overlayView = ViewFinder.find(this, R.id.overlay);
        timeText = (TextView) ViewFinder.find(this, R.id.mTvTime);
        dateText = (TextView) ViewFinder.find(this, R.id.mTvDate);
        batteryIcon = (ImageView) ViewFinder.find(this, R.id.mIvBatteryIcon);
        batteryText = (TextView) ViewFinder.find(this, R.id.mTvBattery);
        closeBtn = (ImageView) ViewFinder.find(this, R.id.btClose);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        unlockView = (TouchToUnLockView) ViewFinder.find(this, R.id.mTeluguPlayView);
        // A touch-down darkens the overlay with translucent black, slide progress fades and
        // enlarges it, an abort restores alpha, color and scale, and a finished slide closes the
        // activity.
        unlockView.setOnTouchToUnlockListener(new TouchToUnLockView.OnTouchToUnlockListener() {
            @Override
            public void onTouchDown() {
                if(overlayView!=null){
                    overlayView.setBackgroundColor(Color.parseColor("#66000000"));
                }
            }

            @Override
            public void onSlideToUnlock() {
                Log.d("LockerActivity","onSlideToUnlock.....onSlideToUnlock....");
                finish();
            }

            @Override
            public void onSlideAbort() {
                if(overlayView!=null){
                    overlayView.setAlpha(1f);
                    overlayView.setBackgroundColor(Color.TRANSPARENT);
                    overlayView.setScaleX(1f);
                    overlayView.setScaleY(1f);
                }
            }

            @Override
            public void onSlidePercent(float progress) {
                if(overlayView!=null){
                    // Alpha drops with progress but never below 0.05, and scale grows by up to 8%,
                    // capped at progress 1: at 0.5 this gives alpha 0.5 and scale 1.04, and at 1.2
                    // it gives alpha 0.05 and scale 1.08.
                    float alpha = 1 - progress;
                    overlayView.setAlpha(alpha < 0.05f ? 0.05f : alpha);
                    overlayView.setScaleX(1.0f + 0.08f * (progress>1?1:progress));
                    overlayView.setScaleY(1.0f + 0.08f * (progress>1?1:progress));
                }
            }
        });

        // Reads the initial state directly; after this, power-connected and power-disconnected
        // broadcasts keep the icon in step.
        if(BatteryUtils.isCharging(this))
            chargingIcon.setVisibility(View.VISIBLE);
        else
            chargingIcon.setVisibility(View.GONE);
        updateTime();
        updateBattery();

    }

    private String adPlaceID = "YOUR_PLACEMENT_ID";
    /**
     * Builds the renderer and the callback, puts image width and height of 250 and 170 dp,
     * converted to px, into the local params, and creates the ad view if absent before calling
     * mATNative.c().
     */
    private void initAdData(){
        NativeAdRenderer customRender = new NativeAdRenderer(this);
        mATNative = new a(this, adPlaceID, new e() {
            // When mATNative.a() returns non-null, the result gets listeners that log or detach
            // the view. It then renders into mATNativeAdView with the custom renderer, and that
            // view is moved into the root layout.
            @Override
            public void a() {
                Log.i("debug","onNativeAdLoaded");
                g nativeAd = mATNative.a();
                if(nativeAd != null) {
                    mATNativeData = nativeAd;
                    mATNativeData.a(new com.anythink.nativead.api.d_2() {
                        @Override
                        public void a(ATNativeAdView view, d.b.c.b.a atAdInfo) {
                           Log.i("debug","native ad onAdClicked--------\n" + atAdInfo.l());
                        }

                        @Override
                        public void b(ATNativeAdView view, d.b.c.b.a atAdInfo) {
                            Log.i("debug","native ad onAdImpressed--------\n" + atAdInfo.l());
                        }

                        @Override
                        public void a(ATNativeAdView view) {
                            Log.i("debug","native ad onAdVideoEnd--------");
                        }

                        @Override
                        public void b(ATNativeAdView view) {
                            Log.i("debug","native ad onAdVideoStart--------");
                        }

                        @Override
                        public void a(ATNativeAdView view, int progress) {
                            Log.i("debug","native ad onAdVideoProgress--------:"+progress);
                        }
                    });
                    mATNativeData.a(new com.anythink.nativead.api.c_2() {
                        @Override
                        public void a(ATNativeAdView view, d.b.c.b.a entit) {
                            // Detaches the ad view from whatever parent currently holds it.
                            if(view.getParent()!= null){
                                ViewGroup viewGroupParent = (ViewGroup)(view.getParent());
                                viewGroupParent.removeView(view);
                            }
                        }
                    });
                    mATNativeData.a(mATNativeAdView, customRender);
                    mATNativeAdView.setVisibility(View.VISIBLE);
                    mATNativeData.e(mATNativeAdView);
                    adView = mATNativeAdView;
                    // Removing the view first lets a repeated callback re-add the same view, which
                    // addView would reject if ctLayout were still its parent. Index 0 puts it
                    // behind the other children, at full width, anchored above the swipe text with
                    // 20 dp below and 5 dp on each side.
                    if(ctLayout != null){
                        if(adView!=null)
                            ctLayout.removeView(adView);
                        if(adView != null){
                            adView.setBackgroundColor(getResources().getColor(R.color.white_bd));
                            ConstraintLayout.LayoutParams params1 = new  ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                            params1.bottomToTop = R.id.swipe_text;
                            params1.bottomMargin = DensityUtils.dp2px(getBaseContext(),20f);
                            params1.leftMargin = DensityUtils.dp2px(getBaseContext(),5f);
                            params1.rightMargin = DensityUtils.dp2px(getBaseContext(),5f);

                            ctLayout.addView(adView,0,params1);
                        }
                    }
                }
            }

            @Override
            public void a(h error) {
                Log.i("debug","onNativeAdLoadFail, " + error.e());
            }
        });

        Map<String, Object> localParams = new HashMap<>();
        localParams.put("tt_image_width", NumberUtils.dp2px(250f));
        localParams.put("tt_image_height", NumberUtils.dp2px(170f));
        mATNative.b(localParams);
        if (mATNativeAdView == null) {
            mATNativeAdView = new ATNativeAdView(this);
        }
        mATNative.c();


    }

    /**
     * Starts the lock sound, then closes the activity; each fling direction ends here.
     */
    private void exitWithSound(){
        playSound(R.raw.water_lock);
        finish();
    }

    /** Plays the sound once; its player is released when it ends, even after the screen closes. */
    private void playSound(int sound) {
        MediaPlayer player = MediaPlayer.create(this, sound);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }

    /**
     * Called once from initViews and then on each time-tick broadcast, which the system sends
     * every minute.
     */
    private void updateTime()
    {
        timeText.setText(TimeUtils.formatTime(this,System.currentTimeMillis()));
        // Shows the full weekday name and the abbreviated month with its day, four spaces apart,
        // in the default locale, of the day it is now.
        calendar.setTimeInMillis(System.currentTimeMillis());
        dateText.setText(weekFmt.format(calendar.getTime()) + "    " + dateFmt.format(calendar.getTime()));
    }

    /**
     * Levels up to 30, 31 to 60, 61 to 99, and exactly 100 each get their own drawable; for
     * example, 45% shows level_1, and a level above 100 leaves the icon unchanged.
     */
    private void updateBattery()
    {
        int batteryLevel = BatteryUtils.getBatteryLevel(this);
        batteryText.setText(batteryLevel+"%");
        if(batteryLevel <= 30)
            batteryIcon.setImageResource(R.drawable.charging_level_0);
        else if(batteryLevel <= 60)
            batteryIcon.setImageResource(R.drawable.charging_level_1);
        else if(batteryLevel < 100)
            batteryIcon.setImageResource(R.drawable.charging_level_2);
        else if(batteryLevel == 100)
            batteryIcon.setImageResource(R.drawable.charging_level_10);

        // Below 100, an animatable icon runs while charging and is stopped otherwise; at 100 its
        // animation state is left as it is.
        if(batteryLevel < 100) {
            if (batteryIcon.getDrawable() instanceof Animatable) {
                Animatable anim = (Animatable) batteryIcon.getDrawable();
                if(BatteryUtils.isCharging(this))
                    anim.start();
                else
                    anim.stop();
            }
        }

    }

    /**
     * The null check and the reset make repeat calls do nothing.
     */
    public void unregisterScreenReceiver() {
        if (this.screenReceiver == null) {
            return;
        }
        unregisterReceiver(this.screenReceiver);
        this.screenReceiver = null;
    }
    /**
     * 注册广播，侦听电量、时间、充电及屏幕状态变化
     */
    public void registerScreenReceiver() {
       // The non-null guard keeps the activity down to one registration. Screen-on and
       // user-present broadcasts are received, but onSystemEvent acts on neither.
       if (screenReceiver != null) {
            return;
        }
        IntentFilter screenReceiverFilter = new IntentFilter();
        screenReceiverFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        screenReceiverFilter.addAction(Intent.ACTION_TIME_TICK);
        screenReceiverFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        screenReceiverFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        screenReceiverFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenReceiverFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenReceiverFilter.addAction(Intent.ACTION_USER_PRESENT);

        this.screenReceiver = new ScreenEventReceiver();
        registerReceiver(this.screenReceiver, screenReceiverFilter);
    }

    protected void onSystemEvent(String event) {
        if (!TextUtils.isEmpty(event)) {
            // Only battery, time-tick and the two power actions change the screen; every other
            // action falls through without effect.
            if(event.equals(Intent.ACTION_BATTERY_CHANGED)){
                updateBattery();
            }else if(event.equals(Intent.ACTION_TIME_TICK)){
                updateTime();
            }else if(event.equals(Intent.ACTION_POWER_CONNECTED)){
                chargingIcon.setVisibility(View.VISIBLE);
            }else if(event.equals(Intent.ACTION_POWER_DISCONNECTED)){
                chargingIcon.setVisibility(View.GONE);
            }else if(event.equals(Intent.ACTION_SCREEN_OFF)){
                //锁屏事件，不做处理
            }
        }
    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void setDisplay(Window window) {

        WindowManager.LayoutParams lp = window.getAttributes();
        if (lp != null) {
            /* Start from KITKAT add the flags to translucent status bar */
            if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                lp.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(lp);
            }
        }

        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }
}
