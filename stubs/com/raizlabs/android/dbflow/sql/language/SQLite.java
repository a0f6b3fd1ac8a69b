/* Stand-in for DBFlow 4's SQLite: the entry of the query builder (select, selectCountOf). */
package com.raizlabs.android.dbflow.sql.language;

public class SQLite {

    public static Select select() {
        return new Select(false);
    }

    public static Select selectCountOf() {
        return new Select(true);
    }
}
