package org.litepal;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Stand-in for LitePal's query builder (see LitePal): "a = ? and b = ?" conditions, "a desc, b" orders. */
public class FluentQuery {
    private String order;
    private String[] conditions = new String[0];
    private int limit = Integer.MAX_VALUE;

    public FluentQuery order(String order) {
        this.order = order;
        return this;
    }

    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery limit(int limit) {
        this.limit = limit;
        return this;
    }

    public <T> T findFirst(Class<T> type) {
        List<T> rows = limit(1).find(type);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public <T> List<T> find(Class<T> type) {
        List<T> rows = new ArrayList<>();
        for (LitePalSupport row : LitePalSupport.rows(type)) {
            if (matches(row)) {
                rows.add(type.cast(row));
            }
        }
        if (order != null) {
            Comparator<T> comparator = (a, b) -> 0;
            for (String part : order.split(",")) {
                String[] words = part.trim().split("\\s+");
                Comparator<T> byColumn = Comparator.comparing(row -> (Comparable) value(row, words[0]),
                        Comparator.nullsFirst(Comparator.naturalOrder()));
                comparator = comparator.thenComparing(words.length > 1 && words[1].equalsIgnoreCase("desc") ? byColumn.reversed() : byColumn);
            }
            rows.sort(comparator);
        }
        return new ArrayList<>(rows.subList(0, Math.min(limit, rows.size())));
    }

    private boolean matches(Object row) {
        if (conditions.length == 0) {
            return true;
        }
        String[] clauses = conditions[0].split("(?i)\\s+and\\s+");
        for (int i = 0; i < clauses.length; i++) {
            String column = clauses[i].split("=")[0].trim();
            if (!String.valueOf(value(row, column)).equals(conditions[i + 1])) {
                return false;
            }
        }
        return true;
    }

    static Object value(Object row, String column) {
        for (Class<?> type = row.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getName().equalsIgnoreCase(column)) {
                    field.setAccessible(true);
                    try {
                        return field.get(row);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        throw new IllegalArgumentException("no column " + column);
    }
}
