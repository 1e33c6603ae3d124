/*
 * Row holder whose preview uses the small image view, so the base class leaves the large and
 * medium views hidden.
 */
package com.bratetia.x3widget.configActivity.holder;

import android.view.View;

import com.bratetia.x3widget.R;

public class SmallWidgetConfigListItemHolder extends BaseWidgetConfigListItemHolder{
    public SmallWidgetConfigListItemHolder(View parent) {
        super(parent);
    }

    @Override
    protected int getUsingImageRId() {
        return  R.id.widget_config_item_small_img;
    }
}
