/* Stand-in for the LitePal database library (not served by any registry): only the members this app calls, a query built by LitePal.where. */
package org.litepal;

import org.litepal.crud.Database;

import java.util.List;

/**
 * The conditions given to LitePal.where, run against one model class by find.
 */
public class FluentQuery {

    private String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return Database.find(modelClass, conditions);
    }
}
