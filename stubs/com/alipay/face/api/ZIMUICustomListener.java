// Stand-in for the face-verify SDK (aliyun ZIM), not served: its UI customisation hook.
package com.alipay.face.api;

import android.app.Activity;

import java.util.List;

public interface ZIMUICustomListener {
    String onAlertTitle(String title);

    String onAlertMessage(String message);

    String onAlertOKButton(String message);

    String onAlertCancelButton(String message);

    int onPageScanCloseImage();

    boolean onIsPageScanCloseImageLeft();

    boolean onPermissionRequest(Activity activity, List<String> requestPerms, String verifyType);
}
