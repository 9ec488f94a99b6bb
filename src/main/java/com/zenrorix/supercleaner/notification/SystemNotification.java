package com.zenrorix.supercleaner.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.config.AppConstants;
import com.zenrorix.supercleaner.ui.activity.SCBoostActivity;
import com.zenrorix.supercleaner.ui.activity.SCRubbishCleanActivity;
import com.zenrorix.supercleaner.utils.ErrorLogger;

public class SystemNotification {

    private Context context;

    private final String channelId = "smt_channel_sys";

    public SystemNotification(Context context) {
        this.context = context;
    }

    private PendingIntent createPendingIntent(int viewId) {
        PendingIntent pendingIntent = null;

        try {
            Class activityClass = SCBoostActivity.class;
            int navigation = 110;
            if (viewId == 20) {
                activityClass = SCRubbishCleanActivity.class;
                navigation = 100;
            }
            Intent intent = new Intent(context, activityClass);
            intent.putExtra(AppConstants.EXTRA_NAVIGATION,navigation);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

            pendingIntent = PendingIntent.getActivity(context, viewId, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }

        return pendingIntent;
    }

    public void show(int notifiId) {
        try {
            String title = context.getString(R.string.app_name);
            String text = context.getString(R.string.smt_n_title);
            PendingIntent pendingIntent = createPendingIntent(notifiId);

            if (notifiId == 20) {
                title = context.getString(R.string.smt_n_clean_title);
                text = context.getString(R.string.smt_n_clean_text);
            }


            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_icon);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
            builder
                    .setContentTitle(title)
                    .setContentText(text)
                    .setContentIntent(pendingIntent)
                    .setTicker(title)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setOngoing(false).setDefaults(Notification.DEFAULT_VIBRATE)
                    .setLargeIcon(icon)
                    .setSmallIcon(R.drawable.notification_icon);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT);
                manager.createNotificationChannel(channel);
            }

            Notification notification = builder.build();
            if (notifiId == 20) {
                manager.notify(100, notification);
            } else {
                manager.notify(101, notification);
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }

    }
}
