// Stand-in for LitePal (org.litepal.guolindev:core, not served on Maven Central): the ORM that keeps the
// login history. This one keeps the saved rows in the app's SQLite database (litepal.db): a table named
// after each saved class, with an id and a column for each field (LitePalSupport.save); the queries the
// login code makes run as SQL with the values as parameters: find, order, limit, where ("column = ?"),
// deleteAll.
package org.litepal;

import android.app.ActivityThread;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
        try (SQLiteDatabase db = open(type)) {
            return db.delete(type.getSimpleName(), conditions.length > 0 ? conditions[0] : null, arguments(conditions));
        }
    }

    /** The values of a condition: all but its first part (the clause). */
    static String[] arguments(String[] conditions) {
        return Arrays.copyOfRange(conditions, Math.min(1, conditions.length), conditions.length);
    }

    /** The app's database, with the type's table made if it is not there yet. */
    public static SQLiteDatabase open(Class<?> type) {
        SQLiteDatabase db = ActivityThread.currentApplication().openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        StringBuilder sql = new StringBuilder("create table if not exists ").append(type.getSimpleName())
                .append(" (id integer primary key autoincrement");
        for (Field field : columns(type)) {
            sql.append(", ").append(field.getName()).append(field.getType() == String.class ? " text" : " integer");
            Column column = field.getAnnotation(Column.class);
            if (column != null && column.unique()) {
                sql.append(" unique");
            }
        }
        db.execSQL(sql.append(")").toString());
        return db;
    }

    /** The fields that are kept: the type's own and its superclasses' below LitePalSupport. */
    public static List<Field> columns(Class<?> type) {
        List<Field> columns = new ArrayList<>();
        for (; type != LitePalSupport.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && !field.isSynthetic()) {
                    field.setAccessible(true);
                    columns.add(field);
                }
            }
        }
        return columns;
    }
}
