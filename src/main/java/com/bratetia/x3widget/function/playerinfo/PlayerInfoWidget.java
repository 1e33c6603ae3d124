/*
 * Draws the player-info widget. It sorts the saved rows, fills four title and value slots by
 * index, then sets the name, uid, stamina and refresh text, and wires the stamina refresh button.
 * Sorting must come first, because it turns expired or overdue rows into their shown form and sets
 * the order in which the slots are filled.
 */
package com.bratetia.x3widget.function.playerinfo;

import android.content.Context;

import com.bratetia.x3widget.PFWidgetType;
import com.bratetia.x3widget.R;
import com.bratetia.x3widget.UITextConst;
import com.bratetia.x3widget.function.base.BaseWidget;
import com.bratetia.x3widget.function.base.WidgetLocalData;

public class PlayerInfoWidget extends BaseWidget {
    static String TAG = "PlayerInfoWidget";
    private final PlayerInfoLocalData playerInfoLocalData;

    public PlayerInfoWidget(PFWidgetType widgetType, WidgetLocalData widgetLocalData, int appWidgetId, Context context) {
        super(widgetType,widgetLocalData, appWidgetId, context);
        this.playerInfoLocalData = (PlayerInfoLocalData) widgetLocalData;
    }

    @Override
    public void updateWidgetUI(boolean manualRefresh) {
        this.playerInfoLocalData.sort();
        // All four slots are written each time; slots with no row get empty strings.
        for(int i=0; i < 4 ; i++){
            setTextViewTextByIndex(i);
        }
        setTextViewText(R.id.widget_player_info_name, playerInfoLocalData.playerName, false);
        setTextViewText(R.id.widget_player_info_uid, playerInfoLocalData.playerShowUid, false);
        setTextViewText(R.id.widget_player_info_power, this.playerInfoLocalData.getPowerValueStr(), false);
        setTextViewText(R.id.widget_playerinfo_refresh_text, UITextConst.getRefreshTxt(), false);
        this.doDiyRefreshWidget(R.id.widget_player_info_power_refresh_btn);
    }

    private void setTextViewTextByIndex(int index){
        // View ids are looked up by name, so the layout needs ids title1 to title4 and value1 to
        // value4. getIdentifier returns 0 for a name it cannot find.
        int showTextViewId = context.getResources().getIdentifier("widget_player_info_title" + (index + 1), "id" , context.getPackageName());
        int valueTextViewId = context.getResources().getIdentifier("widget_player_info_value" + (index + 1), "id" , context.getPackageName());
        String tittleStr = this.playerInfoLocalData.getTittleContentByIndex(index);
        String valueStr = this.playerInfoLocalData.getValueContentByIndex(index);
        boolean isExpiration = this.playerInfoLocalData.isItemExpiration(index);
        // Expired rows show the shared expired text instead of their value; for example, a row
        // with expirationTime 1 always shows it.
        String finalValue = isExpiration? UITextConst.getPlayerInfoExpiredText() : valueStr;
        setTextViewText(showTextViewId, tittleStr, false, isExpiration);
        setTextViewText(valueTextViewId, finalValue, !isExpiration, isExpiration);
    }

    @Override
    public int getLayoutId(PFWidgetType widgetType) {
        return R.layout.widget_function_player_info;
    }

    @Override
    public int getButtonResId(PFWidgetType widgetType) {
        return R.id.widget_function_btn_jump_app;
    }
}
