package com.beltador.gamelib.Plugin;

import com.alibaba.fastjson.JSON;
import com.beltador.gamelib.DALREMEX;
import com.beltador.gamelib.Plugin.base.IShare;
import com.beltador.gamelib.constant.RouterUrlType;
import com.beltador.gamelib.model.bean.ShareData;
import com.beltador.gamelib.model.bean.result.BaseResult;
import com.beltador.gamelib.model.bean.result.ShareResult;
import com.beltador.gamelib.router.interceptor.RouterInterceptor;
import com.beltador.gamelib.utils.RouterHelper;

/**
 * The legacy share front over the share plugin (PluginFactory): the game's shares are answered by the
 * plugin on papersdk://api/share; a page's share (webShare, with its handleId) is answered to the page's
 * listener instead: its result on that route is taken before it reaches the game.
 */
public class PCShare implements RouterInterceptor {
    private static final PCShare INSTANCE = new PCShare();
    private ShareData webShare;
    private ShareListener webListener;

    public interface ShareListener {
        void result(String handleId, ShareResult result);
    }

    private PCShare() {
        RouterHelper.addInterceptor(this);
    }

    public static PCShare getInstance() {
        return INSTANCE;
    }

    public void share(ShareData shareData) {
        share(shareData, null);
    }

    /** Without a share plugin the game is answered -9 "not support", a page's listener null. */
    public void share(ShareData shareData, ShareListener listener) {
        Object plugin = PluginFactory.getInstance().getPlugin(PluginFactory.SHARE);
        if (!(plugin instanceof IShare)) {
            if (listener != null) {
                listener.result(shareData.getHandleId(), null);
            } else {
                DALREMEX.getInstance().sendCB2Unity(RouterUrlType.SHARE, new BaseResult(-9, "not support"));
            }
            return;
        }
        if (listener != null && shareData.isWebShare()) {
            webShare = shareData;
            webListener = listener;
        }
        ((IShare) plugin).share(shareData);
    }

    @Override
    public void setInterception(String origin, String target, String params) {
    }

    @Override
    public boolean intercept(String route, String routeContent) {
        ShareListener listener = webListener;
        if (listener == null || !RouterUrlType.SHARE.equals(route)) {
            return false;
        }
        String handleId = webShare.getHandleId();
        webShare = null;
        webListener = null;
        listener.result(handleId, JSON.parseObject(routeContent, ShareResult.class));
        return true;
    }

    @Override
    public boolean interceptBeforeRoute(String route, String params) {
        return false;
    }
}
