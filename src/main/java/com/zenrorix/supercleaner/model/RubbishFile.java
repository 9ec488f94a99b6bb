/*
 * Parcelable node of the junk scan tree, sorted biggest first. Parcelling writes and reads the
 * same field sequence, with children carried recursively through CREATOR, so a whole category tree
 * survives an intent or bundle.
 */
package com.zenrorix.supercleaner.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One file found by the junk scan (or, for the scanner's per-category roots, a holder of such
 * files in children). name holds the absolute path, path the bare file name. The natural order
 * puts the biggest files first.
 */
public class RubbishFile implements Comparable<RubbishFile>, Parcelable {

    private long size;
    private String name;
    private String path;
    private int level;
    private boolean checked;
    private List<RubbishFile> children = new ArrayList<>();

    public RubbishFile() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them (size, name, path, level,
     * checked, children); changing one side without the other shifts every later value.
     */
    protected RubbishFile(Parcel in) {
        size = in.readLong();
        name = in.readString();
        path = in.readString();
        level = in.readInt();
        // The flag travels as one byte, 1 or 0, and any nonzero byte reads as true.
        checked = in.readByte() != 0;
        // Fills the already created children list, building each child with CREATOR, which runs
        // this constructor again, so nested children are restored at every depth.
        in.readTypedList(children, CREATOR);
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<RubbishFile> getChildren() {
        return children;
    }

    @Override
    public int compareTo(RubbishFile other) {
        // Arguments are swapped to sort descending: for sizes 10 and 5, the 10-byte file gets
        // compare(5, 10) = -1 and comes first.
        return Long.compare(other.size, size);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(size);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeInt(level);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeTypedList(children);
    }

    public static final Creator<RubbishFile> CREATOR = new Creator<RubbishFile>() {
        @Override
        public RubbishFile createFromParcel(Parcel in) {
            return new RubbishFile(in);
        }

        @Override
        public RubbishFile[] newArray(int size) {
            return new RubbishFile[size];
        }
    };
}
