// Stand-in for LitePal's query builder (see LitePal): a where clause with its values, an order, a limit.
package org.litepal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.util.List;

public class FluentQuery {
    private String order;
    private String[] conditions = new String[0];
    private String limit;

    public FluentQuery order(String order) {
        this.order = order;
        return this;
    }

    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery limit(int limit) {
        this.limit = String.valueOf(limit);
        return this;
    }

    public <T> T findFirst(Class<T> type) {
        // findFirst leaves this query's limit set to 1 afterwards, unlike LitePal, which restores
        // the earlier limit once the row is found.
        List<T> rows = limit(1).find(type);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public <T> List<T> find(Class<T> type) {
        try (SQLiteDatabase db = LitePal.open(type);
             Cursor cursor = db.query(type.getSimpleName(), null, conditions.length > 0 ? conditions[0] : null,
                     LitePal.arguments(conditions), null, null, order, limit)) {
            return LitePalSupport.rows(type, cursor);
        }
    }
}
