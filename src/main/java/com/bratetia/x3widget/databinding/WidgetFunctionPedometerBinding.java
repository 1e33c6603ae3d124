/*
 * Wraps an inflated widget_function_pedometer layout, whose root must be a RelativeLayout, and
 * exposes its twenty required child views as typed final fields. Both inflate overloads lead into
 * bind. bind looks up each view by id in a fixed order and throws on the first one that is absent,
 * so a binding object exists only when every view was found. Callers either inflate through this
 * class or pass an already inflated root to bind, then read views directly from the fields and
 * getRoot.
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

/**
 * Implements ViewBinding so generic code can treat the object as a view holder whose getRoot is
 * the layout's top view; no field can change after construction.
 */
public final class WidgetFunctionPedometerBinding implements ViewBinding {
  /**
   * Kept as RelativeLayout because bind casts the passed root to that type before constructing, so
   * this field is never a looser View.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public view field is final and set once by the private constructor, which only bind
   * calls after a null check on each lookup, so none of them holds null.
   */
  @NonNull
  public final ImageView centerPointGif;

  @NonNull
  public final ImageView ivWidgetPedometerBg;

  @NonNull
  public final ImageView ivWidgetPedometerFrame;

  @NonNull
  public final ImageView ivWidgetPedometerGif;

  @NonNull
  public final LinearLayout llWidgetPedometerCalorie;

  @NonNull
  public final LinearLayout llWidgetPedometerDistance;

  @NonNull
  public final LinearLayout llWidgetPedometerRefreshArea;

  @NonNull
  public final LinearLayout llWidgetPedometerStats;

  @NonNull
  public final TextView tvWidgetPedometerCalorieLabel;

  @NonNull
  public final TextView tvWidgetPedometerCalorieUnit;

  @NonNull
  public final TextView tvWidgetPedometerCalorieValue;

  @NonNull
  public final TextView tvWidgetPedometerDistanceLabel;

  @NonNull
  public final TextView tvWidgetPedometerDistanceUnit;

  @NonNull
  public final TextView tvWidgetPedometerDistanceValue;

  @NonNull
  public final TextView tvWidgetPedometerRefreshText;

  @NonNull
  public final TextView tvWidgetPedometerSteps;

  @NonNull
  public final TextView tvWidgetPedometerStepsLabel;

  @NonNull
  public final TextView tvWidgetPedometerTip;

  @NonNull
  public final ImageButton widgetFunctionBtnJumpApp;

  @NonNull
  public final Button widgetPedometerRefreshBtn;

