package com.beltador.gamelib.ui.webview.js;

/** The window a page is shown in. */
public interface WebWindowController {
    void close();

    void show();

    void hide();
}
