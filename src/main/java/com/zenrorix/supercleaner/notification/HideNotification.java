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
import com.zenrorix.supercleaner.model.NotifiInterModel;
import com.zenrorix.supercleaner.ui.activity.SCNotificationActivit;
import com.zenrorix.supercleaner.utils.ErrorLogger;
import com.zenrorix.supercleaner.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class HideNotification {

    private Notification notification;

    private RemoteViews remoteViews;

    private List<NotifiInterModel> notifications;

    private Context context;

    private NotificationManager notificationManager;

    private static volatile HideNotification instance;

    private HideNotification(Context context) {
        this.context = context;
    }

    private final String channelId = "smt_channel_hide";

    public static HideNotification getInstance(Context context) {
        if (instance == null) {
            synchronized (HideNotification.class) {
                if (instance == null) {
                    instance = new HideNotification(context);
                }
            }
        }

        return instance;
    }

    private RemoteViews buildRemoteViews() {
        try {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.smt_notification_hide);

            String count = String.valueOf(notifications.size());
            remoteViews.setTextViewText(R.id.hide_unread_count, count);
            remoteViews.setTextViewText(R.id.view_hide, context.getString(R.string.view_hide_unread, count));

            remoteViews.setOnClickPendingIntent(R.id.v_notification_item_2, createPendingIntent(R.id.v_notification_item_2));
            remoteViews.setOnClickPendingIntent(R.id.v_notification_item_3, createPendingIntent(R.id.v_notification_item_3));

            // Bind App Icon
            bindAppIcons(remoteViews);

        } catch (Exception e) {
            ErrorLogger.logError(e);
            return null;
        }

        return remoteViews;
    }

    public void show(List<NotifiInterModel> notifications) {
        try {
            this.notifications = notifications;
            if (notifications == null || notifications.size() == 0)
                return;
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
            builder.setSmallIcon(R.drawable.notification_icon)
                    .setContent(buildRemoteViews())
                    .setAutoCancel(false)
                    .setOngoing(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                builder.setPriority(NotificationCompat.PRIORITY_LOW);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(channel);
            }
            notification = builder.build();
            notificationManager.notify(12, notification);
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    private PendingIntent createPendingIntent(int viewId) {
        PendingIntent pendingIntent = null;

        try {
            Intent intent = new Intent(context, SCNotificationActivit.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(AppConstants.EXTRA_NAVIGATION, 1);
            pendingIntent = PendingIntent.getActivity(context, viewId, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
        return pendingIntent;
    }

    public void cancel() {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(12);
        }
    }

    // Bind the icons of up to three distinct apps to the RemoteViews
    private void bindAppIcons(RemoteViews remoteViews) {
        List<String> pNames = new ArrayList<>();
        for (int i = 0; i < notifications.size(); i++) {
            String pname = notifications.get(i).getPname();
            if (!pNames.contains(pname)) {
                pNames.add(pname);
            }
        }

        if (pNames.size() >= 3) {
            String app_1 = pNames.get(0);
            remoteViews.setImageViewBitmap(R.id.unread_app_icon, AppUtils.getAppIcon(context, app_1));
            String app_2 = pNames.get(1);
            remoteViews.setImageViewBitmap(R.id.unread_app_icon2, AppUtils.getAppIcon(context, app_2));
            String app_3 = pNames.get(2);
            remoteViews.setImageViewBitmap(R.id.unread_app_icon3, AppUtils.getAppIcon(context, app_3));
        } else if (pNames.size() == 2) {
            String app_1 = pNames.get(0);
            remoteViews.setImageViewBitmap(R.id.unread_app_icon, AppUtils.getAppIcon(context, app_1));
            String app_2 = pNames.get(1);
            remoteViews.setImageViewBitmap(R.id.unread_app_icon2, AppUtils.getAppIcon(context, app_2));
        } else {
            String app_1 = pNames.get(0);
            remoteViews.setImageViewBitmap(R.id.unread_app_icon, AppUtils.getAppIcon(context, app_1));
        }
    }
}
