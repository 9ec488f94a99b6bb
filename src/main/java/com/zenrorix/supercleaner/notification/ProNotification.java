package com.zenrorix.supercleaner.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.config.AppConstants;
import com.zenrorix.supercleaner.service.SCKeepService;
import com.zenrorix.supercleaner.ui.activity.SCBatteryActivity;
import com.zenrorix.supercleaner.ui.activity.SCBoostActivity;
import com.zenrorix.supercleaner.ui.activity.SCCPUActivity;
import com.zenrorix.supercleaner.ui.activity.SCRubbishCleanActivity;
import com.zenrorix.supercleaner.utils.AppUtils;
import com.zenrorix.supercleaner.utils.BitmapUtils;
import com.zenrorix.supercleaner.utils.ErrorLogger;
import com.zenrorix.supercleaner.utils.NumberUtils;
import com.zenrorix.supercleaner.utils.PrefUtils;

public class ProNotification {

    private Notification notification;

    private RemoteViews remoteViews;

    private BatteryReceiver batteryReceiver;

    private Context context;

    private static volatile ProNotification instance;

    private static final Object lock = new Object();

    private SCKeepService keepService;


    private final String channelId = "smt_channel_pro";

    public void setKeepService(SCKeepService keepService) {
        this.keepService = keepService;
    }

    class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (!action.equals(Intent.ACTION_BATTERY_CHANGED))
                    return;
                temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
                ErrorLogger.logDebug("notifi receiver temperature " + temperature);

                String unit = ProNotification.this.context.getString(R.string.base_c);
                temperatureUnit = PrefUtils.getPref(ProNotification.this.context, AppConstants.KEY_TEMPERATURE_UNIT, AppConstants.DEFAULT_TEMPERATURE_UNIT);
                if (temperatureUnit.equals(AppConstants.TEMPERATURE_UNIT_FAHRENHEIT)) {
                    temperature = (float) (temperature * 1.8 + 32);
                    unit = ProNotification.this.context.getString(R.string.base_f);
                }

                temperature = NumberUtils.round(temperature, 2);
                temperatureText = temperature + unit;


                if (lastTemperature != temperature) {
                    handler.sendEmptyMessage(10);
                }

                lastTemperature = temperature;
            } catch (Exception e) {
                ErrorLogger.logError(e);
            }
        }
    }


    private ProNotification(Context context) {
        this.context = context;
        // Register BatteryReceiver
        batteryReceiver = new BatteryReceiver();
        this.context.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

    }

    private RemoteViews buildRemoteViews() {
        try {


            remoteViews = new RemoteViews(context.getPackageName(), R.layout.smt_notification_pro);


            Bitmap original = BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_icon);
            Bitmap circleBitmap = BitmapUtils.getRoundedCornerBitmap(original, 30, BitmapUtils.HalfType.ALL);

            int lower = 35;
            int upire = 40;

            if (!TextUtils.isEmpty(temperatureUnit) && temperatureUnit.equals(AppConstants.TEMPERATURE_UNIT_FAHRENHEIT)) {
                lower = (int) (35 * 1.8 + 32);
                upire = (int) (40 * 1.8 + 32);
            }

            updateTemperatureIcon(lower, upire);
            remoteViews.setTextViewText(R.id.notification_pro_temperature_tv, temperatureText);

            updateBatteryPercent();

            remoteViews.setImageViewBitmap(R.id.notification_app_icon, circleBitmap);


            remoteViews.setOnClickPendingIntent(R.id.v_notification_item_4, createPendingIntent(R.id.v_notification_item_4));
            remoteViews.setOnClickPendingIntent(R.id.v_notification_item_11, createPendingIntent(R.id.v_notification_item_11));
            remoteViews.setOnClickPendingIntent(R.id.v_notification_item_13, createPendingIntent(R.id.v_notification_item_13));
            remoteViews.setOnClickPendingIntent(R.id.v_notification_item_5, createPendingIntent(R.id.v_notification_item_5));


        } catch (Exception e) {
            ErrorLogger.logError(e);
            return null;
        }

        return remoteViews;
    }

    private void updateBatteryPercent() {
        try {
            long useMemory = AppUtils.getUsedMemory(this.context);
            long allMemory = AppUtils.getTotalMemory(this.context);

            double curMemPercent = (allMemory - useMemory) / (double) allMemory * 100;
            remoteViews.setTextViewText(R.id.notification_progress_text, (int) curMemPercent + "%");
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    private float temperature;
    private String temperatureUnit;
    private String temperatureText;
    private float lastTemperature;

    // Restarts SCKeepService when the receiver reports a changed temperature
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {

                if (keepService != null) {
                    keepService.stopSelf();
                    Intent intent = new Intent(context, SCKeepService.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        context.startForegroundService(intent);
                    } else {
                        ContextCompat.startForegroundService(context, intent);
                    }
                }
            } catch (Exception e) {
                ErrorLogger.logError(e);
            }
        }
    };

    public static ProNotification getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new ProNotification(context);
            }
        }
        return instance;
    }

    private void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);

        }
    }

    private NotificationManager notificationManager;

    private PendingIntent createPendingIntent(int viewId) {
        PendingIntent pendingIntent = null;

        pendingIntent = createActivityIntent(viewId);

        return pendingIntent;
    }

    public Notification build() {
        try {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
            builder.setSmallIcon(R.drawable.notification_icon)
                    .setContent(buildRemoteViews())
                    .setAutoCancel(false)
                    .setOngoing(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                builder.setPriority(NotificationCompat.PRIORITY_LOW);
            createChannel();
            notification = builder.build();
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
        return notification;
    }

    private PendingIntent createActivityIntent(int viewId) {
        PendingIntent pendingIntent = null;
        try {

            int navigations[] = {5,
                    4,
                    3};
            int res[] = {R.id.v_notification_item_4,
                    R.id.v_notification_item_5,
                    R.id.v_notification_item_11};
            Class[] classes = {SCBatteryActivity.class,
                    SCCPUActivity.class,
                    SCBoostActivity.class};
            int navigation = 2;
            Class activityClass = SCRubbishCleanActivity.class;
            for (int i = 0; i < res.length; i++) {
                if (res[i] == viewId) {
                    navigation = navigations[i];
                    activityClass = classes[i];
                    break;
                }
            }

            Intent intent = new Intent(context, activityClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(AppConstants.EXTRA_NAVIGATION, navigation);


            pendingIntent = PendingIntent.getActivity(context, viewId, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
        return pendingIntent;
    }

    private void updateTemperatureIcon(int lower, int upire) {
        try {

            if (temperature > lower && temperature < upire) {
                remoteViews.setImageViewResource(R.id.notification_pro_temp_iv, R.drawable.smt_n_pro_temp_resource);
            } else if (temperature >= upire) {
                remoteViews.setImageViewResource(R.id.notification_pro_temp_iv, R.drawable.smt_n_pro_temp_hot_resource);
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

}
