/*
 * Row holder whose preview uses the large image view, so the base class leaves the medium and
 * small views hidden.
 */
package com.bratetia.x3widget.configActivity.holder;

import android.view.View;

import com.bratetia.x3widget.R;

public class LargeWidgetConfigListItemHolder extends BaseWidgetConfigListItemHolder{
    public LargeWidgetConfigListItemHolder(View parent) {
        super(parent);
    }

    @Override
    protected int getUsingImageRId() {
        return  R.id.widget_config_item_large_img;
    }
}
