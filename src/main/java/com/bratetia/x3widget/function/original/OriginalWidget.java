/*
 * Drives a placeholder widget that shows only a default image and an app-launch button. Among the
 * small, medium and large image views, it shows only the one matching the widget type's value and
 * hides the other two. Each of the three views gets a default image chosen by widget type and the
 * current language.
 */
package com.bratetia.x3widget.function.original;

import android.content.Context;
import android.view.View;

import com.bratetia.x3widget.LocaleMgr;
import com.bratetia.x3widget.PFLanguageType;
import com.bratetia.x3widget.PFWidgetType;
import com.bratetia.x3widget.R;
import com.bratetia.x3widget.function.base.BaseWidget;
import com.bratetia.x3widget.function.base.WidgetLocalData;
import com.bratetia.x3widget.util.ResUtil;

public class OriginalWidget extends BaseWidget {
	/**
	 * Image views ordered so that index + 1 matches the widget type value: value 1 is small, 2 is
	 * medium, 3 is large.
	 */
	static int[] Empty_Img_Res_Id = new int[]{
			R.id.widget_function_empty_img_small,
			R.id.widget_function_empty_img_medium,
			R.id.widget_function_empty_img_large
	};

	public OriginalWidget(PFWidgetType type, WidgetLocalData widgetLocalData, int appWidgetId, Context context){
		super(type, widgetLocalData, appWidgetId, context);
	}

	@Override
	public int getLayoutId(PFWidgetType widgetType) {
		return R.layout.widget_function_empty;
	}

	@Override
	public int getButtonResId(PFWidgetType widgetType) {
		return R.id.widget_function_btn_jump_app;
	}

	@Override
	public void updateWidgetUI(boolean manualRefresh) {
		int length = Empty_Img_Res_Id.length;
		for (int index = 0; index < length; index++) {
			// For example, value 2 shows only the medium view. A value outside 1 to 3 hides all
			// three.
			int visibility = (widgetType.getValue() == index + 1) ? View.VISIBLE : View.GONE;
			int layoutResId = Empty_Img_Res_Id[index];
			remoteViews.setViewVisibility(layoutResId, visibility);

			PFLanguageType pfLanguageType = LocaleMgr.getInstance().getPfLanguageType();
			// Hidden views also get this image, so every view carries the same default resource.
			int resId = ResUtil.getDefaultResId(widgetType, pfLanguageType);
			remoteViews.setImageViewResource(layoutResId, resId);
		}
	}
}
