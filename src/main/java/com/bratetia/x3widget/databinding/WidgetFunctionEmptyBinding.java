/*
 * Holds typed references to the views of the widget_function_empty layout: a jump-to-app button, a
 * large, medium and small empty-state image and the layout holding the images. inflate builds the
 * layout and hands its root to bind. bind either returns a binding with all five views or throws,
 * naming the first one it could not find.
 */
package com.bratetia.x3widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bratetia.x3widget.R;

public final class WidgetFunctionEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton widgetFunctionBtnJumpApp;

  @NonNull
  public final ImageView widgetFunctionEmptyImgLarge;

  @NonNull
  public final ImageView widgetFunctionEmptyImgMedium;

  @NonNull
  public final ImageView widgetFunctionEmptyImgSmall;

  @NonNull
  public final RelativeLayout widgetFunctionImgLayout;

  private WidgetFunctionEmptyBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton widgetFunctionBtnJumpApp,
      @NonNull ImageView widgetFunctionEmptyImgLarge,
      @NonNull ImageView widgetFunctionEmptyImgMedium,
      @NonNull ImageView widgetFunctionEmptyImgSmall,
      @NonNull RelativeLayout widgetFunctionImgLayout) {
    this.rootView = rootView;
    this.widgetFunctionBtnJumpApp = widgetFunctionBtnJumpApp;
    this.widgetFunctionEmptyImgLarge = widgetFunctionEmptyImgLarge;
    this.widgetFunctionEmptyImgMedium = widgetFunctionEmptyImgMedium;
    this.widgetFunctionEmptyImgSmall = widgetFunctionEmptyImgSmall;
    this.widgetFunctionImgLayout = widgetFunctionImgLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetFunctionEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetFunctionEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the call returns the inflated layout root; a true request is
    // honoured by adding the root to parent afterwards.
    View root = inflater.inflate(R.layout.widget_function_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetFunctionEmptyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in a fixed order and id is set before each one, so when a view is missing the
    // break leaves that view's id for the error message.
    missingId: {
      id = R.id.widget_function_btn_jump_app;
      ImageButton widgetFunctionBtnJumpApp = rootView.findViewById(id);
      if (widgetFunctionBtnJumpApp == null) {
        break missingId;
      }

      id = R.id.widget_function_empty_img_large;
      ImageView widgetFunctionEmptyImgLarge = rootView.findViewById(id);
      if (widgetFunctionEmptyImgLarge == null) {
        break missingId;
      }

      id = R.id.widget_function_empty_img_medium;
      ImageView widgetFunctionEmptyImgMedium = rootView.findViewById(id);
      if (widgetFunctionEmptyImgMedium == null) {
        break missingId;
      }

      id = R.id.widget_function_empty_img_small;
      ImageView widgetFunctionEmptyImgSmall = rootView.findViewById(id);
      if (widgetFunctionEmptyImgSmall == null) {
        break missingId;
      }

      id = R.id.widget_function_img_layout;
      RelativeLayout widgetFunctionImgLayout = rootView.findViewById(id);
      if (widgetFunctionImgLayout == null) {
        break missingId;
      }

      // Only reached when all five views were found; the root is cast to RelativeLayout here, so a
      // root of another type fails at this point.
      return new WidgetFunctionEmptyBinding((RelativeLayout) rootView, widgetFunctionBtnJumpApp,
          widgetFunctionEmptyImgLarge, widgetFunctionEmptyImgMedium, widgetFunctionEmptyImgSmall,
          widgetFunctionImgLayout);
    }
    // For example, a layout lacking widget_function_empty_img_small reaches this point with that
    // id, and the exception text carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
