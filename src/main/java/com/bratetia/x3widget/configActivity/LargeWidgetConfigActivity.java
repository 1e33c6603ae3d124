/*
 * Configuration screen for large widgets. It fills the base activity's hooks with the Large type,
 * the shared config layout and list id, and the large-size adapter.
 */
package com.bratetia.x3widget.configActivity;

import com.bratetia.x3widget.PFWidgetType;
import com.bratetia.x3widget.R;
import com.bratetia.x3widget.configActivity.adapter.BaseWidgetConfigListAdapter;
import com.bratetia.x3widget.configActivity.adapter.LargeWidgetConfigListAdapter;
import com.bratetia.x3widget.function.base.WidgetLocalData;

import java.util.List;

public class LargeWidgetConfigActivity extends BaseWidgetConfigActivity {

    @Override
    protected PFWidgetType getWidgetType() {
        // Decides which title row, which data list and which provider class the base activity
        // uses.
        return PFWidgetType.Large;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.widget_config_activity;
    }

    @Override
    protected int getListViewResId() {
        return R.id.widget_config_widget_list;
    }

    @Override
    protected BaseWidgetConfigListAdapter getWidgetConfigListAdapter(List<WidgetLocalData> dataList) {
        return new LargeWidgetConfigListAdapter(getApplicationContext(), dataList);
    }
}
