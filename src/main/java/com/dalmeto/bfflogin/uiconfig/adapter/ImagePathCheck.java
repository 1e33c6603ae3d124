/*
 * A fastjson deserializer that reads a string field and rejects any path that does not name an
 * existing regular file, so a bad UI config fails while it is being parsed.
 */
package com.dalmeto.bfflogin.uiconfig.adapter;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import java.io.File;
import java.lang.reflect.Type;

/** Takes a UI config image only if the file at its path exists. */
public class ImagePathCheck implements ObjectDeserializer {
    @SuppressWarnings("unchecked")
    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
        String path = parser.parseObject(String.class);
        // A null or empty path passes without a check, which lets a config leave an image out.
        if (path != null && !path.isEmpty()) {
            check(path, fieldName);
        }
        return (T) path;
    }

    /**
     * A hook for subclasses; NinePatchImagePathCheck tests the ".9.png" suffix first and then
     * calls this. isFile is false for both a directory and a missing path.
     */
    protected void check(String path, Object fieldName) {
        if (!new File(path).isFile()) {
            throw new IllegalArgumentException(fieldName + ": no image at " + path);
        }
    }

    @Override
    public int getFastMatchToken() {
        return JSONToken.LITERAL_STRING;
    }
}
