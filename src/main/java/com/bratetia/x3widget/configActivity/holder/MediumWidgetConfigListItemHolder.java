/*
 * Row holder whose preview uses the medium image view, so the base class leaves the large and
 * small views hidden.
 */
package com.bratetia.x3widget.configActivity.holder;

import android.view.View;

import com.bratetia.x3widget.R;

public class MediumWidgetConfigListItemHolder extends BaseWidgetConfigListItemHolder{
    public MediumWidgetConfigListItemHolder(View parent) {
        super(parent);
    }

    @Override
    protected int getUsingImageRId() {
        return  R.id.widget_config_item_medium_img;
    }
}
