package com.zenrorix.supercleaner.model;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * A stored intercepted notification: the posting package (pname), its title and text. showAnim
 * only marks rows the cleaning animation is playing on, and is not stored.
 */
public class NotifiInterModel extends LitePalSupport {

    private String pname;
    private String title;
    private String content;

    @Column(ignore = true)
    private boolean showAnim;

    public String getPname() {
        return pname;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public boolean isShowAnim() {
        return showAnim;
    }

    public void setShowAnim(boolean showAnim) {
        this.showAnim = showAnim;
    }
}
