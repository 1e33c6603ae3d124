package com.beltador.gamelib.ui.webview.web;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.beltador.gamelib.ui.webview.js.WebWindowController;

/**
 * The window of a page by its host: a dialog (WebManager) is dismissed, an activity (WebviewActivity) finished.
 * The page's script calls in on a thread of its own: showing and hiding go to the view's thread.
 */
public class WebWindowControllerFactory {
    public static WebWindowController getController(View view, Object host) {
        if (host instanceof Dialog) {
            Dialog dialog = (Dialog) host;
            return new WebWindowController() {
                public void close() {
                    dialog.dismiss();
                }

                public void show() {
                    view.post(dialog::show);
                }

                public void hide() {
                    view.post(dialog::hide);
                }
            };
        }
        Activity activity = host instanceof Activity ? (Activity) host : (Activity) view.getContext();
        return new WebWindowController() {
            public void close() {
                activity.finish();
            }

            public void show() {
                view.post(() -> view.setVisibility(View.VISIBLE));
            }

            public void hide() {
                view.post(() -> view.setVisibility(View.INVISIBLE));
            }
        };
    }
}
