package com.beltador.gamelib.router.interceptor;

/** A part that takes a route before PCRouter handles it, or a result before it goes to the game. */
public interface RouterInterceptor {
    void setInterception(String origin, String target, String params);

    /** The route's result (the content sent to the game); true: the interceptor answers it. */
    boolean intercept(String route, String routeContent);

    /** The game's route and its params; true: the interceptor answers the route itself. */
    boolean interceptBeforeRoute(String route, String params);
}
