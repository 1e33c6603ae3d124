/*
 * Shares content by copying a ShareData into ShareParams and calling GFApi.share on the top
 * activity. Every outcome, a missing activity included, is reported once through shareCallback,
 * which sends a ShareResult carrying the share type and id back to Unity as JSON.
 */
package com.beltador.pcsdktp;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.beltador.compat.RetCode;
import com.beltador.eki_library.log.PGLog;
import com.beltador.gamelib.DALREMEX;
import com.beltador.gamelib.Plugin.base.IShare;
import com.beltador.gamelib.model.bean.ShareData;
import com.beltador.gamelib.model.bean.result.ShareResult;
import com.beltador.gamelib.utils.PcActivityManager;
import com.beltador.oversea.GFApi;
import com.beltador.oversea.IShareListener;
import com.beltador.oversea.ShareParams;

public class GlobalShare implements IShare {
    /**
     * The constructor only writes a log line at error level.
     */
    public GlobalShare() {
        Log.e("devlog", "oversea share init");
    }

    @Override
    public void share(final ShareData shareData) {
        Activity activity = PcActivityManager.getTopActivity();
        // Without a foreground activity the share is not attempted, and a NORMAL_FAILED result is
        // sent at once.
        if (activity == null) {
            String msg = "activity is null";
            PGLog.d(msg);
            shareCallback(shareData, RetCode.NORMAL_FAILED.code, msg);
        } else {
            ShareParams shareParams = new ShareParams();
            shareParams.setPicturePath(shareData.getPicturePath());
            shareParams.setWebUrl(shareData.getWebUrl());
            shareParams.setTitle(shareData.getTitle());
            shareParams.setType(shareData.getType());
            shareParams.setDescription(shareData.getDescription());
            shareParams.setShareID(shareData.getShareId());
            shareParams.setText(shareData.getText());
            shareParams.setThumbImageUrl(shareData.getThumbImageUrl());
            // Each listener outcome becomes a result code: 0 for success, NORMAL_CANCEL,
            // NORMAL_FAILED with the SDK message appended, or APP_NOT_INSTALLED; the type passed
            // to onUninstalled is not forwarded.
            GFApi.share(activity, shareParams, new IShareListener() {
                @Override
                public void onSuccess() {
                    PGLog.d("share success");
                    shareCallback(shareData, 0, "success");
                }

                @Override
                public void onCancel() {
                    PGLog.d("share cancel");
                    shareCallback(shareData, RetCode.NORMAL_CANCEL.code, RetCode.NORMAL_CANCEL.msg);
                }

                @Override
                public void onFailed(String msg) {
                    PGLog.d("share failed");
                    shareCallback(shareData, RetCode.NORMAL_FAILED.code, "share failed: " + msg);
                }

                @Override
                public void onUninstalled(int type) {
                    PGLog.d("share app uninstalled");
                    shareCallback(shareData, RetCode.APP_NOT_INSTALLED.code, "app uninstalled");
                }
            });
        }
    }

    @Override
    public boolean isSupportMethod(String method) {
        return true;
    }

    /**
     * The request's type and share id are echoed back so the Unity side can match the result to
     * the share that produced it.
     */
    private static void shareCallback(ShareData shareData, int code, String msg) {
        ShareResult sr = new ShareResult();
        sr.setRet(code);
        sr.setMsg(msg);
        sr.setType(shareData.getType());
        sr.setShareId(shareData.getShareId());
        DALREMEX.getInstance().sendCB2Unity("papersdk://api/share", JSON.toJSONString(sr));
    }
}
