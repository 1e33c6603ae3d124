/*
 * Holds typed references to the views of the widget_config_activity layout: back button, title bar
 * and title text, top and bottom divider lines, center layout, empty-state text, bottom text and
 * the widget list. inflate builds that layout and passes its root to bind. bind looks up every
 * view by id and either returns a finished binding or throws, naming the first id it could not
 * find. getRoot returns the layout's top RelativeLayout.
 */
package com.bratetia.x3widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bratetia.x3widget.R;

public final class WidgetConfigActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton widgetConfigBackBtn;

  @NonNull
  public final View widgetConfigBottomLine;

  @NonNull
  public final TextView widgetConfigBottomText;

  @NonNull
  public final RelativeLayout widgetConfigCenterLayout;

  @NonNull
  public final TextView widgetConfigEmptyText;

  @NonNull
  public final RelativeLayout widgetConfigTitleLayout;

  @NonNull
  public final TextView widgetConfigTitleTxt;

  @NonNull
  public final View widgetConfigTopLine;

  @NonNull
  public final ListView widgetConfigWidgetList;

  private WidgetConfigActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton widgetConfigBackBtn, @NonNull View widgetConfigBottomLine,
      @NonNull TextView widgetConfigBottomText, @NonNull RelativeLayout widgetConfigCenterLayout,
      @NonNull TextView widgetConfigEmptyText, @NonNull RelativeLayout widgetConfigTitleLayout,
      @NonNull TextView widgetConfigTitleTxt, @NonNull View widgetConfigTopLine,
      @NonNull ListView widgetConfigWidgetList) {
    this.rootView = rootView;
    this.widgetConfigBackBtn = widgetConfigBackBtn;
    this.widgetConfigBottomLine = widgetConfigBottomLine;
    this.widgetConfigBottomText = widgetConfigBottomText;
    this.widgetConfigCenterLayout = widgetConfigCenterLayout;
    this.widgetConfigEmptyText = widgetConfigEmptyText;
    this.widgetConfigTitleLayout = widgetConfigTitleLayout;
    this.widgetConfigTitleTxt = widgetConfigTitleTxt;
    this.widgetConfigTopLine = widgetConfigTopLine;
    this.widgetConfigWidgetList = widgetConfigWidgetList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the XML root's layout attributes are not turned into layout params
   * and the view is attached to nothing.
   */
  @NonNull
  public static WidgetConfigActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetConfigActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching: parent only supplies layout params here, and the view
    // is added by hand below so bind always gets the inflated root rather than parent, which
    // inflate would return with true.
    View root = inflater.inflate(R.layout.widget_config_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetConfigActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores the id before its lookup, so after a break id still names the first view
    // that was not found, and views after it are never searched.
    missingId: {
      id = R.id.widget_config_back_btn;
      ImageButton widgetConfigBackBtn = rootView.findViewById(id);
      if (widgetConfigBackBtn == null) {
        break missingId;
      }

      id = R.id.widget_config_bottom_line;
      View widgetConfigBottomLine = rootView.findViewById(id);
      if (widgetConfigBottomLine == null) {
        break missingId;
      }

      id = R.id.widget_config_bottom_text;
      TextView widgetConfigBottomText = rootView.findViewById(id);
      if (widgetConfigBottomText == null) {
        break missingId;
      }

      id = R.id.widget_config_center_layout;
      RelativeLayout widgetConfigCenterLayout = rootView.findViewById(id);
      if (widgetConfigCenterLayout == null) {
        break missingId;
      }

      id = R.id.widget_config_empty_text;
      TextView widgetConfigEmptyText = rootView.findViewById(id);
      if (widgetConfigEmptyText == null) {
        break missingId;
      }

      id = R.id.widget_config_title_layout;
      RelativeLayout widgetConfigTitleLayout = rootView.findViewById(id);
      if (widgetConfigTitleLayout == null) {
        break missingId;
      }

      id = R.id.widget_config_title_txt;
      TextView widgetConfigTitleTxt = rootView.findViewById(id);
      if (widgetConfigTitleTxt == null) {
        break missingId;
      }

      id = R.id.widget_config_top_line;
      View widgetConfigTopLine = rootView.findViewById(id);
      if (widgetConfigTopLine == null) {
        break missingId;
      }

      id = R.id.widget_config_widget_list;
      ListView widgetConfigWidgetList = rootView.findViewById(id);
      if (widgetConfigWidgetList == null) {
        break missingId;
      }

      // Reached only when all nine lookups found their view.
      return new WidgetConfigActivityBinding((RelativeLayout) rootView, widgetConfigBackBtn,
          widgetConfigBottomLine, widgetConfigBottomText, widgetConfigCenterLayout,
          widgetConfigEmptyText, widgetConfigTitleLayout, widgetConfigTitleTxt,
          widgetConfigTopLine, widgetConfigWidgetList);
    }
    // Example: if widget_config_bottom_line is absent, id still holds that id and the exception
    // message carries its full name in package:type/entry form from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