  /**
   * Private so that only bind can build instances; it does no checking itself and just stores each
   * argument, relying on bind to have rejected nulls first.
   */
  private WidgetFunctionPedometerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView centerPointGif, @NonNull ImageView ivWidgetPedometerBg,
      @NonNull ImageView ivWidgetPedometerFrame, @NonNull ImageView ivWidgetPedometerGif,
      @NonNull LinearLayout llWidgetPedometerCalorie,
      @NonNull LinearLayout llWidgetPedometerDistance,
      @NonNull LinearLayout llWidgetPedometerRefreshArea,
      @NonNull LinearLayout llWidgetPedometerStats, @NonNull TextView tvWidgetPedometerCalorieLabel,
      @NonNull TextView tvWidgetPedometerCalorieUnit,
      @NonNull TextView tvWidgetPedometerCalorieValue,
      @NonNull TextView tvWidgetPedometerDistanceLabel,
      @NonNull TextView tvWidgetPedometerDistanceUnit,
      @NonNull TextView tvWidgetPedometerDistanceValue,
      @NonNull TextView tvWidgetPedometerRefreshText, @NonNull TextView tvWidgetPedometerSteps,
      @NonNull TextView tvWidgetPedometerStepsLabel, @NonNull TextView tvWidgetPedometerTip,
      @NonNull ImageButton widgetFunctionBtnJumpApp, @NonNull Button widgetPedometerRefreshBtn) {
    this.rootView = rootView;
    this.centerPointGif = centerPointGif;
    this.ivWidgetPedometerBg = ivWidgetPedometerBg;
    this.ivWidgetPedometerFrame = ivWidgetPedometerFrame;
    this.ivWidgetPedometerGif = ivWidgetPedometerGif;
    this.llWidgetPedometerCalorie = llWidgetPedometerCalorie;
    this.llWidgetPedometerDistance = llWidgetPedometerDistance;
    this.llWidgetPedometerRefreshArea = llWidgetPedometerRefreshArea;
    this.llWidgetPedometerStats = llWidgetPedometerStats;
    this.tvWidgetPedometerCalorieLabel = tvWidgetPedometerCalorieLabel;
    this.tvWidgetPedometerCalorieUnit = tvWidgetPedometerCalorieUnit;
    this.tvWidgetPedometerCalorieValue = tvWidgetPedometerCalorieValue;
    this.tvWidgetPedometerDistanceLabel = tvWidgetPedometerDistanceLabel;
    this.tvWidgetPedometerDistanceUnit = tvWidgetPedometerDistanceUnit;
    this.tvWidgetPedometerDistanceValue = tvWidgetPedometerDistanceValue;
    this.tvWidgetPedometerRefreshText = tvWidgetPedometerRefreshText;
    this.tvWidgetPedometerSteps = tvWidgetPedometerSteps;
    this.tvWidgetPedometerStepsLabel = tvWidgetPedometerStepsLabel;
    this.tvWidgetPedometerTip = tvWidgetPedometerTip;
    this.widgetFunctionBtnJumpApp = widgetFunctionBtnJumpApp;
    this.widgetPedometerRefreshBtn = widgetPedometerRefreshBtn;
  }

  /**
   * Narrows the ViewBinding return type from View to RelativeLayout, so callers get the root's
   * concrete type without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and attachToParent false, so the returned root is detached and gets no
   * layout params generated from a parent.
   */
  @NonNull
  public static WidgetFunctionPedometerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since it is dereferenced to add the
   * view.
   */
  @NonNull
  public static WidgetFunctionPedometerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even if the caller asked to attach; passing parent
    // still lets LayoutInflater generate matching layout params for the root, and attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.widget_function_pedometer, parent, false);
    // Attaching here rather than through inflate keeps root as the layout's own top view, because
    // LayoutInflater returns the parent instead of the inflated view when it attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws while the root has already been added to
    // parent.
    return bind(root);
  }

  /**
   * Looks up each required view under rootView with findViewById, which also matches rootView
   * itself. It returns a binding only if all twenty are present and otherwise throws
   * NullPointerException naming the first missing id.
   */
  @NonNull
  public static WidgetFunctionPedometerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view leaves the block with that id.
    int id;
    // The only ways out of this labeled block are the return at its end or a break on a null
    // lookup, so the code after the block runs only when a view is missing.
    missingId: {
      // Lookups run in this fixed order, so when several views are absent the error names the
      // earliest one. For example, if both the bg and tip views are gone, the break happens here
      // at iv_widget_pedometer_bg and the tip is never checked.
      id = R.id.center_pointGif;
      ImageView centerPointGif = rootView.findViewById(id);
      if (centerPointGif == null) {
        break missingId;
      }

      id = R.id.iv_widget_pedometer_bg;
      ImageView ivWidgetPedometerBg = rootView.findViewById(id);
      if (ivWidgetPedometerBg == null) {
        break missingId;
      }

      id = R.id.iv_widget_pedometer_frame;
      ImageView ivWidgetPedometerFrame = rootView.findViewById(id);
      if (ivWidgetPedometerFrame == null) {
        break missingId;
      }

      id = R.id.iv_widget_pedometer_gif;
      ImageView ivWidgetPedometerGif = rootView.findViewById(id);
      if (ivWidgetPedometerGif == null) {
        break missingId;
      }

      id = R.id.ll_widget_pedometer_calorie;
      LinearLayout llWidgetPedometerCalorie = rootView.findViewById(id);
      if (llWidgetPedometerCalorie == null) {
        break missingId;
      }

      id = R.id.ll_widget_pedometer_distance;
      LinearLayout llWidgetPedometerDistance = rootView.findViewById(id);
      if (llWidgetPedometerDistance == null) {
        break missingId;
      }

      id = R.id.ll_widget_pedometer_refresh_area;
      LinearLayout llWidgetPedometerRefreshArea = rootView.findViewById(id);
      if (llWidgetPedometerRefreshArea == null) {
        break missingId;
      }

      id = R.id.ll_widget_pedometer_stats;
      LinearLayout llWidgetPedometerStats = rootView.findViewById(id);
      if (llWidgetPedometerStats == null) {
        break missingId;
      }

      id = R.id.tv_widget_pedometer_calorie_label;
      TextView tvWidgetPedometerCalorieLabel = rootView.findViewById(id);
      if (tvWidgetPedometerCalorieLabel == null) {
        break missingId;
      }

      id = R.id.tv_widget_pedometer_calorie_unit;
      TextView tvWidgetPedometerCalorieUnit = rootView.findViewById(id);
      if (tvWidgetPedometerCalorieUnit == null) {
        break missingId;
      }

      id = R.id.tv_widget_pedometer_calorie_value;
      TextView tvWidgetPedometerCalorieValue = rootView.findViewById(id);
      if (tvWidgetPedometerCalorieValue == null) {
        break missingId;
      }

      id = R.id.tv_widget_pedometer_distance_label;
      TextView tvWidgetPedometerDistanceLabel = rootView.findViewById(id);
      if (tvWidgetPedometerDistanceLabel == null) {
        break missingId;
      }

      id = R.id.tv_widget_pedometer_distance_unit;
      TextView tvWidgetPedometerDistanceUnit = rootView.findViewById(id);
      if (tvWidgetPedometerDistanceUnit == null) {
        break missingId;
      }

      id = R.id.tv_widget_pedometer_distance_value;
      TextView tvWidgetPedometerDistanceValue = rootView.findViewById(id);
      if (tvWidgetPedometerDistanceValue == null) {
        break missingId;
      }

      id = R.id.tv_widget_pedometer_refresh_text;
      TextView tvWidgetPedometerRefreshText = rootView.findViewById(id);
      if (tvWidgetPedometerRefreshText == null) {
        break missingId;
      }

      id = R.id.tv_widget_pedometer_steps;
      TextView tvWidgetPedometerSteps = rootView.findViewById(id);
      if (tvWidgetPedometerSteps == null) {
        break missingId;
      }

      id = R.id.tv_widget_pedometer_steps_label;
      TextView tvWidgetPedometerStepsLabel = rootView.findViewById(id);
      if (tvWidgetPedometerStepsLabel == null) {
        break missingId;
      }

      id = R.id.tv_widget_pedometer_tip;
      TextView tvWidgetPedometerTip = rootView.findViewById(id);
      if (tvWidgetPedometerTip == null) {
        break missingId;
      }

      id = R.id.widget_function_btn_jump_app;
      ImageButton widgetFunctionBtnJumpApp = rootView.findViewById(id);
      if (widgetFunctionBtnJumpApp == null) {
        break missingId;
      }

      // This is the last of the twenty checks; reaching the return below means every local is
      // non-null.
      id = R.id.widget_pedometer_refresh_btn;
      Button widgetPedometerRefreshBtn = rootView.findViewById(id);
      if (widgetPedometerRefreshBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout, even when
      // every child view was found.
      return new WidgetFunctionPedometerBinding((RelativeLayout) rootView, centerPointGif,
          ivWidgetPedometerBg, ivWidgetPedometerFrame, ivWidgetPedometerGif,
          llWidgetPedometerCalorie, llWidgetPedometerDistance, llWidgetPedometerRefreshArea,
          llWidgetPedometerStats, tvWidgetPedometerCalorieLabel, tvWidgetPedometerCalorieUnit,
          tvWidgetPedometerCalorieValue, tvWidgetPedometerDistanceLabel,
          tvWidgetPedometerDistanceUnit, tvWidgetPedometerDistanceValue,
          tvWidgetPedometerRefreshText, tvWidgetPedometerSteps, tvWidgetPedometerStepsLabel,
          tvWidgetPedometerTip, widgetFunctionBtnJumpApp, widgetPedometerRefreshBtn);
    }
    // getResourceName turns the numeric id left by the failed lookup into its full
    // package:type/entry name, so the message shows a readable id instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
