/*
 * Describes a log category by its name, cache directory, cache size limit, reporting and caching
 * switches, and optional router and URL queries, with shared instances held as interface
 * constants. DefaultType bases equality and hashing on the cache directory alone, so all instances
 * with one directory act as a single key in sets and in TLogGroup. QosType reads the server config
 * on each call to decide caching and size.
 */
package com.beltador.gamelib.utils.tlog.cache;

import com.beltador.gamelib.DALREMEX;
import com.beltador.gamelib.model.bean.ServerConfig;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public interface TLogType {
    int DEFAULT_CACHE_COUNT = 1000;

    TLogType SdkRouterEvent = new SdkRouterType("SDKRouterEvent");

    TLogType QosLogin = new QosType("QOSLogin");

    TLogType Ping = new QosType("PingTrace");

    TLogType PackageUpdate = new QosType("PackageUpdate");

    default boolean canReport() {
        return DALREMEX.getInstance().isInitialized();
    }

    static TLogType of(String name) {
        return new DefaultType(name);
    }

    static TLogType[] values() {
        // getFields returns the public interface constants; the type check keeps the four TLogType
        // ones and skips DEFAULT_CACHE_COUNT. Reflection does not guarantee their order.
        Field[] fields = TLogType.class.getFields();

        List<TLogType> out = new ArrayList<>();
        for (Field field : fields) {
            if (TLogType.class.isAssignableFrom(field.getType())) {
                try {
                    TLogType tLogType = (TLogType) field.get(null);
                    out.add(tLogType);
                } catch (IllegalAccessException e) {
                    // A field that cannot be read is printed and left out of the result.
                    e.printStackTrace();
                }
            }
        }

        return out.toArray(new TLogType[0]);
    }

    default int cacheCount() {
        return DEFAULT_CACHE_COUNT;
    }

    String name();

    String cacheDir();

    default boolean isCacheEnabled() {
        return true;
    }

    default String router() {
        return null;
    }

    default String urlQueries() {
        return null;
    }

    class DefaultType implements TLogType {

        String name;

        public DefaultType(String name) {
            this.name = name;
        }

        @Override
        public String name() {
            return name;
        }

        @Override
        public String cacheDir() {
            return "tlog";
        }

        @Override
        public String toString() {
            return name;
        }

        @Override
        public int hashCode() {
            // Uses cacheDir to match equals, so a subclass that overrides cacheDir changes its
            // identity.
            return cacheDir().hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof TLogType)) {
                return false;
            }

            // The name is ignored, so QosLogin and Ping both use "failure_log" and are equal.
            String cacheDir = cacheDir();
            if (cacheDir == null) {
                return ((TLogType) obj).cacheDir() == null;
            }

            return cacheDir.equals(((TLogType) obj).cacheDir());
        }


    }

    class SdkRouterType extends DefaultType {

        public SdkRouterType(String name) {
            super(name);
        }

        @Override
        public String cacheDir() {
            return "sdk_router";
        }
    }

    class QosType extends DefaultType {

        public QosType(String name) {
            super(name);
        }


        @Override
        public boolean isCacheEnabled() {
            ServerConfig serverConfig = DALREMEX.getInstance().getServerConfig();
            // Caching stays on while no server config is loaded.
            return serverConfig == null || !serverConfig.disableQosTlog();
        }

        @Override
        public int cacheCount() {
            // For example, no config gives 1000, QOS disabled gives 0, and a server count of 500
            // gives 500, while a count of 0 or less falls back to 1000.
            ServerConfig serverConfig = DALREMEX.getInstance().getServerConfig();
            if (serverConfig == null) {
                return super.cacheCount();
            }

            if (serverConfig.disableQosTlog()) {
                return 0;
            }

            int serverConfigCount = serverConfig.getTlogCount();

            return serverConfigCount > 0 ? serverConfigCount : super.cacheCount();
        }

        @Override
        public String cacheDir() {
            return "failure_log";
        }

        @Override
        public String router() {
            return "papersdk://api/tlog/join";
        }
    }
}
