/*
 * Wraps an inflated widget_function_pedometer_small layout, whose root must be a RelativeLayout,
 * and exposes its nineteen required child views as typed final fields. It looks up the same ids as
 * WidgetFunctionPedometerBinding except the tip text view, which this binding neither looks up nor
 * requires. Both inflate overloads end in bind, which checks every view in a fixed order and
 * throws on the first absent one, so an instance exists only when all were found.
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
 * Implements ViewBinding, so code written against that interface can reach the top view through
 * getRoot; every field is final, so the object is fixed once built.
 */
public final class WidgetFunctionPedometerSmallBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the root to that class before calling the
   * constructor.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * None of the public view fields can be null: the constructor is private and its only caller,
   * bind, rejects each null lookup before reaching it.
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
  public final ImageButton widgetFunctionBtnJumpApp;

  @NonNull
  public final Button widgetPedometerRefreshBtn;

  /**
   * Stores the nineteen views and the root as given, without checks; correctness of the non-null
   * annotations depends on bind being the only caller.
   */
  private WidgetFunctionPedometerSmallBinding(@NonNull RelativeLayout rootView,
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
      @NonNull TextView tvWidgetPedometerStepsLabel,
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
    this.widgetFunctionBtnJumpApp = widgetFunctionBtnJumpApp;
    this.widgetPedometerRefreshBtn = widgetPedometerRefreshBtn;
  }

  /**
   * Returns the concrete RelativeLayout instead of the plain View that ViewBinding declares,
   * sparing callers a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the root comes back detached and without
   * parent-derived layout params.
   */
  @NonNull
  public static WidgetFunctionPedometerSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true it is used directly to add the
   * root.
   */
  @NonNull
  public static WidgetFunctionPedometerSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is hard-wired to false so the inflater returns the layout's own root; parent is
    // still passed so that root receives layout params suited to that parent.
    View root = inflater.inflate(R.layout.widget_function_pedometer_small, parent, false);
    // Adding the view by hand keeps root pointing at the inflated top view, which is what bind
    // needs to search and cast.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a failed lookup leaves the root attached to parent while
    // the exception propagates.
    return bind(root);
  }

  /**
   * Searches rootView and its descendants for each of the nineteen ids. It returns a binding only
   * when every lookup succeeds and otherwise throws NullPointerException naming the first id that
   * came back null.
   */
  @NonNull
  public static WidgetFunctionPedometerSmallBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view leaves the block with that id.
    int id;
    // The block exits either through the return at its end or through a break on a null view, so
    // the statements after it handle only the missing-view case.
    missingId: {
      // Lookups run in this order and stop at the first null. If both the frame and steps views
      // are absent, the error names iv_widget_pedometer_frame, because the steps lookup is never
      // reached.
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

      id = R.id.widget_function_btn_jump_app;
      ImageButton widgetFunctionBtnJumpApp = rootView.findViewById(id);
      if (widgetFunctionBtnJumpApp == null) {
        break missingId;
      }

      // This is the final check; once it passes, all nineteen locals are non-null and the return
      // below runs.
      id = R.id.widget_pedometer_refresh_btn;
      Button widgetPedometerRefreshBtn = rootView.findViewById(id);
      if (widgetPedometerRefreshBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a RelativeLayout,
      // regardless of whether the children were found.
      return new WidgetFunctionPedometerSmallBinding((RelativeLayout) rootView, centerPointGif,
          ivWidgetPedometerBg, ivWidgetPedometerFrame, ivWidgetPedometerGif,
          llWidgetPedometerCalorie, llWidgetPedometerDistance, llWidgetPedometerRefreshArea,
          llWidgetPedometerStats, tvWidgetPedometerCalorieLabel, tvWidgetPedometerCalorieUnit,
          tvWidgetPedometerCalorieValue, tvWidgetPedometerDistanceLabel,
          tvWidgetPedometerDistanceUnit, tvWidgetPedometerDistanceValue,
          tvWidgetPedometerRefreshText, tvWidgetPedometerSteps, tvWidgetPedometerStepsLabel,
          widgetFunctionBtnJumpApp, widgetPedometerRefreshBtn);
    }
    // id still holds the value assigned just before the failed lookup; getResourceName expands it
    // to its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
