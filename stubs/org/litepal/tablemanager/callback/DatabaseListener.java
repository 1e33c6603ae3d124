package org.litepal.tablemanager.callback;

/** Stand-in for LitePal's database listener (see org.litepal.LitePal). */
public interface DatabaseListener {
    void onCreate();

    void onUpgrade(int oldVersion, int newVersion);
}
