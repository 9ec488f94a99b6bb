package com.zenrorix.supercleaner.model;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * A stored browser bookmark: its title and URL. id is the row id, filled in by the database.
 * checked is the multi-select tick and is not stored.
 */
public class BookMarkModel extends LitePalSupport {

    private long id;
    private String bookMarkTitle;
    private String bookMarkContent;

    @Column(ignore = true)
    private boolean checked;

    public long getId() {
        return id;
    }

    public String getBookMarkTitle() {
        return bookMarkTitle;
    }

    public void setBookMarkTitle(String bookMarkTitle) {
        this.bookMarkTitle = bookMarkTitle;
    }

    public String getBookMarkContent() {
        return bookMarkContent;
    }

    public void setBookMarkContent(String bookMarkContent) {
        this.bookMarkContent = bookMarkContent;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
