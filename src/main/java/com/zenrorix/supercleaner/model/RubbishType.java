package com.zenrorix.supercleaner.model;

import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;

import java.util.List;

/**
 * One category of the junk list (apk, video, log, ...): its files as the group's children, the
 * title shown as group name, the level used as priority and list index, the category's total
 * size, and how many of its maxCount files are ticked.
 */
public class RubbishType extends CheckedExpandableGroup<RubbishFile> {

    private String key;
    private boolean selected;
    private int level;
    private long totalSize;
    private int maxCount;
    private int count;

    public RubbishType(String key, List<RubbishFile> files, String title, boolean selected, int level) {
        super(title, files);
        this.key = key;
        this.selected = selected;
        this.level = level;
    }

    public String getGroupName() {
        return getTitle();
    }

    public List<RubbishFile> getFiles() {
        return getItems();
    }

    public int getPriority() {
        return level;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void incrementCount() {
        count++;
    }

    public void decrementCount() {
        count--;
    }

    /**
     * Several files may be ticked at once: a click only changes the clicked child.
     */
    @Override
    public void onChildClicked(int childIndex, boolean checked) {
        if (checked) {
            checkChild(childIndex);
        } else {
            unCheckChild(childIndex);
        }
    }
}
