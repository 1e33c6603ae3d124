// Stand-in for the face-verify SDK (aliyun ZIM), not served: the face scan. It verifies nobody: each
// scan ends at once as cancelled by the user (code 1003).
package com.alipay.face.api;

import android.content.Context;

import java.util.HashMap;

public class ZIMFacade {
    /** The device's info for the server's init: here, the stand-in's name. */
    public static String getMetaInfos(Context context) {
        return "{\"zim\":\"stand-in\"}";
    }

    public boolean verify(String certifyId, boolean useMsgBox, HashMap<String, String> params, ZIMCallback callback) {
        ZIMResponse response = new ZIMResponse();
        response.code = 1003;
        response.reason = "user cancelled";
        return callback.response(response);
    }
}
