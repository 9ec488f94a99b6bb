/* Stand-in for the LitePal database library (not served by any registry): only the members this app calls, the base class of stored models. */
package org.litepal.crud;

import java.util.List;

/**
 * Base class of a stored model: save writes its fields as a row, delete removes that row.
 * Fields marked @Column(ignore = true) are not stored.
 */
public class LitePalSupport {

    /** Id of this model's row; 0 while it is not stored. */
    long baseObjId;

    /**
     * Inserts a new row, or updates this model's row when it is already stored.
     */
    public boolean save() {
        if (baseObjId > 0) {
            return Database.update(this, "id = ?", String.valueOf(baseObjId)) > 0;
        }
        return Database.insert(this);
    }

    /**
     * Updates every row matching the conditions ("path = ?", path) with this model's fields, or
     * saves it as a new row when none matches.
     */
    public boolean saveOrUpdate(String... conditions) {
        if (conditions.length == 0) {
            return save();
        }
        List<? extends LitePalSupport> rows = Database.find(getClass(), conditions);
        if (rows.isEmpty()) {
            return save();
        }
        Database.update(this, conditions);
        Database.setId(this, rows.get(0).baseObjId);
        return true;
    }

    /**
     * Deletes this model's row; returns the number of rows deleted.
     */
    public int delete() {
        int count = Database.delete(getClass(), "id = ?", String.valueOf(baseObjId));
        Database.setId(this, 0);
        return count;
    }
}
