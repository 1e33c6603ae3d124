/*
 * Routes XSdk requests to PCRouter and answers them asynchronously, using the static infoMap
 * shared by both paths. accept makes this router the DALREMEX listener by reflection, queues the
 * callback under the request's api name and calls PCRouter.router. onResult parses each result,
 * pops the oldest callback waiting for that api and answers it. Results with no waiting callback
 * go to the game through XSdk.pushGame.
 */
package com.dalmeto.sdk.adapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.beltador.gamelib.PCRouter;
import com.beltador.gamelib.DALREMEX;
import com.beltador.gamelib.callback.InteractiveListener;
import com.dalmeto.sdk.core.XSdk;
import com.dalmeto.sdk.core.api.Callback;
import com.dalmeto.sdk.core.api.IRouter;
import com.dalmeto.sdk.core.api.RouterRequest;
import com.dalmeto.sdk.core.api.RouterResponse;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SdkAdaptRouter implements InteractiveListener, IRouter {

    /**
     * 记录API和回调的关系
     */
    private static final Map<String, Queue<LegacyRouterInfo>> infoMap = new ConcurrentHashMap<>();

    @Override
    public boolean accept(RouterRequest request, Callback callback) {
        // Installs this router as the DALREMEX listener before routing, so the result of the call
        // below reaches onResult.
        setLegacyRouterResultListener(this);
        // Each api has a FIFO queue, so responses for one api are matched to requests in the order
        // accept received them. The callback is queued before routing, so a result delivered
        // synchronously by PCRouter.router can still find it.
        infoMap.computeIfAbsent(request.getApi(), api -> new ConcurrentLinkedQueue<>()).add(new LegacyRouterInfo(request, callback));
        PCRouter.router(request.getApi(), request.getJson());
        // Always true: every request is taken, and its answer arrives later through the callback.
        return true;
    }

    @Override
    public void preAccept(RouterRequest routerRequest) {
        // Do nothing
    }

    @Override
    public void postAccept(RouterResponse routerResponse) {
        // Do nothing
    }

    /**
     * Cached reflective handle to the DALREMEX listener field. It is volatile so a lookup done on
     * one thread is seen by others, and a race only repeats the search.
     */
    private static volatile Field field_DALREMEX_mListener = null;

    private static void setLegacyRouterResultListener(InteractiveListener l) {
        Field f = field_DALREMEX_mListener;
        if (f == null) {
            // Picks the first declared field whose type is exactly InteractiveListener; a field
            // declared with a subtype would not match.
            for (Field field : DALREMEX.class.getDeclaredFields()) {
                if (field.getType() == InteractiveListener.class) {
                    f = field_DALREMEX_mListener = field;
                    break;
                }
            }
        }

        // If no such field exists, nothing is installed and the method returns quietly.
        if (f == null) return;

        try {
            // Reading and replacing happen under the DALREMEX instance lock, so concurrent calls swap
            // the listener only once.
            synchronized (DALREMEX.getInstance()) {
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }

                InteractiveListener listener = (InteractiveListener) f.get(DALREMEX.getInstance());

                if (listener != l) {
                    DALREMEX.getInstance().setListener(l);
                }

                // A previous listener other than this router becomes the game callback, unless one
                // is already set, so it still receives the result strings.
                if (listener != null && listener != l && XSdk.getGameCallback() == null) {
                    XSdk.setGameCallback(listener::onResult);
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static class LegacyRouterInfo {
        RouterRequest request;
        Callback callback;

        public LegacyRouterInfo(RouterRequest request, Callback callback) {
            this.request = request;
            this.callback = callback;
        }
    }

    @Override
    public void onResult(String s) {
        JSONObject json = JSON.parseObject(s);
        String url = (String) json.get("url");
        String content = (String) json.get("content");

        // Results lacking url or content are dropped without answering any waiting request.
        if (url == null || content == null) {
            return;
        }

        // content holds the response fields. For example, {"ret":0,"msg":"ok","uid":"7"} gives ret
        // 0, msg "ok" and data {"uid":"7"}, because ret and msg are removed from the map.
        Map<String, Object> data = JSON.parseObject(content, MapReference.TYPE);
        int ret = (int) data.remove("ret");
        String msg = (String) data.remove("msg");

        // The oldest waiting request of the api is removed on delivery, so each request gets at most
        // one response.
        Queue<LegacyRouterInfo> waiting = infoMap.get(url);
        LegacyRouterInfo info = waiting == null ? null : waiting.poll();
        if (info != null) { // 返回对应业务请求的回调
            RouterResponse response = new RouterResponse.Builder().ret(ret).msg(msg)
                    .data(data).request(info.request).build();
            info.callback.onResponse(response);
        } else {    // 如果不是由Xsdk发起的，则调用XSdk.pushGame接口返回通知
            // Unmatched results get a built request that carries only the api, so the response
            // still names its source.
            RouterRequest request = new RouterRequest.Builder().api(url).build();
            RouterResponse response = new RouterResponse.Builder().ret(ret).msg(msg)
                    .data(data).request(request).build();
            XSdk.pushGame(response);
        }
    }

    private static class MapReference extends TypeReference<Map<String, Object>> {
        /**
         * The subclass captures Map<String, Object> as a generic type for fastjson; it is computed
         * once and reused.
         */
        private static final Type TYPE = new MapReference().getType();
    }
}
