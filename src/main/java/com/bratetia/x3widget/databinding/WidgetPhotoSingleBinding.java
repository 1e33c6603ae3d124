/*
 * Binds the views of the widget_photo_single layout under a RelativeLayout root: an
 * AdapterViewFlipper, an image, day and weekday text views, and an image button. inflate builds
 * the tree and calls bind, which resolves each view by id. It returns a binding only when all five
 * are found; otherwise it throws a NullPointerException naming the first missing id. The root
 * itself is exposed twice, through getRoot and through rlWidgetPhoto.
 */
package com.bratetia.x3widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bratetia.x3widget.R;

public final class WidgetPhotoSingleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdapterViewFlipper adapterWidgetPhoto;

  @NonNull
  public final ImageView ivWidgetPhoto1;

  /**
   * Same object as rootView; bind assigns both from the passed root without any id lookup.
   */
  @NonNull
  public final RelativeLayout rlWidgetPhoto;

  @NonNull
  public final TextView tvDaySingle;

  @NonNull
  public final TextView tvWeekDaySingle;

  @NonNull
  public final ImageButton widgetFunctionBtnJumpApp;

  private WidgetPhotoSingleBinding(@NonNull RelativeLayout rootView,
      @NonNull AdapterViewFlipper adapterWidgetPhoto, @NonNull ImageView ivWidgetPhoto1,
      @NonNull RelativeLayout rlWidgetPhoto, @NonNull TextView tvDaySingle,
      @NonNull TextView tvWeekDaySingle, @NonNull ImageButton widgetFunctionBtnJumpApp) {
    this.rootView = rootView;
    this.adapterWidgetPhoto = adapterWidgetPhoto;
    this.ivWidgetPhoto1 = ivWidgetPhoto1;
    this.rlWidgetPhoto = rlWidgetPhoto;
    this.tvDaySingle = tvDaySingle;
    this.tvWeekDaySingle = tvWeekDaySingle;
    this.widgetFunctionBtnJumpApp = widgetFunctionBtnJumpApp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPhotoSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPhotoSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView call below instead of by the inflater, so a true
    // flag with a null parent fails there.
    View root = inflater.inflate(R.layout.widget_photo_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPhotoSingleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order the fields are listed, and id is updated before each one. If both
    // the flipper and the button are missing, the break happens at the flipper, so only
    // adapter_widget_photo is named in the message.
    missingId: {
      id = R.id.adapter_widget_photo;
      AdapterViewFlipper adapterWidgetPhoto = rootView.findViewById(id);
      if (adapterWidgetPhoto == null) {
        break missingId;
      }

      id = R.id.iv_widget_photo_1;
      ImageView ivWidgetPhoto1 = rootView.findViewById(id);
      if (ivWidgetPhoto1 == null) {
        break missingId;
      }

      // Cast here rather than searched for, so id is not changed. A root of another type fails
      // with ClassCastException instead of the missing-view message.
      RelativeLayout rlWidgetPhoto = (RelativeLayout) rootView;

      id = R.id.tv_day_single;
      TextView tvDaySingle = rootView.findViewById(id);
      if (tvDaySingle == null) {
        break missingId;
      }

      id = R.id.tv_weekDay_single;
      TextView tvWeekDaySingle = rootView.findViewById(id);
      if (tvWeekDaySingle == null) {
        break missingId;
      }

      id = R.id.widget_function_btn_jump_app;
      ImageButton widgetFunctionBtnJumpApp = rootView.findViewById(id);
      if (widgetFunctionBtnJumpApp == null) {
        break missingId;
      }

      return new WidgetPhotoSingleBinding((RelativeLayout) rootView, adapterWidgetPhoto,
          ivWidgetPhoto1, rlWidgetPhoto, tvDaySingle, tvWeekDaySingle, widgetFunctionBtnJumpApp);
    }
    // Reached only through a break; getResourceName turns the last stored id into its full
    // resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
