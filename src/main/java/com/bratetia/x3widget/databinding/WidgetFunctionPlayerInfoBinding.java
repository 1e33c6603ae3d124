/*
 * Wraps the view tree of R.layout.widget_function_player_info in an object whose public final
 * fields hold nineteen child views found by id, with the RelativeLayout root kept behind getRoot.
 * Both inflate overloads build the tree with a LayoutInflater and hand it to bind. bind is the
 * only caller of the private constructor, so a caller gets either a binding with every field set
 * or an exception. bind looks the ids up in a fixed order inside a labeled block and stops at the
 * first one not found, turning it into a NullPointerException that names the missing resource.
 * Instances hold nothing beyond these references.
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

public final class WidgetFunctionPlayerInfoBinding implements ViewBinding {
  /**
   * The view given to bind, cast to RelativeLayout; it stays private and reaches callers only
   * through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout section2;

  @NonNull
  public final LinearLayout section3;

  @NonNull
  public final ImageButton widgetFunctionBtnJumpApp;

  @NonNull
  public final ImageView widgetFunctionEmptyImgMedium;

  @NonNull
  public final RelativeLayout widgetFunctionLayoutMain1;

  @NonNull
  public final RelativeLayout widgetLayoutPlayerInfo;

  @NonNull
  public final TextView widgetPlayerInfoName;

  @NonNull
  public final TextView widgetPlayerInfoPower;

  /**
   * Declared as a Button, unlike the ImageButton in widgetFunctionBtnJumpApp; the view under this
   * id in the layout must be a Button or a subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final Button widgetPlayerInfoPowerRefreshBtn;

  /**
   * Titles and values come in four numbered pairs, each looked up by its own id, and bind requires
   * all eight to be present.
   */
  @NonNull
  public final TextView widgetPlayerInfoTitle1;

  @NonNull
  public final TextView widgetPlayerInfoTitle2;

  @NonNull
  public final TextView widgetPlayerInfoTitle3;

  @NonNull
  public final TextView widgetPlayerInfoTitle4;

  @NonNull
  public final TextView widgetPlayerInfoUid;

  @NonNull
  public final TextView widgetPlayerInfoValue1;

  @NonNull
  public final TextView widgetPlayerInfoValue2;

  @NonNull
  public final TextView widgetPlayerInfoValue3;

  @NonNull
  public final TextView widgetPlayerInfoValue4;

  @NonNull
  public final TextView widgetPlayerinfoRefreshText;

  /**
   * Private, so bind is the only caller, and it passes arguments only after every lookup returned
   * non-null; the NonNull annotations on the fields rest on that.
   */
  private WidgetFunctionPlayerInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout section2, @NonNull LinearLayout section3,
      @NonNull ImageButton widgetFunctionBtnJumpApp, @NonNull ImageView widgetFunctionEmptyImgMedium,
      @NonNull RelativeLayout widgetFunctionLayoutMain1,
      @NonNull RelativeLayout widgetLayoutPlayerInfo, @NonNull TextView widgetPlayerInfoName,
      @NonNull TextView widgetPlayerInfoPower, @NonNull Button widgetPlayerInfoPowerRefreshBtn,
      @NonNull TextView widgetPlayerInfoTitle1, @NonNull TextView widgetPlayerInfoTitle2,
      @NonNull TextView widgetPlayerInfoTitle3, @NonNull TextView widgetPlayerInfoTitle4,
      @NonNull TextView widgetPlayerInfoUid, @NonNull TextView widgetPlayerInfoValue1,
      @NonNull TextView widgetPlayerInfoValue2, @NonNull TextView widgetPlayerInfoValue3,
      @NonNull TextView widgetPlayerInfoValue4, @NonNull TextView widgetPlayerinfoRefreshText) {
    this.rootView = rootView;
    this.section2 = section2;
    this.section3 = section3;
    this.widgetFunctionBtnJumpApp = widgetFunctionBtnJumpApp;
    this.widgetFunctionEmptyImgMedium = widgetFunctionEmptyImgMedium;
    this.widgetFunctionLayoutMain1 = widgetFunctionLayoutMain1;
    this.widgetLayoutPlayerInfo = widgetLayoutPlayerInfo;
    this.widgetPlayerInfoName = widgetPlayerInfoName;
    this.widgetPlayerInfoPower = widgetPlayerInfoPower;
    this.widgetPlayerInfoPowerRefreshBtn = widgetPlayerInfoPowerRefreshBtn;
    this.widgetPlayerInfoTitle1 = widgetPlayerInfoTitle1;
    this.widgetPlayerInfoTitle2 = widgetPlayerInfoTitle2;
    this.widgetPlayerInfoTitle3 = widgetPlayerInfoTitle3;
    this.widgetPlayerInfoTitle4 = widgetPlayerInfoTitle4;
    this.widgetPlayerInfoUid = widgetPlayerInfoUid;
    this.widgetPlayerInfoValue1 = widgetPlayerInfoValue1;
    this.widgetPlayerInfoValue2 = widgetPlayerInfoValue2;
    this.widgetPlayerInfoValue3 = widgetPlayerInfoValue3;
    this.widgetPlayerInfoValue4 = widgetPlayerInfoValue4;
    this.widgetPlayerinfoRefreshText = widgetPlayerinfoRefreshText;
  }

  /**
   * Returns the same object that bind received, already typed as RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so no parent layout params are generated for the root.
   */
  @NonNull
  public static WidgetFunctionPlayerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced for addView.
   */
  @NonNull
  public static WidgetFunctionPlayerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build matching layout params for the root, but
    // attachToRoot is always false here; inflate with true would return the parent instead, so
    // attaching is done separately and bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.widget_function_player_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a required view is missing the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required ids, not only one made by inflate;
   * findViewById also matches rootView itself.
   */
  @NonNull
  public static WidgetFunctionPlayerInfoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still held in "id".
    int id;
    // The label shares its name with the String declared after the block; Java keeps labels and
    // variables in separate namespaces, so they do not clash.
    missingId: {
      // Lookup order decides which id is reported: if section2 exists but section3 does not, the
      // break leaves id equal to R.id.section3, and only that name appears in the message, even if
      // later views are also missing.
      id = R.id.section2;
      // findViewById is generic, so this assignment casts the result to LinearLayout; a view of
      // another class under this id throws ClassCastException here instead of reaching the null
      // check.
      LinearLayout section2 = rootView.findViewById(id);
      if (section2 == null) {
        break missingId;
      }

      id = R.id.section3;
      LinearLayout section3 = rootView.findViewById(id);
      if (section3 == null) {
        break missingId;
      }

      id = R.id.widget_function_btn_jump_app;
      ImageButton widgetFunctionBtnJumpApp = rootView.findViewById(id);
      if (widgetFunctionBtnJumpApp == null) {
        break missingId;
      }

      id = R.id.widget_function_empty_img_medium;
      ImageView widgetFunctionEmptyImgMedium = rootView.findViewById(id);
      if (widgetFunctionEmptyImgMedium == null) {
        break missingId;
      }

      id = R.id.widget_function_layout_main1;
      RelativeLayout widgetFunctionLayoutMain1 = rootView.findViewById(id);
      if (widgetFunctionLayoutMain1 == null) {
        break missingId;
      }

      id = R.id.widget_layout_player_info;
      RelativeLayout widgetLayoutPlayerInfo = rootView.findViewById(id);
      if (widgetLayoutPlayerInfo == null) {
        break missingId;
      }

      id = R.id.widget_player_info_name;
      TextView widgetPlayerInfoName = rootView.findViewById(id);
      if (widgetPlayerInfoName == null) {
        break missingId;
      }

      id = R.id.widget_player_info_power;
      TextView widgetPlayerInfoPower = rootView.findViewById(id);
      if (widgetPlayerInfoPower == null) {
        break missingId;
      }

      id = R.id.widget_player_info_power_refresh_btn;
      Button widgetPlayerInfoPowerRefreshBtn = rootView.findViewById(id);
      if (widgetPlayerInfoPowerRefreshBtn == null) {
        break missingId;
      }

      id = R.id.widget_player_info_title1;
      TextView widgetPlayerInfoTitle1 = rootView.findViewById(id);
      if (widgetPlayerInfoTitle1 == null) {
        break missingId;
      }

      id = R.id.widget_player_info_title2;
      TextView widgetPlayerInfoTitle2 = rootView.findViewById(id);
      if (widgetPlayerInfoTitle2 == null) {
        break missingId;
      }

      id = R.id.widget_player_info_title3;
      TextView widgetPlayerInfoTitle3 = rootView.findViewById(id);
      if (widgetPlayerInfoTitle3 == null) {
        break missingId;
      }

      id = R.id.widget_player_info_title4;
      TextView widgetPlayerInfoTitle4 = rootView.findViewById(id);
      if (widgetPlayerInfoTitle4 == null) {
        break missingId;
      }

      id = R.id.widget_player_info_uid;
      TextView widgetPlayerInfoUid = rootView.findViewById(id);
      if (widgetPlayerInfoUid == null) {
        break missingId;
      }

      id = R.id.widget_player_info_value1;
      TextView widgetPlayerInfoValue1 = rootView.findViewById(id);
      if (widgetPlayerInfoValue1 == null) {
        break missingId;
      }

      id = R.id.widget_player_info_value2;
      TextView widgetPlayerInfoValue2 = rootView.findViewById(id);
      if (widgetPlayerInfoValue2 == null) {
        break missingId;
      }

      id = R.id.widget_player_info_value3;
      TextView widgetPlayerInfoValue3 = rootView.findViewById(id);
      if (widgetPlayerInfoValue3 == null) {
        break missingId;
      }

      id = R.id.widget_player_info_value4;
      TextView widgetPlayerInfoValue4 = rootView.findViewById(id);
      if (widgetPlayerInfoValue4 == null) {
        break missingId;
      }

      id = R.id.widget_playerinfo_refresh_text;
      TextView widgetPlayerinfoRefreshText = rootView.findViewById(id);
      if (widgetPlayerinfoRefreshText == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the cast throws ClassCastException if
      // the view passed to bind is not a RelativeLayout.
      return new WidgetFunctionPlayerInfoBinding((RelativeLayout) rootView, section2, section3,
          widgetFunctionBtnJumpApp, widgetFunctionEmptyImgMedium, widgetFunctionLayoutMain1,
          widgetLayoutPlayerInfo, widgetPlayerInfoName, widgetPlayerInfoPower,
          widgetPlayerInfoPowerRefreshBtn, widgetPlayerInfoTitle1, widgetPlayerInfoTitle2,
          widgetPlayerInfoTitle3, widgetPlayerInfoTitle4, widgetPlayerInfoUid,
          widgetPlayerInfoValue1, widgetPlayerInfoValue2, widgetPlayerInfoValue3,
          widgetPlayerInfoValue4, widgetPlayerinfoRefreshText);
    }
    // Runs only after a break; getResourceName turns the integer id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers are not forced to handle a layout that lacks a required
    // view; it carries the name of the first missing id only.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
