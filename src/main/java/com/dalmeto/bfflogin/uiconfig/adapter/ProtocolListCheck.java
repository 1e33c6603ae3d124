/*
 * A fastjson deserializer that parses the protocol list and fails the whole parse if any entry is
 * null or lacks a name or a url.
 */
package com.dalmeto.bfflogin.uiconfig.adapter;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.dalmeto.bfflogin.uiconfig.type.ProtocolInfo;

import java.lang.reflect.Type;
import java.util.List;

/** Takes the UI config's protocol list only if each protocol has a name and a url. */
public class ProtocolListCheck implements ObjectDeserializer {
    @SuppressWarnings("unchecked")
    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
        // Parses the array into ProtocolInfo beans before any check runs.
        List<ProtocolInfo> list = parser.parseArray(ProtocolInfo.class);
        for (ProtocolInfo info : list) {
            // A single bad entry rejects the whole list; an empty list passes, since the loop
            // never runs.
            if (info == null || info.getName() == null || info.getUrl() == null) {
                throw new IllegalArgumentException(fieldName + ": a protocol needs a name and a url");
            }
        }
        return (T) list;
    }

    @Override
    public int getFastMatchToken() {
        // LBRACKET tells fastjson that this field starts as a JSON array.
        return JSONToken.LBRACKET;
    }
}
