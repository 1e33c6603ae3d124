package com.beltador.gamelib.ui.webview.js.command;

import android.content.Context;

import com.beltador.gamelib.ui.webview.IJsBridge;
import com.beltador.gamelib.ui.webview.js.JsParameter;

/** A command the page runs by its name (CommandManager); it answers the page through the bridge. */
public abstract class BaseJsCommand {
    public abstract void execute(Context context, IJsBridge bridge, JsParameter parameter);
}
