/*
 * Binds the views of the widget_photo_single_fast layout: an AdapterViewFlipper, an image, day and
 * weekday text views and an image button, all under a RelativeLayout root. inflate builds the tree
 * from the layout, optionally adds it to a parent, and passes the root to bind. bind resolves the
 * five child views by id in a fixed order and returns a binding holding all of them. If one is
 * absent, it throws a NullPointerException naming the first missing id. rlWidgetPhoto and getRoot
 * both return the root itself.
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

public final class WidgetPhotoSingleFastBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdapterViewFlipper adapterWidgetPhoto;

  @NonNull
  public final ImageView ivWidgetPhoto1;

  /**
   * Holds the root view again; bind passes the same cast object for this field and for rootView.
   */
  @NonNull
  public final RelativeLayout rlWidgetPhoto;

  @NonNull
  public final TextView tvDaySingle;

  @NonNull
  public final TextView tvWeekDaySingle;

  @NonNull
  public final ImageButton widgetFunctionBtnJumpApp;

  private WidgetPhotoSingleFastBinding(@NonNull RelativeLayout rootView,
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
  public static WidgetPhotoSingleFastBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the returned root is standalone and its XML layout
    // attributes get no parent to produce layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPhotoSingleFastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, and attaching happens through addView below, so attachToParent
    // set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_photo_single_fast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPhotoSingleFastBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is written before every findViewById, so after a break it names the first absent view.
    // For example, a tree that has the flipper and image but lacks tv_day_single exits at the
    // third lookup, and the weekday text and button are never searched.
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

      // No search and no change to id; the passed root is cast, so a root that is not a
      // RelativeLayout raises ClassCastException here.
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

      return new WidgetPhotoSingleFastBinding((RelativeLayout) rootView, adapterWidgetPhoto,
          ivWidgetPhoto1, rlWidgetPhoto, tvDaySingle, tvWeekDaySingle, widgetFunctionBtnJumpApp);
    }
    // Only a break reaches this point; the stored id is turned into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
