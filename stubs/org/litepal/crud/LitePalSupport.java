package org.litepal.crud;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for LitePal's model base (see org.litepal.LitePal): rows kept in memory, a row id each. */
public class LitePalSupport {
    private static final List<LitePalSupport> ROWS = new ArrayList<>();
    private static long nextId = 1;
    private long baseObjId;

    public static synchronized List<LitePalSupport> rows(Class<?> type) {
        List<LitePalSupport> rows = new ArrayList<>();
        for (LitePalSupport row : ROWS) {
            if (type.isInstance(row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    public long getBaseObjId() {
        return baseObjId;
    }

    public synchronized boolean save() {
        synchronized (LitePalSupport.class) {
            if (baseObjId == 0) {
                baseObjId = nextId++;
                ROWS.add(this);
            }
        }
        return true;
    }

    public int delete() {
        synchronized (LitePalSupport.class) {
            return ROWS.remove(this) ? 1 : 0;
        }
    }
}
