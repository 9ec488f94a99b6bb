package com.zenrorix.supercleaner.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.config.AppConstants;
import com.zenrorix.supercleaner.ui.activity.SCCPUActivity;
import com.zenrorix.supercleaner.utils.ErrorLogger;
import com.zenrorix.supercleaner.utils.NumberUtils;
import com.zenrorix.supercleaner.utils.PrefUtils;

public class CpuNotification {

    private Notification notification;

    private RemoteViews remoteViews;

    private Context context;

    private static volatile CpuNotification instance;

    private NotificationManager notificationManager;

    private CpuNotification(Context context) {
        this.context = context;
    }

    private final String channelId = "smt_channel_cpu";

    public static CpuNotification getInstance(Context context) {
        if (instance == null) {
            synchronized (CpuNotification.class) {
                if (instance == null) {
                    instance = new CpuNotification(context);
                }
            }
        }

        return instance;
    }

    private RemoteViews buildRemoteViews() {
        try {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.smt_notification_cpu);

            float temperature = NumberUtils.randomBetween(40,65);
            String unit = context.getString(R.string.base_c);
            String currentUnit = PrefUtils.getPref(context, AppConstants.KEY_TEMPERATURE_UNIT, AppConstants.DEFAULT_TEMPERATURE_UNIT);
            if(currentUnit.equals(AppConstants.TEMPERATURE_UNIT_FAHRENHEIT)) {
                temperature = (float)(temperature * 1.8 + 32);
                unit = context.getString(R.string.base_f);
            }
            remoteViews.setTextViewText(R.id.notification_cpu_temp_tv, temperature+unit);


            remoteViews.setOnClickPendingIntent(R.id.v_notification_item_1, createPendingIntent(R.id.v_notification_item_1));
            remoteViews.setOnClickPendingIntent(R.id.v_notification_item_6, createPendingIntent(R.id.v_notification_item_6));

        } catch (Exception e) {
            ErrorLogger.logError(e);
            return null;
        }
        return remoteViews;
    }

    public void show() {
        try {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
            builder.setSmallIcon(R.drawable.notification_icon)
                    .setContent(buildRemoteViews())
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setVibrate(new long[]{0L});

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                builder.setPriority(NotificationCompat.PRIORITY_LOW);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            notification = builder.build();
            notificationManager.notify(11, notification);
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    private PendingIntent createPendingIntent(int viewId) {
        PendingIntent pendingIntent = null;


        Intent intent = new Intent(context, SCCPUActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(AppConstants.EXTRA_NAVIGATION,120);
        pendingIntent = PendingIntent.getActivity(context, viewId, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        return pendingIntent;
    }

}
