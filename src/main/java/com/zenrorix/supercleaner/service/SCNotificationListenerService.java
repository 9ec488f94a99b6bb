package com.zenrorix.supercleaner.service;

import android.app.Notification;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.zenrorix.supercleaner.model.NotifiIngoreModel;
import com.zenrorix.supercleaner.model.NotifiInterModel;
import com.zenrorix.supercleaner.notification.HideNotification;
import com.zenrorix.supercleaner.utils.ErrorLogger;

import org.litepal.LitePal;

/**
 * The notification cleaner's interceptor, bound by the system once the user grants this app
 * notification access: a notification of another app that is not whitelisted (NotifiIngoreModel)
 * is stored as a NotifiInterModel, removed from the shade and counted in the summary notification.
 */
public class SCNotificationListenerService extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        try {
            String pname = sbn.getPackageName();
            SCKeepService.onNotificationPosted(this, sbn);
            if (pname.equals(getPackageName())
                    || !LitePal.where("pname=?", pname).find(NotifiIngoreModel.class).isEmpty()) {
                return;
            }
            NotifiInterModel model = new NotifiInterModel();
            model.setPname(pname);
            CharSequence title = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE);
            CharSequence text = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT);
            model.setTitle(title == null ? null : title.toString());
            model.setContent(text == null ? null : text.toString());
            model.setTime(sbn.getPostTime());
            model.save();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cancelNotification(sbn.getKey());
            } else {
                cancelNotification(pname, sbn.getTag(), sbn.getId());
            }
            HideNotification.getInstance(getApplicationContext()).show(LitePal.findAll(NotifiInterModel.class));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
