/*
 * Declares what a push plugin answers: setup at application creation, registration, its device id
 * and tags.
 */
package com.beltador.gamelib.Plugin.base;

import android.app.Application;

/** The push plugin (id 3). */
public interface IPush {
    void onApplicationCreated(Application application);

    String getDeviceId();

    void onRegisterPush();

    void addTag(String[] tags);

    void removeTag(String[] tags);
}
