// Stand-in for LitePal's database listener (see org.litepal.LitePal).
package org.litepal.tablemanager.callback;

public interface DatabaseListener {
    void onCreate();

    void onUpgrade(int oldVersion, int newVersion);
}
