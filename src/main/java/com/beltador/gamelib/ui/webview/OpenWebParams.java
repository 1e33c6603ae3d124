package com.beltador.gamelib.ui.webview;

/** What a page is opened with (papersdk://view/webview, the web checkout): its url, whether the page takes the login, the title bar. */
public class OpenWebParams {
    private String url;
    private String isLogin;
    private boolean showNavigationBar = true;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }

    public boolean isShowNavigationBar() {
        return showNavigationBar;
    }

    public void setShowNavigationBar(boolean showNavigationBar) {
        this.showNavigationBar = showNavigationBar;
    }
}
