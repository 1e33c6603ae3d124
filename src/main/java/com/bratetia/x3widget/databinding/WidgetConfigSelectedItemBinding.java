/*
 * Holds typed references to the views of the widget_config_selected_item layout: an image frame,
 * the large, medium and small image views, and the description, nickname and player id texts.
 * These are the same ids that BaseWidgetConfigListItemHolder looks up. inflate creates the layout
 * and passes it to bind. bind resolves each view in turn, returning the binding when all are
 * present and throwing with the name of the first absent id otherwise.
 */
package com.bratetia.x3widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bratetia.x3widget.R;

public final class WidgetConfigSelectedItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout widgetConfigImgLayout;

  @NonNull
  public final TextView widgetConfigItemDesc;

  @NonNull
  public final ImageView widgetConfigItemLargeImg;

  @NonNull
  public final ImageView widgetConfigItemMediumImg;

  @NonNull
  public final TextView widgetConfigItemNickName;

  @NonNull
  public final TextView widgetConfigItemPlayerUid;

  @NonNull
  public final ImageView widgetConfigItemSmallImg;

  private WidgetConfigSelectedItemBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout widgetConfigImgLayout, @NonNull TextView widgetConfigItemDesc,
      @NonNull ImageView widgetConfigItemLargeImg, @NonNull ImageView widgetConfigItemMediumImg,
      @NonNull TextView widgetConfigItemNickName, @NonNull TextView widgetConfigItemPlayerUid,
      @NonNull ImageView widgetConfigItemSmallImg) {
    this.rootView = rootView;
    this.widgetConfigImgLayout = widgetConfigImgLayout;
    this.widgetConfigItemDesc = widgetConfigItemDesc;
    this.widgetConfigItemLargeImg = widgetConfigItemLargeImg;
    this.widgetConfigItemMediumImg = widgetConfigItemMediumImg;
    this.widgetConfigItemNickName = widgetConfigItemNickName;
    this.widgetConfigItemPlayerUid = widgetConfigItemPlayerUid;
    this.widgetConfigItemSmallImg = widgetConfigItemSmallImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attaching; the root keeps no layout params from any
   * container.
   */
  @NonNull
  public static WidgetConfigSelectedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetConfigSelectedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the layout root itself; attaching is done
    // below only when asked, so bind always sees the layout root.
    View root = inflater.inflate(R.layout.widget_config_selected_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetConfigSelectedItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before every findViewById, so breaking out leaves it pointing at the missing
    // view; for example, a layout without widget_config_item_medium_img stops there and never
    // checks the nickname, uid or small image views.
    missingId: {
      id = R.id.widget_config_img_layout;
      FrameLayout widgetConfigImgLayout = rootView.findViewById(id);
      if (widgetConfigImgLayout == null) {
        break missingId;
      }

      id = R.id.widget_config_item_desc;
      TextView widgetConfigItemDesc = rootView.findViewById(id);
      if (widgetConfigItemDesc == null) {
        break missingId;
      }

      id = R.id.widget_config_item_large_img;
      ImageView widgetConfigItemLargeImg = rootView.findViewById(id);
      if (widgetConfigItemLargeImg == null) {
        break missingId;
      }

      id = R.id.widget_config_item_medium_img;
      ImageView widgetConfigItemMediumImg = rootView.findViewById(id);
      if (widgetConfigItemMediumImg == null) {
        break missingId;
      }

      id = R.id.widget_config_item_nick_name;
      TextView widgetConfigItemNickName = rootView.findViewById(id);
      if (widgetConfigItemNickName == null) {
        break missingId;
      }

      id = R.id.widget_config_item_player_uid;
      TextView widgetConfigItemPlayerUid = rootView.findViewById(id);
      if (widgetConfigItemPlayerUid == null) {
        break missingId;
      }

      id = R.id.widget_config_item_small_img;
      ImageView widgetConfigItemSmallImg = rootView.findViewById(id);
      if (widgetConfigItemSmallImg == null) {
        break missingId;
      }

      // All seven child views were found, so every public field is non-null.
      return new WidgetConfigSelectedItemBinding((RelativeLayout) rootView, widgetConfigImgLayout,
          widgetConfigItemDesc, widgetConfigItemLargeImg, widgetConfigItemMediumImg,
          widgetConfigItemNickName, widgetConfigItemPlayerUid, widgetConfigItemSmallImg);
    }
    // The message is built from the resource name of the first missing id, not from its number, so
    // the failure names the absent view directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
