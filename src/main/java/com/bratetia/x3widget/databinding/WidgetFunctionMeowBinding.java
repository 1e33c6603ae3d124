/*
 * Binds the views of the widget_function_meow layout into final, typed references, following the
 * same inflate-then-bind path as the home binding. Both inflate methods end in bind, which looks
 * up each id in field order. It returns a binding only when all ids are found, and otherwise
 * throws naming the first missing one. No state is kept besides the references the private
 * constructor sets once.
 */
package com.bratetia.x3widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bratetia.x3widget.R;

public final class WidgetFunctionMeowBinding implements ViewBinding {
  /**
   * Typed RelativeLayout because bind casts the given root to that type; reachable only through
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView centerPoint;

  @NonNull
  public final ImageView centerPointGif;

  @NonNull
  public final ImageView ivWidgetMeowBg;

  @NonNull
  public final ImageView ivWidgetMeowFrame;

  @NonNull
  public final ImageView ivWidgetMeowGif;

  @NonNull
  public final LinearLayout llWidgetMeowText;

  @NonNull
  public final TextView tvWidgetMeowOpendayText;

  @NonNull
  public final TextView tvWidgetMeowRefreshText;

  @NonNull
  public final TextView tvWidgetMeowText;

  /**
   * Shares the widget_function_btn_jump_app id with the home binding, but it is looked up only
   * inside this layout's root.
   */
  @NonNull
  public final ImageButton widgetFunctionBtnJumpApp;

  @NonNull
  public final Button widgetMeowRefreshBtn;

  /**
   * Only bind calls this, after every lookup has passed; the parameter order must match bind's
   * argument list, since adjacent ImageView and TextView parameters would accept a swap without a
   * compile error.
   */
  private WidgetFunctionMeowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView centerPoint, @NonNull ImageView centerPointGif,
      @NonNull ImageView ivWidgetMeowBg, @NonNull ImageView ivWidgetMeowFrame,
      @NonNull ImageView ivWidgetMeowGif, @NonNull LinearLayout llWidgetMeowText,
      @NonNull TextView tvWidgetMeowOpendayText, @NonNull TextView tvWidgetMeowRefreshText,
      @NonNull TextView tvWidgetMeowText, @NonNull ImageButton widgetFunctionBtnJumpApp,
      @NonNull Button widgetMeowRefreshBtn) {
    this.rootView = rootView;
    this.centerPoint = centerPoint;
    this.centerPointGif = centerPointGif;
    this.ivWidgetMeowBg = ivWidgetMeowBg;
    this.ivWidgetMeowFrame = ivWidgetMeowFrame;
    this.ivWidgetMeowGif = ivWidgetMeowGif;
    this.llWidgetMeowText = llWidgetMeowText;
    this.tvWidgetMeowOpendayText = tvWidgetMeowOpendayText;
    this.tvWidgetMeowRefreshText = tvWidgetMeowRefreshText;
    this.tvWidgetMeowText = tvWidgetMeowText;
    this.widgetFunctionBtnJumpApp = widgetFunctionBtnJumpApp;
    this.widgetMeowRefreshBtn = widgetMeowRefreshBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetFunctionMeowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetFunctionMeowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here and is done separately below, so attachToParent true needs a
    // non-null parent or addView is called on null.
    View root = inflater.inflate(R.layout.widget_function_meow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetFunctionMeowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error.
    int id;
    // A null lookup breaks out past the return with id still set to the failing id. Example: if
    // ll_widget_meow_text is missing, the five image lookups before it succeed, the sixth breaks,
    // the five lookups after it never run, and the error names ll_widget_meow_text.
    missingId: {
      id = R.id.center_point;
      ImageView centerPoint = rootView.findViewById(id);
      if (centerPoint == null) {
        break missingId;
      }

      id = R.id.center_pointGif;
      ImageView centerPointGif = rootView.findViewById(id);
      if (centerPointGif == null) {
        break missingId;
      }

      id = R.id.iv_widget_meow_bg;
      ImageView ivWidgetMeowBg = rootView.findViewById(id);
      if (ivWidgetMeowBg == null) {
        break missingId;
      }

      id = R.id.iv_widget_meow_frame;
      ImageView ivWidgetMeowFrame = rootView.findViewById(id);
      if (ivWidgetMeowFrame == null) {
        break missingId;
      }

      id = R.id.iv_widget_meow_gif;
      ImageView ivWidgetMeowGif = rootView.findViewById(id);
      if (ivWidgetMeowGif == null) {
        break missingId;
      }

      id = R.id.ll_widget_meow_text;
      LinearLayout llWidgetMeowText = rootView.findViewById(id);
      if (llWidgetMeowText == null) {
        break missingId;
      }

      id = R.id.tv_widget_meow_openday_text;
      TextView tvWidgetMeowOpendayText = rootView.findViewById(id);
      if (tvWidgetMeowOpendayText == null) {
        break missingId;
      }

      id = R.id.tv_widget_meow_refresh_text;
      TextView tvWidgetMeowRefreshText = rootView.findViewById(id);
      if (tvWidgetMeowRefreshText == null) {
        break missingId;
      }

      id = R.id.tv_widget_meow_text;
      TextView tvWidgetMeowText = rootView.findViewById(id);
      if (tvWidgetMeowText == null) {
        break missingId;
      }

      id = R.id.widget_function_btn_jump_app;
      ImageButton widgetFunctionBtnJumpApp = rootView.findViewById(id);
      if (widgetFunctionBtnJumpApp == null) {
        break missingId;
      }

      id = R.id.widget_meow_refresh_btn;
      Button widgetMeowRefreshBtn = rootView.findViewById(id);
      if (widgetMeowRefreshBtn == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; a root that is not a RelativeLayout fails at this
      // cast with ClassCastException, not with the missing-view error.
      return new WidgetFunctionMeowBinding((RelativeLayout) rootView, centerPoint, centerPointGif,
          ivWidgetMeowBg, ivWidgetMeowFrame, ivWidgetMeowGif, llWidgetMeowText,
          tvWidgetMeowOpendayText, tvWidgetMeowRefreshText, tvWidgetMeowText,
          widgetFunctionBtnJumpApp, widgetMeowRefreshBtn);
    }
    // Converts the failing id into its package:id/entry resource name for the message; throwing
    // ensures no binding with a null field is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
