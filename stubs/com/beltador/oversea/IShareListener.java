// Stand-in for the share host's listener (com.beltador.oversea).
package com.beltador.oversea;

public interface IShareListener {
    void onSuccess();

    void onCancel();

    void onFailed(String msg);

    void onUninstalled(int type);
}
