// Stand-in for the face-verify SDK (aliyun ZIM), not served: makes the face scan.
package com.alipay.face.api;

import android.content.Context;

public class ZIMFacadeBuilder {
    public static ZIMFacade create(Context context) {
        return new ZIMFacade();
    }
}
