/*
 * Serves configuration items per class, optionally split by a string tag, from two in-memory maps
 * backed by shared-preference strings. Reads are lazy: the first lookup for a class or class+tag
 * loads that entry's JSON from preferences, builds a collection and caches it, and later lookups
 * use the cached instance without reading preferences again. cacheByJsonContent is the write path.
 * It updates the cached collection first, then writes the JSON to preferences and saves. Classes
 * implementing ICfgGetValue get a MapCfgCollection, which also keeps a key-to-value string map.
 */
package com.bratetia.x3widget.cfg;

import com.bratetia.x3widget.PFSharedPrefBridge;
import com.bratetia.x3widget.X3Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * 配置管理器
 * 目前用sharePrefs用来做缓存，
 *
 */
public class CfgMgr {
    static String TAG = "CfgMgr";
    /**
     * The class's canonical name fills the placeholder and the braces stay literal. For example,
     * UITextCfg gives WIDGET_CFG_KEY_{com.bratetia.x3widget.cfg.cfgitem.UITextCfg}. Renaming or
     * moving a config class therefore orphans its stored data.
     */
    static String APP_WIDGET_CFG_KEY = "WIDGET_CFG_KEY_{%s}";
    /**
     * The tag fills a second brace pair. For example, tag "a" gives WIDGET_CFG_KEY_{<canonical
     * name>}_{a}, so each tag is stored separately from the untagged entry.
     */
    static String APP_WIDGET_CFG_KEY_WITH_TAG = "WIDGET_CFG_KEY_{%s}_{%s}";

    private static <T extends CfgItemBase> String getStrKey(Class<T> clazz){
        String className = clazz.getCanonicalName();
        return String.format(APP_WIDGET_CFG_KEY, className);
    }
    private static <T extends CfgItemBase> String getStrKey(Class<T> clazz, String tag){
        String className = clazz.getCanonicalName();
        return String.format(APP_WIDGET_CFG_KEY_WITH_TAG, className, tag);
    }

    /**
     * Null, "" and whitespace-only tags such as "  " all count as invalid.
     */
    private static boolean isValidTag(String tag) {
        return tag != null && !tag.trim().isEmpty();
    }

    private static void logInvalidTag(String methodName, String tag) {
        X3Log.e(TAG, String.format("%s failed: tag is null or empty, tag=%s", methodName, String.valueOf(tag)));
    }

    /**
     * This is decided by interface, not by name. Any config class that also implements
     * ICfgGetValue gets the map-backed collection.
     */
    private static <T extends CfgItemBase> CfgCollection<T> createCollectionByClass(Class<T> cfgClass) {
        if(ICfgGetValue.class.isAssignableFrom(cfgClass)){
            return new MapCfgCollection();
        }
        return new CfgCollection<>();
    }
    // 存储每个配置类的集合
    private final static Map<Class<?>, CfgCollection<?>> collections = new HashMap<>();
    private final static Map<Class<?>, Map<String, CfgCollection<?>>>    collectionsWithTag=new HashMap<>();

    /**
     * Preferences are read only on a cache miss. The overload below stores the collection even
     * when the stored string is empty, so each class hits preferences at most once per process
     * unless cacheByJsonContent runs.
     */
    private static <T extends CfgItemBase> CfgCollection<T> getCollection(Class<T> clazz) {
        // 从缓存中获取集合
        CfgCollection<T> collection = (CfgCollection<T>) collections.get(clazz);

        String cacheData;
        if (collection == null) {
            //如果没缓存，则尝试从sharepreference中获取
            cacheData = PFSharedPrefBridge.getStringData(getStrKey(clazz));
            collection = getCollection(clazz,cacheData);
        }
        return collection;
    }

