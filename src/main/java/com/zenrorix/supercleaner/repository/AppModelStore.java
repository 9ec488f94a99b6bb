/*
 * Static helpers for the LitePal-stored AppModel rows, matched by the pname column. saveAppInfo
 * gets the app's name and system flag through AppUtils and inserts a new row. findByPackage and
 * hasPackage run the same query and return the first row or whether any row exists. removePackage
 * deletes every matching row. Save and delete log their errors and carry on, while the two queries
 * let exceptions reach the caller.
 */
package com.zenrorix.supercleaner.repository;

import android.content.Context;

import com.zenrorix.supercleaner.model.AppModel;
import com.zenrorix.supercleaner.utils.AppUtils;
import com.zenrorix.supercleaner.utils.ErrorLogger;

import java.util.List;

import org.litepal.LitePal;

/**
 * AppModel 数据库管理方法
 */
public class AppModelStore {

    /**
     * 保存应用信息
     */
    public static void saveAppInfo(Context context, String packageName) {
        try {
            String appName = AppUtils.getAppName(context, packageName);
            boolean isSystem = AppUtils.isSystemApp(context, packageName);
            AppModel model = new AppModel();
            model.setPname(packageName);
            model.setName(appName);
            model.setSystemApp(isSystem);
            // Inserts a new row on every call without checking for one, so the same package can be
            // stored twice unless callers check hasPackage first.
            model.save();
        } catch (Exception ee) {
            ErrorLogger.log(ee);
        }
    }

    /**
     * find model with package
     */
    public static AppModel findByPackage(String packageName) {
        List<AppModel> models = LitePal.where("pname=?", packageName).find(AppModel.class);
        if (models != null && models.size() > 0) {
            // Only the first row is returned when the package was saved more than once.
            return models.get(0);
        }
        // Null when no row matches, so callers must check before use.
        return null;
    }

    /**
     * judge if there's package record
     */
    public static boolean hasPackage(String packageName) {
        List<AppModel> models = LitePal.where("pname=?", packageName).find(AppModel.class);
        if (models != null && models.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * delete all records of the package
     */
    public static void removePackage(String packageName) {
        try {
            // Removes all rows for the package, including any duplicates.
            LitePal.deleteAll(AppModel.class, "pname=?", packageName);
        } catch (Exception ee) {
            ErrorLogger.log(ee);
        }
    }

}
