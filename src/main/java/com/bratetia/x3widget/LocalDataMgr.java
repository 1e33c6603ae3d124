/*
 * Keeps widget state in memory and in shared preferences: the list of synced local-data keys, the
 * binding from system widget id to local-data key, a per-player server time-zone map, and
 * per-widget runtime data. The constructor loads the three persisted structures, while local data
 * and runtime data start empty and are filled lazily on first read. Binding changes are written
 * back at once, but the key list is written only when saveAllWidgetLocalDataIdList is called.
 * Unbinding a widget also deletes its stored runtime data and tears down its gif player and motion
 * listener.
 */
package com.bratetia.x3widget;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bratetia.x3widget.function.base.WidgetLocalData;
import com.bratetia.x3widget.function.base.WidgetRuntimeData;
import com.bratetia.x3widget.module.gif.GifPlayerMgr;
import com.bratetia.x3widget.module.motion.MotionMgr;
import com.bratetia.x3widget.util.StringUtil;
import com.bratetia.x3widget.util.WidgetUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalDataMgr {
    /**
     * Created lazily on the first getInstance call without locking; the constructor reads
     * PFSharedPrefBridge, so that bridge must already serve data.
     */
    private static LocalDataMgr instance;

    public static LocalDataMgr getInstance() {
        if (instance == null) {
            instance = new LocalDataMgr();
        }
        return instance;
    }

    /**
     * Preference keys under which the key list, the binding map and the time-zone map are stored
     * as JSON; runtime data keys use the runtime prefix plus widget id and function type.
     */
    static String ALL_WIDGET_LOCAL_DATA_ID_LIST_KEY = "ALL_WIDGET_LOCAL_DATA_ID_LIST_KEY";
    static String APP_WIDGET_ID_TO_WIDGET_LOCAL_DATA_ID_KEY = "APP_WIDGET_ID_TO_WIDGET_LOCAL_DATA_ID_KEY";
    static String APP_WIDGET_RUNTIME_DATA_KEY = "APP_WIDGET_RUNTIME_DATA_KEY";
    static String PLAYER_UID_SERVER_TIME_ZONE_DATA_KEY = "PLAYER_UID_SERVER_TIME_ZONE_DATA_KEY";

    // 同步的小组件数据
    private final Map<String, WidgetLocalData> widgetLocalDataMap;
    // 存储的小组件运行数据
    private Map<Integer, WidgetRuntimeData> widgetRuntimeDataMap;

    /**
     * System widget id to local-data key; several widget ids may share one key, which is why
     * reverse lookups scan every entry.
     */
    private Map<Integer, String> appWidgetIdToWidgetLocalDataId;

    private Map<Long, Integer> playerServerTimeZone;
    /**
     * Local-data keys added through the bridge, kept in insertion order without duplicates; used
     * to list data per widget type and to clear stored data.
     */
    private List<String> allWidgetLocalDataIdList;

    public LocalDataMgr() {
        loadAllWidgetLocalDataIdList();
        loadAppWidgetIdToWidgetLocalDataId();

        loadPlayerUidToServerTimeZone();

        widgetLocalDataMap = new HashMap<>();
        widgetRuntimeDataMap = new HashMap<>();
    }

    /**
     * Missing or empty JSON, or JSON that parses to null, leaves an empty list so later calls
     * never see null; the two loaders below follow the same pattern.
     */
    private void loadAllWidgetLocalDataIdList() {
        String dataJson = PFSharedPrefBridge.getStringData(ALL_WIDGET_LOCAL_DATA_ID_LIST_KEY);
        if (!StringUtil.isEmpty(dataJson)) {
            allWidgetLocalDataIdList = JSON.parseObject(dataJson, new TypeReference<List<String>>() {
            });
        }
        if (allWidgetLocalDataIdList == null) {
            allWidgetLocalDataIdList = new ArrayList<>();
        }
    }

    private void loadAppWidgetIdToWidgetLocalDataId() {
        String dataJson = PFSharedPrefBridge.getStringData(APP_WIDGET_ID_TO_WIDGET_LOCAL_DATA_ID_KEY);
        if (!StringUtil.isEmpty(dataJson)) {
            appWidgetIdToWidgetLocalDataId = JSON.parseObject(dataJson, new TypeReference<Map<Integer, String>>() {
            });
        }
        if (appWidgetIdToWidgetLocalDataId == null) {
            appWidgetIdToWidgetLocalDataId = new HashMap<>();
        }
    }

    private void loadPlayerUidToServerTimeZone() {
        String dataJson = PFSharedPrefBridge.getStringData(PLAYER_UID_SERVER_TIME_ZONE_DATA_KEY);
        if (!StringUtil.isEmpty(dataJson)) {
            playerServerTimeZone = JSON.parseObject(dataJson, new TypeReference<Map<Long, Integer>>() {
            });
        }

        if (playerServerTimeZone == null) {
            playerServerTimeZone = new HashMap<>();
        }
    }

    /**
     * Replaces the stored value with the whole map as JSON and flushes right away.
     */
    private void saveDataPlayerUidToServerTimeZone() {
        String dataJson = JSON.toJSONString(playerServerTimeZone);
        PFSharedPrefBridge.setData(PLAYER_UID_SERVER_TIME_ZONE_DATA_KEY, dataJson);
        PFSharedPrefBridge.saveData();
    }

    /**
     * 根据小组件测Type获取小组件的LocalData列表
     *
     * @param widgetType 小组件类型
     * @return 小组件LocalData列表
     */
    public List<WidgetLocalData> getWidgetLocalDataList(PFWidgetType widgetType) {
        List<WidgetLocalData> res = new ArrayList<>();
        // The widget type is derived from each key, so the result keeps key-list order and can
        // hold null entries when a key's data could not be built.
        for (int i = 0, size = allWidgetLocalDataIdList.size(); i < size; i++) {
            String key = allWidgetLocalDataIdList.get(i);
            PFWidgetType wType = WidgetUtil.getWidgetTypeByKey(key);
            if (wType == widgetType) {
                WidgetLocalData localData = this.getWidgetLocalData(key);
                res.add(localData);
            }
        }

        return res;
    }

    /**
     * 根据PFWidgetBridge提供的key与value添加同步对应小组件的LocalData
     *
     * @param key     对应小组件LocalData的key
     * @param content 对应小组件LocalData的数据，一般是json格式字符串
     */
    public void addOrUpdateWidgetLocalDataByBridge(String key, String content) {
        // contains keeps the list free of duplicates; this change lives only in memory until
        // saveAllWidgetLocalDataIdList runs.
        if (!allWidgetLocalDataIdList.contains(key)) {
            allWidgetLocalDataIdList.add(key);
        }

        // 需要更新本地LocalData的缓存，如果不更新，后续的使用可能不是最新的数据
        WidgetLocalData widgetLocalData = createWidgetLocalData(key, content);
        widgetLocalDataMap.put(key, widgetLocalData);
    }

    /**
     * 根据PFWidgetBridge提供的key移除对应的小组件LocalData
     *
     * @param key 小组件LocalData的key
     */
    public void removeWidgetLocalDataByBridge(String key) {
        // 先记下绑定该key的小组件id，再移除数据
        List<Integer> appWidgetIds = this.getAppWidgetIdListByWidgetLocalDataKey(key);

        allWidgetLocalDataIdList.remove(key);
        widgetLocalDataMap.remove(key);
        // Iterating a separate list matters because removeAppWidgetIdToWidgetLocalDataKey removes
        // entries from the binding map, which would break iteration over that map's own entry set;
        // each call also persists the map again.
        for (Integer appWidgetId : appWidgetIds) {
            // 删除相对应的运行时数据
            this.removeAppWidgetIdToWidgetLocalDataKey(appWidgetId);
        }
    }

    /**
     * 根据LocalData的key获得对应的LocalData数据
     *
     * @param key LocalData对应的key
     * @return LocalData数据
     */
    public WidgetLocalData getWidgetLocalData(String key) {
        // containsKey rather than a null check means a cached null is returned as is, without
        // asking the bridge again.
        if (widgetLocalDataMap.containsKey(key)) {
            return widgetLocalDataMap.get(key);
        }

        // On a miss the JSON comes from PFWidgetBridge by key, and the parsed result, null
        // included, is cached.
        String localDataCache = loadStringCache(key);
        WidgetLocalData widgetLocalData = createWidgetLocalData(key, localDataCache);
        widgetLocalDataMap.put(key, widgetLocalData);

        return widgetLocalData;
    }

    private String loadStringCache(String key) {
        return PFWidgetBridge.getData(key);
    }

    private WidgetLocalData createWidgetLocalData(String key, String content) {
        if (key == null) {
            return null;
        }

        // The key encodes the function type, which selects the concrete WidgetLocalData subclass
        // that fastjson parses into.
        PFFunctionType functionType = WidgetUtil.getFunctionTypeByKey(key);
        Class<? extends WidgetLocalData> clazz = WidgetUtil.getWidgetLocalDataClass(functionType);

        return JSON.parseObject(content, clazz);
    }


    /**
     * 根据小组件id获得与该小组件id绑定的LocalData的key
     *
     * @param appWidgetId 系统调用的小组件的唯一标识
     * @return 与appWidgetId绑定的LocalData的key
     */
    public String getWidgetLocalDataIdByAppWidgetId(int appWidgetId) {
        // Unbound ids give null.
        if (appWidgetIdToWidgetLocalDataId.containsKey(appWidgetId)) {
            return appWidgetIdToWidgetLocalDataId.get(appWidgetId);
        }

        return null;
    }

    /**
     * 根据小组件id获得与该小组件id绑定的LocalData对应的数据
     *
     * @param appWidgetId 系统调用的小组件的唯一标识
     * @return 与appWidgetId绑定的LocalData数据
     */
    public WidgetLocalData getWidgetLocalDataByAppWidgetId(int appWidgetId) {
        String localDataId = getWidgetLocalDataIdByAppWidgetId(appWidgetId);
        // A blank key is treated the same as no binding.
        if (localDataId == null || localDataId.trim().isEmpty()) {
            return null;
        }

        return getWidgetLocalData(localDataId);
    }

    public List<Integer> getAppWidgetIdListByWidgetLocalDataKey(String widgetLocalDataKey) {
        List<Integer> res = new ArrayList<>();
        // Linear scan over all bindings; the list is empty when no widget uses the key.
        for (Map.Entry<Integer, String> entry : appWidgetIdToWidgetLocalDataId.entrySet()) {
            String dataKey = entry.getValue();
            if (dataKey != null && dataKey.equals(widgetLocalDataKey)) {
                res.add(entry.getKey());
            }
        }
        return res;
    }

    public List<Integer> getAppWidgetIdListByFunctionType(PFFunctionType functionType) {
        List<Integer> res = new ArrayList<>();
        // A null type yields an empty list, and entries with empty keys are skipped before their
        // type is derived.
        if (functionType == null) {
            return res;
        }

        for (Map.Entry<Integer, String> entry : appWidgetIdToWidgetLocalDataId.entrySet()) {
            String key = entry.getValue();
            if (StringUtil.isEmpty(key)) {
                continue;
            }
            PFFunctionType tempType = WidgetUtil.getFunctionTypeByKey(key);
            if (tempType == functionType) {
                res.add(entry.getKey());
            }
        }
        return res;
    }

    /**
     * 根据小组件id更新与该小组件id绑定的LocalData数据的key
     *
     * @param appWidgetId 系统调用的小组件的唯一标识
     * @param key         需要与appWidgetId绑定的LocalData数据的key
     */
    public void updateAppWidgetIdToWidgetLocalDataKey(int appWidgetId, String key) {
        // Overwrites any earlier binding for the id and persists the whole map at once.
        appWidgetIdToWidgetLocalDataId.put(appWidgetId, key);
        saveAppWidgetIdToWidgetLocalDataId();
    }

    /**
     * 根据小组件id移除与该小组件id绑定的LocalData数据的key
     *
     * @param appWidgetId 系统调用的小组件的唯一标识
     */
    public void removeAppWidgetIdToWidgetLocalDataKey(int appWidgetId) {
        // remove returns the old key; with no binding or an empty key the method stops here, so no
        // teardown or save happens.
        String widgetLocalDataKey = appWidgetIdToWidgetLocalDataId.remove(appWidgetId);
        if (StringUtil.isEmpty(widgetLocalDataKey)) {
            return;
        }

        // The old key's function type rebuilds the runtime-data key, e.g. widget 42 bound to a
        // Pedometer key clears APP_WIDGET_RUNTIME_DATA_KEY_42_Pedometer.
        PFFunctionType functionType = WidgetUtil.getFunctionTypeByKey(widgetLocalDataKey);
        this.deleteWidgetStateData(appWidgetId, functionType);
        widgetRuntimeDataMap.remove(appWidgetId);

        // 销毁gif对象
        GifPlayerMgr.getInstance().destroyGifPlayer(appWidgetId);
        // 销毁传感器监听器
        MotionMgr.getInstance().unregister(appWidgetId);

        // Saved after teardown so the stored map matches the in-memory one.
        saveAppWidgetIdToWidgetLocalDataId();
    }

    /**
     * 保存历史注册过的appWidgetId与对应的LocalData的key
     */
    private void saveAppWidgetIdToWidgetLocalDataId() {
        String dataJson = JSON.toJSONString(appWidgetIdToWidgetLocalDataId);
        PFSharedPrefBridge.setData(APP_WIDGET_ID_TO_WIDGET_LOCAL_DATA_ID_KEY, dataJson);
        PFSharedPrefBridge.saveData();
    }

    /**
     * 保存历史注册过的LocalData的key
     */
    public void saveAllWidgetLocalDataIdList() {
        String dataJson = com.alibaba.fastjson.JSON.toJSONString(allWidgetLocalDataIdList);
        PFSharedPrefBridge.setData(ALL_WIDGET_LOCAL_DATA_ID_LIST_KEY, dataJson);
        PFSharedPrefBridge.saveData();
    }

    /**
     * 清除本地缓存数据
     */
    public void clearAll() {
        // Each listed key's shared data is cleared before the list is emptied, because the list
        // supplies those keys.
        for (String widgetKey : allWidgetLocalDataIdList) {
            PFSharedPrefBridge.clearData(PFWidgetBridge.getSharedKey(widgetKey));
        }

        if (widgetLocalDataMap != null) {
            widgetLocalDataMap.clear();
        }

        if (widgetRuntimeDataMap != null) {
            widgetRuntimeDataMap.clear();
        }

        if (appWidgetIdToWidgetLocalDataId != null) {
            appWidgetIdToWidgetLocalDataId.clear();
        }

        PFSharedPrefBridge.clearData(APP_WIDGET_ID_TO_WIDGET_LOCAL_DATA_ID_KEY);

        if (allWidgetLocalDataIdList != null) {
            allWidgetLocalDataIdList.clear();
        }

        PFSharedPrefBridge.clearData(ALL_WIDGET_LOCAL_DATA_ID_LIST_KEY);

        if (playerServerTimeZone != null) {
            playerServerTimeZone.clear();
        }
        PFSharedPrefBridge.clearData(PLAYER_UID_SERVER_TIME_ZONE_DATA_KEY);

        // One flush after all the clearData calls.
        PFSharedPrefBridge.saveData();
    }

    /**
     * 根据小组件id和功能类型获得该小组件的运行数据
     *
     * @param appWidgetId  系统调用的小组件的唯一标识
     * @param functionType 功能类型
     * @return 该小组件的运行数据
     */
    public <T extends WidgetRuntimeData> T getWidgetRuntimeData(Class<T> clazz, int appWidgetId, PFFunctionType functionType) {
        WidgetRuntimeData element = null;
        // A cached object of a different class than requested is dropped and rebuilt, so the final
        // cast does not fail on a stale entry.
        if (widgetRuntimeDataMap.containsKey(appWidgetId)) {
            element = widgetRuntimeDataMap.get(appWidgetId);
            if (!clazz.isInstance(element)) {
                widgetRuntimeDataMap.remove(appWidgetId);
                element = null;
            }
        }

        if (element == null) {
            String dataKey = getWidgetRuntimeDataKey(appWidgetId, functionType);
            String dataJson = PFSharedPrefBridge.getStringData(dataKey);
            // With nothing stored, a fresh instance is built through its no-argument constructor
            // and given its storage key so saveWidgetRuntimeData knows where to write; reflection
            // failures are rethrown unchecked.
            if (dataJson == null) {
                try {
                    WidgetRuntimeData val = clazz.getDeclaredConstructor().newInstance();
                    val.dataKey = dataKey;
                    element = val;
                } catch (IllegalAccessException | InstantiationException | InvocationTargetException | NoSuchMethodException e) {
                    throw new RuntimeException(e);
                }
            } else {
                // Stored JSON is parsed straight into the requested class.
                element = JSON.parseObject(dataJson, clazz);
            }

            widgetRuntimeDataMap.put(appWidgetId, element);
        }

        return clazz.cast(element);
    }

    public String getWidgetRuntimeDataKey(int appWidgetId, PFFunctionType type) {
        // Format is prefix_id_typeName, e.g. id 42 with Photo gives
        // APP_WIDGET_RUNTIME_DATA_KEY_42_Photo; the enum name is used, so renaming a
        // PFFunctionType constant changes the key.
        return String.format("%s_%s_%s", APP_WIDGET_RUNTIME_DATA_KEY, appWidgetId, type);
    }

    /**
     * 保存小组件数据
     *
     * @param widgetRuntimeData 需要保存的小组件数据
     */
    public void saveWidgetRuntimeData(WidgetRuntimeData widgetRuntimeData) {
        // Writes under the object's own dataKey, so the object must carry one, as instances from
        // getWidgetRuntimeData do.
        String dataJson = JSON.toJSONString(widgetRuntimeData);
        PFSharedPrefBridge.setData(widgetRuntimeData.dataKey, dataJson);
        PFSharedPrefBridge.saveData();
    }

    /**
     * 删除某个小组件的状态数据
     *
     * @param appWidgetId  系统调用的小组件的唯一标识
     * @param functionType 功能类型
     */
    private void deleteWidgetStateData(int appWidgetId, PFFunctionType functionType) {
        String appWidgetRuntimeDataKey = getWidgetRuntimeDataKey(appWidgetId, functionType);
        PFSharedPrefBridge.clearData(appWidgetRuntimeDataKey);
        PFSharedPrefBridge.saveData();
    }

    public void addOrUpdateServerTimeZone(long playerUid, int timeZone) {
        if (playerServerTimeZone == null) {
            loadPlayerUidToServerTimeZone();
        }

        // Skips the write and flush when the uid already maps to the same value.
        if (playerServerTimeZone.containsKey(playerUid) && playerServerTimeZone.get(playerUid) == timeZone) {
            return;
        }

        playerServerTimeZone.put(playerUid, timeZone);
        saveDataPlayerUidToServerTimeZone();
    }

    public int getServerTimeZone(long playerUid) {
        if (playerServerTimeZone == null) {
            loadPlayerUidToServerTimeZone();
        }

        if (playerServerTimeZone.containsKey(playerUid)) {
            return playerServerTimeZone.get(playerUid);
        }

        // Uids without a stored entry get 8.
        return 8;
    }
}
