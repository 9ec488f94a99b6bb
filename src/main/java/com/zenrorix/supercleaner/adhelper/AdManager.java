/*
 * Loads native, interstitial, banner and splash ads for one page key through AdFactory and reports
 * their lifecycle to an optional Handler as numeric status messages. Each load method stores its
 * slot position, builds the ad with one of the listener fields and starts it. The listeners then
 * flip the bannerLoaded and nativeLoading flags and post codes grouped by thousands (6000s native,
 * 7000s interstitial, 8000s banner, 9000s splash). On show and click callbacks they also send an
 * event request through a shared background executor. Statuses that arrive while no handler is set
 * are lost.
 */
package com.zenrorix.supercleaner.adhelper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.banner.api.ATBannerView;
import com.anythink.nativead.api.ATNativeAdView;
import com.zenrorix.supercleaner.BaseApplication;
import com.zenrorix.supercleaner.adhelper.AdValues.PAGES;
import com.zenrorix.supercleaner.ui.view.NativeAdRenderer;
import com.zenrorix.supercleaner.utils.ErrorLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AdManager{

    /**
     * Created by the first loadNative and reused by later loads; the native listener renders into
     * it, and AdHelper moves it between screens.
     */
    private ATNativeAdView nativeAdView;
    private d.b.d.b.a interstitialAd;
    private com.anythink.nativead.api.a nativeAd;
    private d.b.g.b.a splashAd;
    private ATBannerView bannerView;
    private Handler handler;
    private TextView skipView = null;
    private Context context;
    private PAGES page;
    /**
     * bannerLoaded becomes true on the banner's a() callback and is never cleared here;
     * nativeLoading is true from native render until the first show or click.
     */
    private boolean bannerLoaded, nativeLoading;
    /**
     * Positions from the last load of each kind, read by the listeners when logging events.
     */
    private int interPosition, nativePosition, splashPosition, bannerPosition;
    private NativeAdRenderer adContainer;

    /**
     * Static and single-threaded, so event requests from every manager run one at a time in
     * submission order, off the caller's thread; OkHttp's blocking execute must not run on the
     * main thread.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    public AdManager(Context context, PAGES page) {
        this.context = context;
        this.page = page;
    }

    public com.anythink.nativead.api.a getNativeAd() {
        return nativeAd;
    }

    public boolean isBannerLoaded(){
        return bannerLoaded;
    }

    public boolean isNativeLoaded(){
        return nativeLoading;
    }

    public ATBannerView getBannerView() {
        return bannerView;
    }

    /**
     * Drops the ad references but keeps nativeAdView, the handler and both flags; only the splash
     * ad has a() called before it is cleared.
     */
    public void release() {
        try {
            nativeAd = null;
            interstitialAd = null;
            if(splashAd != null){
                splashAd.a();
            }
            splashAd = null;
            bannerView = null;
        }
        catch (Exception ex){
            ErrorLogger.logException(ex);
        }
    }

    public void pauseNativeAd(){
        if(nativeAd!=null){
            nativeAd.c();
        }
    }

    public ATNativeAdView getNativeAdView() {
        return nativeAdView;
    }

    /**
     * The status becomes the message's what field, which is how the receiver tells events apart.
     */
    private void postStatus(int status) {
        if(handler == null)
            return;
        handler.sendEmptyMessage(status);
    }
    public void loadInterstitial(int position){
        ErrorLogger.log(page + " AdManager initIntersAd");
        try{
            interPosition = position;
            // The listener is bound at creation, so its callbacks use this manager's handler and
            // interPosition; a null result leaves interstitialAd null, which showInterstitial
            // treats as nothing to show.
            interstitialAd = AdFactory.createInterstitialAd(context, page, position, interListener);
            if(interstitialAd==null)
                return;
            interstitialAd.b();
        }
        catch (Exception ex){
            ErrorLogger.logException(ex);
        }
    }
    public void loadNative(Context context, int position) {
        try {
            nativePosition = position;
            // The ad is built with the constructor's context, while the renderer and view use the
            // argument, which may be another Context.
            nativeAd = AdFactory.createNativeAd(this.context, page, position, nativeListener);
            if(nativeAd==null)
                return;
            // The renderer and view must exist before c() runs, because the load callback hands
            // both to the rendering object.
            adContainer = new NativeAdRenderer(context);
            if (nativeAdView == null)
                nativeAdView = new ATNativeAdView(context);
            nativeAd.c();
        }
        catch (Exception ex){
            ErrorLogger.logException(ex);
        }
    }

    public d.b.d.b.a getInterstitialAd() {
        return interstitialAd;
    }

    public void loadSplash(int position, Activity activity, ViewGroup container, TextView skipView){
        try {
            splashPosition = position;
            this.skipView = skipView;
            // The skip view is kept so the splash tick callback can update its text.
            splashAd = AdFactory.createSplashAd(activity, page, position, container, skipView, splashListener);
            if(splashAd == null)
                return;
        }
        catch (Exception ex){
            ErrorLogger.logException(ex);
        }
    }

    public void loadBanner(int position){
        try{
            bannerPosition = position;
            bannerView = AdFactory.createBannerAd(context, page, position, bannerListener);
            if(bannerView==null)
                return;
            bannerView.a();
        }
        catch (Exception ex){
            ErrorLogger.logException(ex);
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Builds a query from device values, the ad info's fields, the page key and the app channel,
     * then queues the request on the shared executor. The response body only goes to the debug log
     * and failures are logged, so event reporting never interrupts the ad flow.
     */
    private void logAdEvent(d.b.c.b.a atAdInfo, int position, String event){
        StringBuilder httpUrl = new StringBuilder("https://log.adstats.example/qlog_" + event + "?");
        d.j.a.f.e deviceInfo = new d.j.a.f.e(context);
        String geo = deviceInfo.f();
        String anid = deviceInfo.b();
        String gaid = d.j.a.b.d_2.a(context);
        String ver = deviceInfo.e();
        final String url = httpUrl.append("geo=").append(geo).append("&anid=").append(anid).append("&gaid=").append(gaid).append("&v=").append(ver).append("&os=1")
                .append("&i_t=").append(d.j.a.e.a.b(context))
                .append("&ecpm=").append(atAdInfo.d())
                .append("&p_r=").append(atAdInfo.g())
                .append("&t_c=").append(atAdInfo.c())
                .append("&t_s_c=").append(atAdInfo.h())
                .append("&t_p_i=").append(atAdInfo.j())
                .append("&t_a_f=").append(atAdInfo.i())
                .append("&a_n_t=").append(atAdInfo.a())
                .append("&a_r_i=").append(atAdInfo.b())
                .append("&n_f_i=").append(atAdInfo.e())
                .append("&n_p_i=").append(atAdInfo.f())
                .append("&h_b=").append(atAdInfo.k())
                .append("&page=").append(page).append("&appid=").append("supercleaner").append("&channel=").append(BaseApplication.channel).toString();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
                    okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
                    builder.url(url);
                    Log.d("http", "run: " + client.newCall(builder.build()).execute().body().string());
                }
                catch (Exception e) {
                    ErrorLogger.logException(e);
                }
            }
        };
        executor.execute(runnable);
    }

    /**
     * Show and click log an event before posting 7009 and 7010; the other codes posted are 7000,
     * 7020 and 7030, and three callbacks do nothing.
     */
    private d.b.d.b.b interListener = new d.b.d.b.b() {
        @Override
        public void a() {
            postStatus(7000);
        }

        @Override
        public void b(d.b.c.b.h atAdError) {
            postStatus(7020);
        }

        @Override
        public void c(d.b.c.b.a atAdInfo) {
            postStatus(7030);
        }

        @Override
        public void d(d.b.c.b.a atAdInfo) {
            logAdEvent(atAdInfo, interPosition, "show");
            postStatus(7009);
        }

        @Override
        public void e(d.b.c.b.a atAdInfo) {
            logAdEvent(atAdInfo, interPosition, "click");
            postStatus(7010);
        }

        @Override
        public void a(d.b.c.b.a atAdInfo) {

        }

        @Override
        public void a(d.b.c.b.h atAdError) {

        }

        @Override
        public void b(d.b.c.b.a atAdInfo) {

        }
    };
    private com.anythink.nativead.api.e nativeListener = new com.anythink.nativead.api.e() {

        // sendEmptyMessage only queues 6000, so a handler on this same thread sees it after the
        // rendering below has run; a null rendering object posts 6020 instead.
        @Override
        public void a() {
            // callback load ad success.
            final com.anythink.nativead.api.g adRendering = nativeAd.a();
            if (adRendering != null) {
                nativeLoading = true;
                postStatus(6000);
                adRendering.a(new com.anythink.nativead.api.d_2() {
                    @Override
                    public void a(ATNativeAdView view, d.b.c.b.a atAdInfo) {
                        logAdEvent(atAdInfo, nativePosition, "click");
                        postStatus(6010);
                        // Clearing the flag makes later showNativeAd calls skip this view until
                        // another native load succeeds.
                        nativeLoading = false;
                    }

                    @Override
                    public void b(ATNativeAdView view, d.b.c.b.a atAdInfo) {
                        logAdEvent(atAdInfo, nativePosition, "show");
                        postStatus(6009);
                        nativeLoading = false;
                    }

                    @Override
                    public void a(ATNativeAdView view) {

                    }

                    @Override
                    public void a(ATNativeAdView view, int type) {

                    }

                    @Override
                    public void b(ATNativeAdView view) {

                    }
                });
                adRendering.a(new com.anythink.nativead.api.c_2() {
                    @Override
                    public void a(ATNativeAdView atNativeAdView, d.b.c.b.a atAdInfo) {
                        // Detaches the ad view from whatever container holds it when this callback
                        // fires.
                        if (atNativeAdView.getParent() != null) {
                            ((ViewGroup) atNativeAdView.getParent()).removeView(atNativeAdView);
                        }
                    }
                });
                // Renders into the reused nativeAdView with the renderer from loadNative, then
                // passes that view to e().
                adRendering.a(nativeAdView, adContainer);
                nativeAdView.setVisibility(View.VISIBLE);
                adRendering.e(nativeAdView);
            } else {
                postStatus(6020);
            }
        }

        // Load failure posts the same 6020 as a null rendering object and logs the error's b()
        // text.
        @Override
        public void a(d.b.c.b.h adError) {
            postStatus(6020);
            ErrorLogger.log("AdManager onNativeAdLoadFail " + adError.b());
        }
    };
    /**
     * a() marks the banner loaded and posts 8000; show and click log and post 8009 and 8010;
     * b(error) posts 8020; the rest do nothing.
     */
    private com.anythink.banner.api.a bannerListener = new com.anythink.banner.api.a() {
        @Override
        public void a(d.b.c.b.a atAdInfo) {

        }

        @Override
        public void b(d.b.c.b.a atAdInfo) {
            logAdEvent(atAdInfo, bannerPosition, "show");
            postStatus(8009);
        }

        @Override
        public void c(d.b.c.b.a atAdInfo) {
            logAdEvent(atAdInfo, bannerPosition, "click");
            postStatus(8010);
        }

        @Override
        public void d(d.b.c.b.a atAdInfo) {

        }

        @Override
        public void a() {
            bannerLoaded = true;
            postStatus(8000);
        }

        @Override
        public void a(d.b.c.b.h adError) {

        }

        @Override
        public void b(d.b.c.b.h adError) {
            postStatus(8020);
        }
    };
    private d.b.g.b.b splashListener = new d.b.g.b.b() {

        @Override
        public void a(d.b.c.b.h atAdError) {
            postStatus(9020);
        }

        @Override
        public void b(d.b.c.b.a atAdInfo) {
            logAdEvent(atAdInfo, splashPosition, "show");
            postStatus(9009);
        }

        @Override
        public void c(d.b.c.b.a atAdInfo) {
            postStatus(9030);
        }

        @Override
        public void onAdLoaded() {
            postStatus(9000);
        }

        @Override
        public void a(d.b.c.b.a atAdInfo) {
            logAdEvent(atAdInfo, splashPosition, "click");
            postStatus(9010);
        }

        // Posts 9040 on every tick and shows whole seconds, truncated: a tick of 4500 gives "4|
        // SKIP", and 999 gives "0| SKIP".
        @Override
        public void a(long tick) {
            postStatus(9040);
            if(skipView!=null){
                skipView.setVisibility(View.VISIBLE);
                String msg = String.valueOf(tick / 1000L) + "| SKIP";
                skipView.setText(msg);
            }
        }
    };
}