    /**
     * The cached instance is reused and its contents are replaced in place, so collections and
     * value views handed out earlier see the new data. Null or "" content empties the collection
     * rather than removing it.
     */
    private static <T extends CfgItemBase> CfgCollection<T> getCollection(Class<T> clazz, String content) {
        // 从缓存中获取集合
        @SuppressWarnings("unchecked")
        CfgCollection<T> collection = (CfgCollection<T>) collections.get(clazz);
        if (collection == null) {
            // 创建新集合并缓存
            collection = createCollectionByClass(clazz);
            collections.put(clazz, collection);
        }
        if (content == null || content.equals("")) {
            collection.clear();
        } else {
            collection.deserializeFromJson(content, clazz);
        }
        return collection;
    }

    /**
     * This method does no tag check of its own. The tag-taking getCfg, getCfgAll and getCfgs
     * validate the tag before calling it.
     */
    public static <T extends CfgItemBase> CfgCollection<T> getCollectionWithTag(Class<T> clazz, String tag) {
        @SuppressWarnings("unchecked")
        Map<String, CfgCollection<?>> collection = collectionsWithTag.get(clazz);

        // The result is null when either the class or the tag has no cached entry yet. Either case
        // triggers the preference read below.
        CfgCollection<T> result= collection==null?null:(CfgCollection<T>) collection.get(tag);
        String cacheData;
        if (result == null) {
            cacheData = PFSharedPrefBridge.getStringData(getStrKey(clazz,tag));
            result = getCollectionWithTag(clazz,tag,cacheData);
        }

        return result;
    }

    /**
     * The per-class tag map is created on first use. After that, the same steps as the untagged
     * overload apply within that map.
     */
    private static <T extends CfgItemBase> CfgCollection<T> getCollectionWithTag(Class<T> clazz, String tag, String content) {
        // 从缓存中获取集合
        Map<String, CfgCollection<?>> tag2Collection = collectionsWithTag.get(clazz);
        if (tag2Collection == null) {
            tag2Collection = new HashMap<>();
            collectionsWithTag.put(clazz, tag2Collection);
        }
        @SuppressWarnings("unchecked")
        CfgCollection<T> collection = (CfgCollection<T>) tag2Collection.get(tag);

        if (collection == null) {
            // 创建新集合并缓存
            collection = createCollectionByClass(clazz);
            tag2Collection.put(tag, collection);
        }
        if (content == null || content.equals("")) {
            collection.clear();
        } else {
            collection.deserializeFromJson(content, clazz);
        }
        return collection;
    }

    /**
     * The memory update runs first. If the JSON fails to parse, the exception propagates before
     * anything is written to preferences. Empty content clears the memory copy and is still
     * stored.
     */
    public static <T extends CfgItemBase> void cacheByJsonContent(Class<T> clazz, String content) {
        //更新分区缓存
        getCollection(clazz,content);
        //更新本地缓存
        PFSharedPrefBridge.setData(getStrKey(clazz),content);
        //持久化生效
        PFSharedPrefBridge.saveData();
    }

    public static <T extends CfgItemBase> void cacheByJsonContent(Class<T> clazz, String tag, String content) {
        // An invalid tag is logged and nothing is cached or stored.
        if (!isValidTag(tag)) {
            logInvalidTag("cacheByJsonContent", tag);
            return;
        }

        //更新分区缓存
        getCollectionWithTag(clazz,tag,content);
        //更新本地缓存
        PFSharedPrefBridge.setData(getStrKey(clazz,tag),content);
        //持久化生效
        PFSharedPrefBridge.saveData();
    }

    /**
     * 通过ID获取配置项
     *
     * @param clazz 配置项类
     * @param id    配置项ID
     * @param <T>   配置项类
     * @return 配置项
     */
    public static <T extends CfgItemBase> T getCfg(Class<T> clazz, int id) {
        // The int id is matched by its decimal string, so id 42 looks up key "42".
        return getCfg(clazz,String.valueOf(id));
    }


    /**
     * 通过ID获取配置项
     *
     * @param clazz 配置项的类型（实现了 CfgItemBase）
     * @param tag   配置项的标签（用于区分不同配置）
     * @param id    配置项的唯一标识符
     * @param <T>   配置项的具体类型
     * @return 配置项对象，如果未找到则返回 null
     */
    public static <T extends CfgItemBase> T getCfg(Class<T> clazz, String tag, int id) {
        return getCfg(clazz,tag,String.valueOf(id));
    }

