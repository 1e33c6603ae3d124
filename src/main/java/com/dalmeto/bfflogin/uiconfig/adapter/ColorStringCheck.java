package com.dalmeto.bfflogin.uiconfig.adapter;

import android.graphics.Color;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import java.lang.reflect.Type;

/** Takes a UI config colour only if Android can parse it ("#RRGGBB", "#AARRGGBB", a colour name). */
public class ColorStringCheck implements ObjectDeserializer {
    @SuppressWarnings("unchecked")
    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
        String value = parser.parseObject(String.class);
        if (value != null) {
            Color.parseColor(value); // throws IllegalArgumentException: "Unknown color"
        }
        return (T) value;
    }

    @Override
    public int getFastMatchToken() {
        return JSONToken.LITERAL_STRING;
    }
}
