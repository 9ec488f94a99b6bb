package com.zenrorix.supercleaner;

import android.app.Application;

import com.zenrorix.supercleaner.service.SCKeepService;
import com.zenrorix.supercleaner.utils.ClipboardWatcher;

import org.litepal.LitePal;

/**
 * The app's Application: sets up the LitePal database at start. channel names the build's
 * distribution channel in the ad beacon.
 */
public class BaseApplication extends Application {

    public static String channel = "default";

    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.initialize(this);
        SCKeepService.start(this);
        ClipboardWatcher.register(this);
    }
}
