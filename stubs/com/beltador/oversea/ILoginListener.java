// Stand-in for the store, sign-in and share host (com.beltador.oversea):
// a sign-in's outcome.
package com.beltador.oversea;

public interface ILoginListener {
    void onLoginSuccess(String json);

    void onLoginCancel();

    void onLoginFailed(String errorMsg);

    void onLoginStateChanged(String state);
}
