/*
 * Fans out each WebChromeClient callback to an ordered collection of child clients, and is itself
 * a Collection so children can be added and removed through it. Notification callbacks reach each
 * child in iteration order. Boolean callbacks stop at the first child that returns true, and
 * otherwise fall back to the base class or to false. Getter callbacks return the first non-null
 * value a child gives. Permission requests are offered by reflection to each child's own
 * dispatchPermissionRequest and are denied when no child claims them; the backing collection's
 * iteration order is the dispatch order.
 */
package com.beltador.gamelib.ui.webview.web;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.beltador.eki_library.log.PGLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * A client added twice sits in the default ArrayList twice and gets every notification twice.
 * Adding or removing children from inside a callback changes the collection while these loops
 * iterate it, and with the default ArrayList that throws ConcurrentModificationException.
 */
public class GameWebChromeClient extends WebChromeClient implements Collection<WebChromeClient> {
    /**
     * Backing collection for every dispatch loop and every Collection method; the reference is
     * final, so only its contents change.
     */
    private final Collection<WebChromeClient> clients;

    public GameWebChromeClient() {
        clients = new ArrayList<>();
    }

    /**
     * Stores the caller's collection itself, so changes made through either reference show up in
     * dispatch; a null argument makes the first callback or Collection call throw
     * NullPointerException.
     */
    public GameWebChromeClient(Collection<WebChromeClient> clients) {
        this.clients = clients;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        for (WebChromeClient client : clients) {
            client.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        for (WebChromeClient client : clients) {
            client.onReceivedTitle(view, title);
        }
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        for (WebChromeClient client : clients) {
            client.onReceivedIcon(view, icon);
        }
    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        for (WebChromeClient client : clients) {
            client.onReceivedTouchIconUrl(view, url, precomposed);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Every child receives the same view and the same CustomViewCallback object.
        for (WebChromeClient client : clients) {
            client.onShowCustomView(view, callback);
        }
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        for (WebChromeClient client : clients) {
            client.onShowCustomView(view, requestedOrientation, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        for (WebChromeClient client : clients) {
            client.onHideCustomView();
        }
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // The first child returning true claims the new window and later children are not asked;
        // with no claim, the base WebChromeClient answer is returned.
        for (WebChromeClient client : clients) {
            if (client.onCreateWindow(view, isDialog, isUserGesture, resultMsg)) {
                return true;
            }
        }
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onRequestFocus(WebView view) {
        for (WebChromeClient client : clients) {
            client.onRequestFocus(view);
        }
    }

    @Override
    public void onCloseWindow(WebView window) {
        for (WebChromeClient client : clients) {
            client.onCloseWindow(window);
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Same first-true rule: with children [A returns false, B returns true, C], A and B are
        // called, C is skipped and the result is true.
        for (WebChromeClient client : clients) {
            if (client.onJsAlert(view, url, message, result)) {
                return true;
            }
        }
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        for (WebChromeClient client : clients) {
            if (client.onJsConfirm(view, url, message, result)) {
                return true;
            }
        }
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        for (WebChromeClient client : clients) {
            if (client.onJsPrompt(view, url, message, defaultValue, result)) {
                return true;
            }
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        // Unlike the alert, confirm and prompt handlers, an unclaimed beforeunload returns false
        // directly instead of asking the base class.
        for (WebChromeClient client : clients) {
            if (client.onJsBeforeUnload(view, url, message, result)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        for (WebChromeClient client : clients) {
            client.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // The same GeolocationPermissions.Callback is handed to every child.
        for (WebChromeClient client : clients) {
            client.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        for (WebChromeClient client : clients) {
            client.onGeolocationPermissionsHidePrompt();
        }
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // Children are asked in turn, and the loop stops at the first one whose
        // dispatchPermissionRequest returns true.
        for (WebChromeClient client : clients) {
            try {
                // getDeclaredMethod only sees a method declared in the child's own runtime class,
                // not one inherited from a superclass; when it is missing, NoSuchMethodException
                // is logged and the next child is tried.
                Method dispatchPermissionRequest = client.getClass().getDeclaredMethod("dispatchPermissionRequest", PermissionRequest.class);
                dispatchPermissionRequest.setAccessible(true);
                // The result passes through String.valueOf and parseBoolean, so only a value
                // printing as "true" in any case counts as handled; a null result becomes "null",
                // which reads as false.
                if (Boolean.parseBoolean(String.valueOf(dispatchPermissionRequest.invoke(client, request)))) {
                    return;
                }
            } catch (NoSuchMethodException e) {
                PGLog.w("override default behavior in \"public boolean dispatchPermissionRequest(PermissionRequest request)\" \n" + e);
            } catch (Exception e) {
                PGLog.w(e);
            }
        }
        // Reached when no child claimed the request, including when the collection is empty, so
        // the request is then denied.
        dispatchPermissionRequest(request);
    }

    /**
     * Default handler: denies whatever the page asks for and reports the request as handled; an
     * exception from deny is logged, not thrown.
     */
    public boolean dispatchPermissionRequest(PermissionRequest request) {
        try {
            request.deny();
        } catch (Exception e) {
            PGLog.w(e);
        }
        return true;
    }

    @Override
    public void onPermissionRequestCanceled(PermissionRequest request) {
        for (WebChromeClient client : clients) {
            client.onPermissionRequestCanceled(request);
        }
    }

    @Override
    public boolean onJsTimeout() {
        for (WebChromeClient client : clients) {
            // The first child returning true claims the timeout; false when none does.
            if (client.onJsTimeout()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        for (WebChromeClient client : clients) {
            client.onConsoleMessage(message, lineNumber, sourceID);
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        for (WebChromeClient client : clients) {
            // A console message stops at the first child returning true; false tells the WebView
            // that no one consumed it.
            if (client.onConsoleMessage(consoleMessage)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        for (WebChromeClient client : clients) {
            // The first child with a non-null poster wins, and the progress view below follows the
            // same rule; null means no child supplied one.
            Bitmap bitmap = client.getDefaultVideoPoster();
            if (bitmap != null) {
                return bitmap;
            }
        }
        return null;
    }

    @Override
    public View getVideoLoadingProgressView() {
        for (WebChromeClient client : clients) {
            View view = client.getVideoLoadingProgressView();
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    @Override
    public void getVisitedHistory(ValueCallback<String[]> callback) {
        for (WebChromeClient client : clients) {
            // The same ValueCallback goes to every child.
            client.getVisitedHistory(callback);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        for (WebChromeClient client : clients) {
            // The first child returning true owns the file chooser; false tells the WebView that
            // no chooser was shown.
            if (client.onShowFileChooser(webView, filePathCallback, fileChooserParams)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The Collection methods below forward to the backing collection, so its rules on order,
     * duplicates and nulls apply unchanged.
     */
    @Override
    public int size() {
        return clients.size();
    }

    @Override
    public boolean isEmpty() {
        return clients.isEmpty();
    }

    @Override
    public boolean contains(Object o) {
        return clients.contains(o);
    }

    @Override
    public Iterator<WebChromeClient> iterator() {
        return clients.iterator();
    }

    @Override
    public Object[] toArray() {
        return clients.toArray();
    }

    @Override
    public <T> T[] toArray(T[] ts) {
        return clients.toArray(ts);
    }

    /**
     * A null element accepted here would make the next dispatch loop throw NullPointerException
     * when it calls a method on that element.
     */
    @Override
    public boolean add(WebChromeClient webChromeClient) {
        return clients.add(webChromeClient);
    }

    @Override
    public boolean remove(Object o) {
        return clients.remove(o);
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        return clients.containsAll(collection);
    }

    @Override
    public boolean addAll(Collection<? extends WebChromeClient> collection) {
        return clients.addAll(collection);
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        return clients.removeAll(collection);
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        return clients.retainAll(collection);
    }

    @Override
    public void clear() {
        clients.clear();
    }
}