    /**
     * 通过键获取配置项
     *
     * @param clazz 配置项类
     * @param key   配置项键
     * @param <T>   配置项类
     * @return 配置项
     */
    public static <T extends CfgItemBase> T getCfg(Class<T> clazz, String key) {
        // Returns null when the key is absent from the collection.
        CfgCollection<T> collection = getCollection(clazz);
        return collection.getConfigItem(key);
    }


    /**
     * 通过键获取配置项
     *
     * @param clazz 配置项类
     * @param tag   配置项标签
     * @param key   配置项键
     * @param <T>   配置项类
     * @return 配置项
     */
    public static <T extends CfgItemBase> T getCfg(Class<T> clazz, String tag, String key) {
        // An invalid tag gives null, the same result as a missing key, so callers cannot tell the
        // two apart.
        if (!isValidTag(tag)) {
            logInvalidTag("getCfg", tag);
            return null;
        }

        CfgCollection<T> collection = getCollectionWithTag(clazz, tag);
        return collection.getConfigItem(key);
    }

    /**
     * 获取配置项的集合
     *
     * @param clazz 配置项类
     * @param <T>   配置项类
     * @return 配置项集合
     */
    public static  <T extends CfgItemBase> Collection<T> getCfgAll(Class<T> clazz) {
        // This returns the collection's live values view rather than a copy.
        CfgCollection<T> collection = getCollection(clazz);
        return collection.getAllItems();
    }

    /**
     * 获取指定标签的配置项集合
     *
     * @param clazz 配置项类
     * @param tag   配置项标签
     * @param <T>   配置项类
     * @return 配置项集合
     */
    public static  <T extends CfgItemBase> Collection<T> getCfgAll(Class<T> clazz, String tag) {
        if (!isValidTag(tag)) {
            logInvalidTag("getCfgAll", tag);
            // Invalid tags get a fresh empty list, and no collection is created or cached for
            // them.
            return new ArrayList<>(); // 返回空集合
        }

        CfgCollection<T> collection = getCollectionWithTag(clazz, tag);
        return collection.getAllItems();
    }

    /**
     * 获取配置项的过滤列表
     *
     * @param clazz     配置项类
     * @param predicate 配置项过滤
     * @param <T>       配置项类
     * @return 过滤后的配置项列表
     * 该方法会遍历所有配置项，并应用过滤器
     */

    public static  <T extends CfgItemBase> ArrayList<T> getCfgs(Class<T> clazz, CfgFilter<T> predicate) {
        // Results follow HashMap iteration order, which is unspecified. The predicate is called
        // once per item and is never called when the collection is empty.
        Collection<T> collection = getCfgAll(clazz);
        ArrayList<T> result = new ArrayList<>();

        for (T item : collection) {
            if (predicate.test(item)) {
                result.add(item);
            }
        }

        return result;
    }

    /**
     * 获取指定标签的配置项列表
     *
     * @param clazz     配置项类
     * @param tag       配置项标签
     * @param predicate 配置项过滤
     * @param <T>       配置项类
     * @return 过滤后的配置项列表
     * 该方法会遍历所有配置项，并应用过滤器
     */
    public static  <T extends CfgItemBase> ArrayList<T> getCfgs(Class<T> clazz, String tag, CfgFilter<T> predicate) {
        if (!isValidTag(tag)) {
            logInvalidTag("getCfgs", tag);
            return new ArrayList<>(); // 返回空集合
        }
        // The tag was already validated above, so the isValidTag check inside getCfgAll passes
        // here.
        Collection<T> collection = getCfgAll(clazz, tag);
        ArrayList<T> result = new ArrayList<>();

        for (T item : collection) {
            if (predicate.test(item)) {
                result.add(item);
            }
        }

        return result;
    }
}
