/*
 * Fills one list row from a saved widget entry: widget name, player nickname, player id and a
 * single preview image. The constructor hides the large, medium and small image views, then shows
 * the one the subclass picks through getUsingImageRId. refreshUI sets the texts and then the
 * picture on that view. The picture is a loaded bitmap when one is available, otherwise a default
 * resource.
 */
package com.bratetia.x3widget.configActivity.holder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetia.x3widget.LocaleMgr;
import com.bratetia.x3widget.PFWidgetType;
import com.bratetia.x3widget.R;
import com.bratetia.x3widget.function.base.WidgetLocalData;
import com.bratetia.x3widget.module.bitmap.BitmapMgr;
import com.bratetia.x3widget.util.ResUtil;
import com.bratetia.x3widget.util.StringUtil;

/**
 * 列表样式中的配置项
 */
public abstract class BaseWidgetConfigListItemHolder {

    private final static String TAG = BaseWidgetConfigListItemHolder.class.getSimpleName();

    private final TextView textViewWidgetName;
    private final TextView textViewNickName;
    private final TextView textViewPlayerId;
    private final ImageView usingImageView;

    /**
     * getUsingImageRId runs here, before any subclass field is assigned, so implementations must
     * return a value without relying on subclass state; the shown subclasses return R constants.
     */
    public BaseWidgetConfigListItemHolder(View parent) {
        //先隐藏所有尺寸的图片，只显示子类指定的那一个
        parent.findViewById(R.id.widget_config_item_large_img).setVisibility(View.GONE);
        parent.findViewById(R.id.widget_config_item_medium_img).setVisibility(View.GONE);
        parent.findViewById(R.id.widget_config_item_small_img).setVisibility(View.GONE);
        textViewWidgetName = parent.findViewById(R.id.widget_config_item_desc);
        textViewNickName = parent.findViewById(R.id.widget_config_item_nick_name);
        textViewPlayerId = parent.findViewById(R.id.widget_config_item_player_uid);
        // For the shown subclasses the chosen id is one of the three views hidden above, so this
        // must come after the hides or no preview would be visible.
        usingImageView = parent.findViewById(getUsingImageRId());
        usingImageView.setVisibility(View.VISIBLE);
    }

    public void refreshUI(WidgetLocalData widgetLocalData) {
        textViewWidgetName.setText(widgetLocalData.widgetName);
        textViewNickName.setText(widgetLocalData.playerName);
        textViewPlayerId.setText(widgetLocalData.playerShowUid);

        // An empty imgName skips the load and leaves bitmap null, which makes refreshImage use the
        // default picture.
        Bitmap bitmap = null;
        if (!StringUtil.isEmpty(widgetLocalData.imgName)) {
            bitmap = BitmapMgr.getInstance().load(widgetLocalData.imgName, widgetLocalData.imageHash, null);
        }

        PFWidgetType pfWidgetType = widgetLocalData.parseToWidgetType();
        refreshImage(pfWidgetType, bitmap);
    }

    /**
     * A null bitmap, whether from a missing name or from a load that returned null, falls back to
     * a default drawable chosen by widget type and the current language from LocaleMgr.
     */
    private void refreshImage(PFWidgetType pfWidgetType, Bitmap bitmap) {
        if(bitmap != null){
            usingImageView.setImageBitmap(bitmap);
        }else{
            int defaultResId = ResUtil.getDefaultResId(pfWidgetType, LocaleMgr.getInstance().getPfLanguageType());
            usingImageView.setImageResource(defaultResId);
        }
    }

    protected abstract  int getUsingImageRId();
}
