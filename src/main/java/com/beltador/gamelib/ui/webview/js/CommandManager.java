/*
 * A single instance maps three command names to BaseJsCommand objects. execute looks the name up
 * there first, then falls back to a switch that calls the bridge directly, and returns whether the
 * name was handled. In the switch, only getLaunchParameters answers the page itself, through
 * sendToWeb with the command's id.
 */
package com.beltador.gamelib.ui.webview.js;

import android.content.Context;

import com.beltador.gamelib.ui.webview.IJsBridge;
import com.beltador.gamelib.ui.webview.JSCallbackBean;
import com.beltador.gamelib.ui.webview.js.command.BaseJsCommand;
import com.beltador.gamelib.ui.webview.js.command.PayResultFromWebCommand;
import com.beltador.gamelib.ui.webview.js.command.RequestPermissionCommand;
import com.beltador.gamelib.ui.webview.js.command.SendPayParamsCommand;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs the command a page sends by its name: the registered commands, then the page's own actions
 * on the bridge (share, back, closePage, refreshPage, show, hide, getLaunchParameters). False for a
 * name it does not know.
 */
public class CommandManager {
    /**
     * Created eagerly, so the map is filled once in the constructor and afterwards only read.
     */
    private static final CommandManager INSTANCE = new CommandManager();
    private final Map<String, BaseJsCommand> commands = new HashMap<>();

    private CommandManager() {
        commands.put("payResultFromWeb", new PayResultFromWebCommand());
        commands.put("sendPayParams", new SendPayParamsCommand());
        commands.put("requestPermission", new RequestPermissionCommand());
    }

    public static CommandManager getInstance() {
        return INSTANCE;
    }

    public boolean execute(Context context, IJsBridge bridge, JsParameter parameter) {
        String name = parameter.getName();
        // A null name skips the map lookup and goes straight to the switch.
        BaseJsCommand command = name == null ? null : commands.get(name);
        if (command != null) {
            command.execute(context, bridge, parameter);
            return true;
        }
        // String.valueOf turns a null name into the text "null", so the switch never throws on a
        // null string. That text matches no case and gives false.
        switch (String.valueOf(name)) {
            case "share":
                // The command's id is passed on as the share's handleId, together with the raw
                // args text.
                bridge.share(parameter.getId(), parameter.getArgs());
                return true;
            case "back":
                bridge.back();
                return true;
            case "closePage":
                bridge.closePage();
                return true;
            case "refreshPage":
                bridge.refreshPage();
                return true;
            case "show":
                bridge.show();
                return true;
            case "hide":
                bridge.hide();
                return true;
            case "getLaunchParameters": {
                JSCallbackBean bean = new JSCallbackBean(parameter.getId());
                // ret stays at 0 and msg is "success", so the page gets its id back with ret 0 and
                // the launch parameters as data.
                bean.setMsg("success");
                bean.setData(bridge.getLaunchParameters());
                bridge.sendToWeb(bean);
                return true;
            }
            default:
                return false;
        }
    }
}
