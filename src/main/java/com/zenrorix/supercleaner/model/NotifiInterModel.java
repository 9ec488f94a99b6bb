package com.zenrorix.supercleaner.model;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * A stored intercepted notification: the posting package (pname), its title, text and post time. showAnim
 * only marks rows the cleaning animation is playing on, and is not stored.
 */
public class NotifiInterModel extends LitePalSupport {

    private String pname;
    private String title;
    private String content;
    private long time;

    @Column(ignore = true)
    private boolean showAnim;

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isShowAnim() {
        return showAnim;
    }

    public void setShowAnim(boolean showAnim) {
        this.showAnim = showAnim;
    }
}
