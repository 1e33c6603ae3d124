/*
 * Updates the TLog record for a home widget. It accepts only HomeInfoLocalData and returns false
 * for any other type, including null. Otherwise it passes the character's manId, the inherited
 * refreshDate and playerUid to TLogMgr and returns that call's result.
 */
package com.bratetia.x3widget.function.home;

import com.bratetia.x3widget.TLogMgr;
import com.bratetia.x3widget.function.base.WidgetLocalData;
import com.bratetia.x3widget.function.base.WidgetTLogData;

/**
 * Description: 小组件主屏幕展示数据的tlog数据实体类
 */

public class HomeTLogData extends WidgetTLogData {

    @Override
    public boolean refresh(WidgetLocalData widgetLocalData) {

        if (!(widgetLocalData instanceof HomeInfoLocalData)) {
            return false;
        }

        HomeInfoLocalData homeInfoLocalData = (HomeInfoLocalData) widgetLocalData;
        return TLogMgr.getInstance().addOrRefreshDate(homeInfoLocalData.manId, refreshDate, widgetLocalData.playerUid);
    }
}
