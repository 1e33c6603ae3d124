// Stand-in for LitePal's model base (see org.litepal.LitePal): a row of its class's table, its id the row's.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class LitePalSupport {
    private long baseObjId;

    /** The rows of the cursor as objects of the type (made by its shortest constructor, then each column set). */
    public static <T> List<T> rows(Class<T> type, Cursor cursor) {
        List<T> rows = new ArrayList<>();
        try {
            Constructor<?> constructor = type.getDeclaredConstructors()[0];
            for (Constructor<?> other : type.getDeclaredConstructors()) {
                if (other.getParameterCount() < constructor.getParameterCount()) {
                    constructor = other;
                }
            }
            constructor.setAccessible(true);
            Class<?>[] parameters = constructor.getParameterTypes();
            Object[] blanks = new Object[parameters.length];
            for (int i = 0; i < parameters.length; i++) {
                blanks[i] = parameters[i] == String.class ? "" : Array.get(Array.newInstance(parameters[i], 1), 0);
            }
            while (cursor.moveToNext()) {
                LitePalSupport row = (LitePalSupport) constructor.newInstance(blanks);
                row.baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                for (Field field : LitePal.columns(type)) {
                    int i = cursor.getColumnIndexOrThrow(field.getName());
                    Class<?> t = field.getType();
                    if (cursor.isNull(i)) {
                        if (!t.isPrimitive()) field.set(row, null);
                    } else if (t == String.class) {
                        field.set(row, cursor.getString(i));
                    } else if (t == boolean.class || t == Boolean.class) {
                        field.set(row, cursor.getLong(i) != 0);
                    } else if (t == int.class || t == Integer.class) {
                        field.set(row, cursor.getInt(i));
                    } else {
                        // Any other field type gets the long, which a short or Date field can't
                        // take, so set throws; LitePal reads both.
                        field.set(row, cursor.getLong(i));
                    }
                }
                rows.add(type.cast(row));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    public long getBaseObjId() {
        return baseObjId;
    }

    /** Inserts the row, or updates it once it has an id; false when the database refuses it (a unique column). */
    public synchronized boolean save() {
        ContentValues values = new ContentValues();
        for (Field field : LitePal.columns(getClass())) {
            Object value;
            try {
                value = field.get(this);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (value == null) {
                values.putNull(field.getName());
            } else if (value instanceof Boolean) {
                values.put(field.getName(), (Boolean) value);
            } else if (value instanceof Number) {
                // Each number is put as a long, so a float or double loses its fraction; LitePal
                // keeps those two in real columns.
                values.put(field.getName(), ((Number) value).longValue());
            } else {
                // Any other value, a Date among them, goes in as its text, where LitePal stores a
                // Date as its milliseconds.
                values.put(field.getName(), value.toString());
            }
        }
        try (SQLiteDatabase db = LitePal.open(getClass())) {
            if (baseObjId != 0) {
                return db.update(getClass().getSimpleName(), values, "id = ?", new String[]{String.valueOf(baseObjId)}) == 1;
            }
            long id = db.insert(getClass().getSimpleName(), null, values);
            if (id == -1) {
                return false;
            }
            baseObjId = id;
            return true;
        }
    }

    public int delete() {
        try (SQLiteDatabase db = LitePal.open(getClass())) {
            int deleted = db.delete(getClass().getSimpleName(), "id = ?", new String[]{String.valueOf(baseObjId)});
            baseObjId = 0;
            return deleted;
        }
    }
}
