/*
 * Holds one configuration class's items keyed by CfgItemBase.getKey(). They are filled by parsing
 * a JSON array with fastjson. Each deserialize replaces the whole contents. If two items share a
 * key, the later one in the array wins.
 */
package com.bratetia.x3widget.cfg;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class CfgCollection<T extends CfgItemBase> {

    private final Map<String, T> configMap;

    public CfgCollection() {
        configMap = new HashMap<>();
    }

    /**
     * Parsing happens before clear, so a parse exception leaves the previous items in place. A
     * JSON null clears the map and leaves it empty.
     */
    public void deserializeFromJson(String json,Class<T> clazz) {
        ArrayList<T> elements = JSON.parseObject(json, new TypeReference<ArrayList<T>>(clazz) {});
        configMap.clear();
        if (elements == null) {
            return;
        }
        for (T config : elements) {
            addConfigItem(config);
        }
    }

    private void addConfigItem(T item) {
        configMap.put(item.getKey(), item);
    }

    public T getConfigItem(String key) {
        return configMap.get(key);
    }


    /**
     * HashMap.values() is a live view with no fixed order, so a later deserialize or clear changes
     * what a held reference sees.
     */
    public Collection<T> getAllItems() {
        return configMap.values();
    }

    public void clear() {
        configMap.clear();
    }
}
