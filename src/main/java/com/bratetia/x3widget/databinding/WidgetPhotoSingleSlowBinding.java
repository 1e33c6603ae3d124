/*
 * Binds the views of the widget_photo_single_slow layout under a RelativeLayout root: an
 * AdapterViewFlipper, an image, day and weekday text views and an image button. inflate builds the
 * tree, optionally adds it to a parent, and hands the root to bind. bind looks up the five child
 * views by id one after another and returns a binding with all of them set. It throws a
 * NullPointerException naming the first id it cannot find. The root itself is reachable through
 * both getRoot and rlWidgetPhoto.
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

public final class WidgetPhotoSingleSlowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdapterViewFlipper adapterWidgetPhoto;

  @NonNull
  public final ImageView ivWidgetPhoto1;

  /**
   * The same object as rootView; bind takes both from the single cast of the passed root.
   */
  @NonNull
  public final RelativeLayout rlWidgetPhoto;

  @NonNull
  public final TextView tvDaySingle;

  @NonNull
  public final TextView tvWeekDaySingle;

  @NonNull
  public final ImageButton widgetFunctionBtnJumpApp;

  private WidgetPhotoSingleSlowBinding(@NonNull RelativeLayout rootView,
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
  public static WidgetPhotoSingleSlowBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root is returned detached, and its layout attributes are not
    // turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPhotoSingleSlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the addView call below does it when attachToParent is
    // true, and that call needs parent to be non-null.
    View root = inflater.inflate(R.layout.widget_photo_single_slow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPhotoSingleSlowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is set before each lookup, a break leaves it pointing at the first view not
    // found. For example, if only widget_function_btn_jump_app is missing, all four earlier
    // lookups succeed and the message names that button.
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

      // The root is cast, not searched for, and id is left as it was; a root of another type fails
      // with ClassCastException rather than the missing-view message.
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

      return new WidgetPhotoSingleSlowBinding((RelativeLayout) rootView, adapterWidgetPhoto,
          ivWidgetPhoto1, rlWidgetPhoto, tvDaySingle, tvWeekDaySingle, widgetFunctionBtnJumpApp);
    }
    // Reached only by a break out of the labeled block; getResourceName maps the stored id to its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
