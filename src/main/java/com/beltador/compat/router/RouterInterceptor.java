package com.beltador.compat.router;

/** The older form of a route interceptor: true from either method takes the route or result. */
public interface RouterInterceptor {
    boolean interceptOnEnter(String route, String params);

    boolean interceptOnResult(String route, String params);
}
