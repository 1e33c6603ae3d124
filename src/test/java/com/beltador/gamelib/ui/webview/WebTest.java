/*
 * Robolectric tests of the in-app web page. Before each test a new GameHost opens the webview
 * route on a local URL and checks that the page load is reported. Tests then act on the page's
 * dialog through host commands: a title bar click, a JSON command from the page's script, a
 * permission grant. They check either the game's callback or the androidBridgeCallback script run
 * in the page. Two tests call the WebView's chrome and view clients directly through Robolectric
 * shadows and check the title bar and the error layout.
 */
package com.beltador.gamelib.ui.webview;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.beltador.gamelib.R;
import com.bratetia.x3.example.GameHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The in-app web page (papersdk://view/webview): its window, its title bar and the commands its script sends. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {
    private GameHost host;

    @Before
    public void openPage() throws Exception {
        host = new GameHost(System.out);
        host.start(Map.of());
        // The route's answer is the page load of the requested URL.
        assertEquals("page load http://127.0.0.1:1/page",
                host.answer("route papersdk://view/webview \"{\\\"url\\\":\\\"http://127.0.0.1:1/page\\\"}\""));
    }

    @Test
    public void exitFromTheTitleBarClosesThePageForTheGame() throws Exception {
        // The exit click tells the game through the webview/closed route with ret 0.
        assertEquals(GameHost.gameCallback("papersdk://view/webview/closed", "{\"ret\":0,\"msg\":\"success\"}"), host.answer("click paper_exit"));
    }

    @Test
    public void permissionIsAnsweredToThePageWhenTheUserGrantsIt() throws Exception {
        // The page asks for the camera. It gets its answer only at the grant, with granted and
        // requested true and ask false.
        host.run("js \"{\\\"id\\\":\\\"p\\\",\\\"name\\\":\\\"requestPermission\\\",\\\"args\\\":{\\\"permission\\\":\\\"android.permission.CAMERA\\\"}}\"");
        assertEquals("page script androidBridgeCallback({\"data\":{\"ask\":false,\"granted\":true,\"requested\":true},\"id\":\"p\",\"ret\":0})",
                host.answer("grant android.permission.CAMERA"));
    }

    @Test
    public void unknownCommandIsNotSupported() throws Exception {
        // An unknown command name is answered to the page, under the same id, with ret -9 "not
        // support".
        assertEquals("page script androidBridgeCallback({\"id\":\"u\",\"msg\":\"not support\",\"ret\":-9})",
                host.answer("js \"{\\\"id\\\":\\\"u\\\",\\\"name\\\":\\\"nothing\\\"}\""));
    }

    @Test
    public void pageShareIsAnsweredToThePageNotTheGame() throws Exception {
        // Share type 11 answers the page with ret 0, carrying the share's own result (-3, app
        // uninstalled) with its type and shareId.
        assertEquals("page script androidBridgeCallback({\"data\":{\"msg\":\"app uninstalled\",\"ret\":-3,\"shareId\":7,\"type\":11},\"id\":\"s\",\"msg\":\"success\",\"ret\":0})",
                host.answer("js \"{\\\"id\\\":\\\"s\\\",\\\"name\\\":\\\"share\\\",\\\"args\\\":{\\\"type\\\":11,\\\"shareId\\\":7}}\""));
        // No game callback names a share route.
        assertFalse(String.join("\n", host.callbacks).contains("papersdk://api/share"));
    }

    @Test
    public void titleBarShowsThePageProgress() {
        Dialog page = ShadowDialog.getLatestDialog();
        WebView webView = page.findViewById(R.id.paper_webview);
        // The chrome client is called directly with 40 percent, as a page load would report it.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(40, ((ProgressBar) page.findViewById(R.id.paper_progress_bar)).getProgress());
    }

    @Test
    public void aPageThatFailsToLoadShowsTheNetworkError() {
        Dialog page = ShadowDialog.getLatestDialog();
        WebView webView = page.findViewById(R.id.paper_webview);
        // Error -2 from the view client hides the WebView and shows the network error layout.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", "http://127.0.0.1:1/page");
        assertEquals(View.VISIBLE, page.findViewById(R.id.paper_layout_network_error).getVisibility());
        assertEquals(View.GONE, webView.getVisibility());
    }
}
