package com.zenrorix.supercleaner.model;

import org.litepal.crud.LitePalSupport;

/**
 * A stored media file: absolute path, file name, kind (0 = media found by the junk scan,
 * 10 = intruder photo) and size in bytes.
 */
public class SdcardMediaModel extends LitePalSupport {

    private String path;
    private String name;
    private int type;
    private long mediaSize;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getMediaSize() {
        return mediaSize;
    }

    public void setMediaSize(long mediaSize) {
        this.mediaSize = mediaSize;
    }
}
