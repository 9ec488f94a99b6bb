/* Stand-in for the LitePal database library (not served by any registry): only the members this app calls, finding and deleting model rows in an SQLite database. */
package org.litepal;

import android.content.Context;

import org.litepal.crud.Database;

import java.util.List;

/**
 * Static entry point: set up once with the application, then query and delete rows by model class.
 * Conditions are an SQL where-clause followed by the values of its ? marks.
 */
public class LitePal {

    public static void initialize(Context context) {
        Database.init(context);
    }

    /**
     * Starts a query; where("pname = ?", name).find(AppModel.class).
     */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return Database.find(modelClass, null);
    }

    /**
     * Deletes the rows matching the conditions, or every row when none are given; returns the
     * number deleted.
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return Database.delete(modelClass, conditions);
    }

    /**
     * Deletes the row with this id; returns the number deleted.
     */
    public static int delete(Class<?> modelClass, long id) {
        return Database.delete(modelClass, "id = ?", String.valueOf(id));
    }
}
