package com.zenrorix.supercleaner.model;

import org.litepal.crud.LitePalSupport;

/**
 * A stored package (pname) whose notifications are not intercepted.
 */
public class NotifiIngoreModel extends LitePalSupport {

    private String pname;

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }
}
