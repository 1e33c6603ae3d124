package org.litepal;

import org.litepal.crud.LitePalSupport;

import java.util.List;

/**
 * Stand-in for LitePal (org.litepal.guolindev:core, not served on Maven Central): the ORM that keeps the
 * login history. This one keeps the saved rows in memory for the process (LitePalSupport.save); the
 * queries the login code makes: find, order, limit, where ("column = ?"), deleteAll.
 */
public class LitePal {
    public static <T> T findFirst(Class<T> type) {
        return new FluentQuery().findFirst(type);
    }

    public static FluentQuery order(String order) {
        return new FluentQuery().order(order);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static int deleteAll(Class<?> type, String... conditions) {
        List<?> rows = new FluentQuery().where(conditions).find(type);
        for (Object row : rows) {
            ((LitePalSupport) row).delete();
        }
        return rows.size();
    }
}
