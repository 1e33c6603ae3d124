/*
 * Keeps a process-wide, thread-safe registry of log types, seeded in a fixed order with six
 * built-in ones, which callers can extend with add, shrink with remove and read as a de-duplicated
 * snapshot. The types compare by cache directory, so the snapshot and remove work per directory
 * rather than per instance or name. The nested types set the directory, retention count and
 * reporting rule for the built-in groups.
 */
package com.beltador.gamelib.utils.tlog.cache;

import com.beltador.eki_library.log.PGLog;
import com.beltador.gamelib.DALREMEX;
import com.beltador.gamelib.model.bean.ServerConfig;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.concurrent.ConcurrentLinkedQueue;

public class TLogGroup {
    /**
     * A queue rather than a set: it keeps insertion order and accepts duplicates, which
     * getTLogGroup then collapses.
     */
    private static final Collection<TLogType> Group = new ConcurrentLinkedQueue<>();

    public static final TLogType COMMON = new CommonGroup();

    public static final TLogType QOS = new QosGroup();
    //高重要性的tlog
    public static final TLogType HighImportance = new HighImportance();

    public static final TLogType HighImportanceJson = new TlogJsonTypeImportant();

    static {
        Group.add(HighImportance);
        Group.add(HighImportanceJson);
        Group.add(TLogType.SdkRouterEvent);
        Group.add(QOS);
        Group.add(COMMON);
        Group.add(new QosJson("qos_json"));
    }

    public static Collection<? extends TLogType> getTLogGroup() {
        // Copying into a LinkedHashSet keeps the first type per cache directory, in insertion
        // order; for example, an added TLogType.of("x") has the directory "tlog" and disappears
        // behind COMMON.
        return new LinkedHashSet<>(Group);
    }

    public static void add(TLogType tLogType) {
        Group.add(tLogType);
    }

    public static void remove(TLogType tLogType) {
        // Matching is by cache directory, so any type using "importance", "tlog" or "failure_log"
        // is refused, including every QosType, not just these three instances.
        if (HighImportance.equals(tLogType) || COMMON.equals(tLogType) || QOS.equals(tLogType)) {
            PGLog.d(tLogType + " unable remove from TLogGroup");
        } else {
            Group.remove(tLogType);
        }

    }


    private static class CommonGroup extends TLogType.DefaultType {

        public CommonGroup() {
            super("Common");
        }
    }


    private static class QosGroup extends TLogType.QosType {

        public QosGroup() {
            super("Qos");
        }


    }

    private static class HighImportance extends TLogType.DefaultType {

        public HighImportance() {
            super(null);
        }

        @Override
        public String cacheDir() {
            return "importance";
        }

        @Override
        public int cacheCount() {
            return Integer.MAX_VALUE;
        }
    }

    public static class TlogJsonTypeImportant extends TLogType.DefaultType {

        public TlogJsonTypeImportant() {
            super("TlogJsonTypeImportant");
        }

        @Override
        public String cacheDir() {
            return "importance_json";
        }

        @Override
        public int cacheCount() {
            return Integer.MAX_VALUE;
        }

    }

    public static class QosJson extends TLogType.DefaultType {

        public QosJson(String name) {
            super(name);
        }

        @Override
        public String cacheDir() {
            return "qos_json";
        }

        @Override
        public int cacheCount() {
            // Returns the server count when it is positive and otherwise 1000; unlike QosType,
            // this ignores the QOS-disable switch and never returns 0.
            ServerConfig serverConfig = DALREMEX.getInstance().getServerConfig();
            if (serverConfig == null) {
                return super.cacheCount();
            }

            int serverConfigCount = serverConfig.getTlogCount();

            return serverConfigCount > 0 ? serverConfigCount : super.cacheCount();
        }

        @Override
        public boolean canReport() {
            return true;
        }
    }

}
