package com.beltador.gamelib;

/** The legacy SDK's route dispatcher. No route has its handler here yet: each is answered as not supported. */
public class PCRouter {
    public static void router(String api, String json) {
        DALREMEX.getInstance().sendCB2Unity(api, "{\"ret\":-9,\"msg\":\"not support\"}");
    }
}
