package com.zenrorix.supercleaner.model;

import android.graphics.Bitmap;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * A stored installed app: package name (pname), label, whether it is a system app, whether the
 * app locker locks it, and its cache size. The icon and the list's tick are not stored.
 */
public class AppModel extends LitePalSupport {

    private String pname;
    private String name;
    /** Column isSystemApp, queried as "isSystemApp=?" with "0" or "1". */
    private boolean isSystemApp;
    private boolean locked;
    private long cacheSize;

    @Column(ignore = true)
    private Bitmap icon;
    @Column(ignore = true)
    private boolean check;

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSystemApp(boolean systemApp) {
        isSystemApp = systemApp;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
