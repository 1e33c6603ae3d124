/*
 * Medium-size variant of the config list adapter. It inflates the shared selected-item layout and
 * binds rows with a MediumWidgetConfigListItemHolder.
 */
package com.bratetia.x3widget.configActivity.adapter;

import android.content.Context;
import android.view.View;

import com.bratetia.x3widget.R;
import com.bratetia.x3widget.configActivity.holder.BaseWidgetConfigListItemHolder;
import com.bratetia.x3widget.configActivity.holder.MediumWidgetConfigListItemHolder;
import com.bratetia.x3widget.function.base.WidgetLocalData;

import java.util.List;

public class MediumWidgetConfigListAdapter extends BaseWidgetConfigListAdapter {
    public MediumWidgetConfigListAdapter(Context context, List<WidgetLocalData> list) {
        super(context, list);
    }

    @Override
    public int getItemResId() {
        // This override is public, which widens the base's protected access. The layout is the
        // same one the large and small adapters use.
        return R.layout.widget_config_selected_item;
    }

    @Override
    public BaseWidgetConfigListItemHolder createListItemHolder(View view) {
        return new MediumWidgetConfigListItemHolder(view);
    }
}
