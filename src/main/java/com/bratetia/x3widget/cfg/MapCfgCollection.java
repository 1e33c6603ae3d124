/*
 * Extends CfgCollection for key-value config items. Besides the keyed items, it keeps a
 * key-to-value string map that is rebuilt on every deserialize and emptied on clear.
 */
package com.bratetia.x3widget.cfg;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 该配置类用于配置key-value的配置
 */
public class MapCfgCollection<T extends CfgItemBase & ICfgGetValue> extends CfgCollection<T> {
    private final Map<String, String> configValueMap;

    public MapCfgCollection() {
        super();
        this.configValueMap = new HashMap<>();
    }

    @Override
    public void deserializeFromJson(String json,Class<T> clazz) {
        // The base call parses and fills the item map. The JSON is then parsed a second time to
        // fill the value map. Because the same array is read both times, duplicate keys resolve to
        // the last element in both maps.
        super.deserializeFromJson(json,clazz);
        ArrayList<T> elements = JSON.parseObject(json, new TypeReference<ArrayList<T>>(clazz) {});
        configValueMap.clear();
        if(elements==null){
            return;
        }
        //填充map数据
        for (T config : elements) {
            configValueMap.put(config.getKey(), config.getValue());
        }
    }

    /**
     * This returns the live internal map, which the next deserialize or clear changes in place.
     */
    public Map<String, String> getMap() {
        return configValueMap;
    }

    @Override
    public void clear() {
        // Both maps are emptied so the item map and the value map never disagree.
        super.clear();
        configValueMap.clear();
    }
}
