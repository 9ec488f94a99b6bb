package com.zenrorix.supercleaner.model;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * A stored clipboard entry: its text and the time it was copied (ms). The natural order puts the
 * newest entry first. checked is the list's tick and is not stored.
 */
public class ClipBoardModel extends LitePalSupport implements Comparable<ClipBoardModel> {

    private String clipBoardContent;
    private long clipBoardTime;

    @Column(ignore = true)
    private boolean checked;

    public String getClipBoardContent() {
        return clipBoardContent;
    }

    public void setClipBoardContent(String clipBoardContent) {
        this.clipBoardContent = clipBoardContent;
    }

    public long getClipBoardTime() {
        return clipBoardTime;
    }

    public void setClipBoardTime(long clipBoardTime) {
        this.clipBoardTime = clipBoardTime;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int compareTo(ClipBoardModel other) {
        return Long.compare(other.clipBoardTime, clipBoardTime);
    }
}
