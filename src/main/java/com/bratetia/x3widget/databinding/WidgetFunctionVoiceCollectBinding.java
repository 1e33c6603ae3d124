/*
 * Binds R.layout.widget_function_voice_collect to an object with thirteen child views found by id
 * and the RelativeLayout root behind getRoot. Calling code may inflate the layout through either
 * inflate overload or pass an existing tree to bind; every path ends in bind. bind fills the
 * fields only when each lookup succeeds, otherwise it throws a NullPointerException naming the
 * first absent id. It carries the same views as WidgetFunctionVoiceCollect2Binding plus
 * widgetVoiceCollectSafeArea, whose lookup sits between the refresh button and the temp
 * LinearLayout.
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

public final class WidgetFunctionVoiceCollectBinding implements ViewBinding {
  /**
   * The RelativeLayout that bind received, exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llVoiceCollectText;

  @NonNull
  public final TextView tvVoiceCollectContent;

  @NonNull
  public final TextView tvVoiceCollectDay;

  @NonNull
  public final TextView tvVoiceCollectSource;

  @NonNull
  public final TextView tvVoiceCollectWeekday;

  @NonNull
  public final TextView tvWidgetRefreshText;

  @NonNull
  public final ImageButton widgetFunctionBtnJumpApp;

  @NonNull
  public final ImageView widgetVoiceCollectBg;

  @NonNull
  public final ImageView widgetVoiceCollectFrame;

  @NonNull
  public final ImageView widgetVoiceCollectFrame1;

  @NonNull
  public final Button widgetVoiceCollectRefreshBtn;

  /**
   * A required RelativeLayout; a layout without this id cannot be bound here even if it has every
   * other view.
   */
  @NonNull
  public final RelativeLayout widgetVoiceCollectSafeArea;

  @NonNull
  public final LinearLayout widgetVoiceCollectTempLinearLayout;

  /**
   * Private, so each instance comes from bind with all thirteen views already checked non-null.
   */
  private WidgetFunctionVoiceCollectBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llVoiceCollectText, @NonNull TextView tvVoiceCollectContent,
      @NonNull TextView tvVoiceCollectDay, @NonNull TextView tvVoiceCollectSource,
      @NonNull TextView tvVoiceCollectWeekday, @NonNull TextView tvWidgetRefreshText,
      @NonNull ImageButton widgetFunctionBtnJumpApp, @NonNull ImageView widgetVoiceCollectBg,
      @NonNull ImageView widgetVoiceCollectFrame, @NonNull ImageView widgetVoiceCollectFrame1,
      @NonNull Button widgetVoiceCollectRefreshBtn,
      @NonNull RelativeLayout widgetVoiceCollectSafeArea,
      @NonNull LinearLayout widgetVoiceCollectTempLinearLayout) {
    this.rootView = rootView;
    this.llVoiceCollectText = llVoiceCollectText;
    this.tvVoiceCollectContent = tvVoiceCollectContent;
    this.tvVoiceCollectDay = tvVoiceCollectDay;
    this.tvVoiceCollectSource = tvVoiceCollectSource;
    this.tvVoiceCollectWeekday = tvVoiceCollectWeekday;
    this.tvWidgetRefreshText = tvWidgetRefreshText;
    this.widgetFunctionBtnJumpApp = widgetFunctionBtnJumpApp;
    this.widgetVoiceCollectBg = widgetVoiceCollectBg;
    this.widgetVoiceCollectFrame = widgetVoiceCollectFrame;
    this.widgetVoiceCollectFrame1 = widgetVoiceCollectFrame1;
    this.widgetVoiceCollectRefreshBtn = widgetVoiceCollectRefreshBtn;
    this.widgetVoiceCollectSafeArea = widgetVoiceCollectSafeArea;
    this.widgetVoiceCollectTempLinearLayout = widgetVoiceCollectTempLinearLayout;
  }

  /**
   * Returns the view passed to bind, so it is the same object a caller inflated or supplied.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, leaving the root without parent-generated layout
   * params.
   */
  @NonNull
  public static WidgetFunctionVoiceCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetFunctionVoiceCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root, which
    // bind needs; with true it would return parent and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.widget_function_voice_collect, parent, false);
    // The addView call requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a view is missing, bind throws after the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static WidgetFunctionVoiceCollectBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still held in "id".
    int id;
    // Each failed check breaks here; the code after the block is reached only that way, since
    // success returns inside it.
    missingId: {
      // Order matters for the error: with both ll_voice_collect_text and
      // widget_voice_collect_safe_area missing, only ll_voice_collect_text is reported, because
      // the break happens on the first.
      id = R.id.ll_voice_collect_text;
      LinearLayout llVoiceCollectText = rootView.findViewById(id);
      if (llVoiceCollectText == null) {
        break missingId;
      }

      id = R.id.tv_voice_collect_content;
      TextView tvVoiceCollectContent = rootView.findViewById(id);
      if (tvVoiceCollectContent == null) {
        break missingId;
      }

      id = R.id.tv_voice_collect_day;
      TextView tvVoiceCollectDay = rootView.findViewById(id);
      if (tvVoiceCollectDay == null) {
        break missingId;
      }

      id = R.id.tv_voice_collect_source;
      TextView tvVoiceCollectSource = rootView.findViewById(id);
      if (tvVoiceCollectSource == null) {
        break missingId;
      }

      id = R.id.tv_voice_collect_weekday;
      TextView tvVoiceCollectWeekday = rootView.findViewById(id);
      if (tvVoiceCollectWeekday == null) {
        break missingId;
      }

      id = R.id.tv_widget_refresh_text;
      TextView tvWidgetRefreshText = rootView.findViewById(id);
      if (tvWidgetRefreshText == null) {
        break missingId;
      }

      id = R.id.widget_function_btn_jump_app;
      ImageButton widgetFunctionBtnJumpApp = rootView.findViewById(id);
      if (widgetFunctionBtnJumpApp == null) {
        break missingId;
      }

      id = R.id.widget_voice_collect_bg;
      ImageView widgetVoiceCollectBg = rootView.findViewById(id);
      if (widgetVoiceCollectBg == null) {
        break missingId;
      }

      id = R.id.widget_voice_collect_frame;
      ImageView widgetVoiceCollectFrame = rootView.findViewById(id);
      if (widgetVoiceCollectFrame == null) {
        break missingId;
      }

      id = R.id.widget_voice_collect_frame1;
      ImageView widgetVoiceCollectFrame1 = rootView.findViewById(id);
      if (widgetVoiceCollectFrame1 == null) {
        break missingId;
      }

      id = R.id.widget_voice_collect_refresh_btn;
      Button widgetVoiceCollectRefreshBtn = rootView.findViewById(id);
      if (widgetVoiceCollectRefreshBtn == null) {
        break missingId;
      }

      id = R.id.widget_voice_collect_safe_area;
      // The assignment casts the generic findViewById result to RelativeLayout, so a view of an
      // unrelated class under this id throws ClassCastException rather than a missing-view error.
      RelativeLayout widgetVoiceCollectSafeArea = rootView.findViewById(id);
      if (widgetVoiceCollectSafeArea == null) {
        break missingId;
      }

      id = R.id.widget_voice_collect_temp_linear_layout;
      LinearLayout widgetVoiceCollectTempLinearLayout = rootView.findViewById(id);
      if (widgetVoiceCollectTempLinearLayout == null) {
        break missingId;
      }

      // All thirteen lookups succeeded by this point; a root that is not a RelativeLayout throws
      // ClassCastException at the cast.
      return new WidgetFunctionVoiceCollectBinding((RelativeLayout) rootView, llVoiceCollectText,
          tvVoiceCollectContent, tvVoiceCollectDay, tvVoiceCollectSource, tvVoiceCollectWeekday,
          tvWidgetRefreshText, widgetFunctionBtnJumpApp, widgetVoiceCollectBg,
          widgetVoiceCollectFrame, widgetVoiceCollectFrame1, widgetVoiceCollectRefreshBtn,
          widgetVoiceCollectSafeArea, widgetVoiceCollectTempLinearLayout);
    }
    // Converts the id left from the failing lookup into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown unchecked, naming only the first missing view; any later missing ones surface after
    // that one is added to the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
