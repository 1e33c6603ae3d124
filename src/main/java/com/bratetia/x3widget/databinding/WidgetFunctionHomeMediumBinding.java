/*
 * Binds the views of the widget_function_home_medium layout into one object of typed, final
 * references, so callers reach each child without doing their own lookups. Callers either inflate
 * the layout through one of the two inflate methods, both of which end in bind, or pass an already
 * inflated root straight to bind. bind looks up every required id in a fixed order. It builds the
 * object only when every lookup succeeds, and otherwise throws with the resource name of the first
 * id it could not find. The object holds no state beyond the references set once in the private
 * constructor.
 */
package com.bratetia.x3widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bratetia.x3widget.R;

/**
 * Implementing ViewBinding lets code that only knows that interface still reach the root through
 * getRoot. Every public field is non-null once an instance exists, because the constructor is
 * private and bind calls it only after all lookups have passed.
 */
public final class WidgetFunctionHomeMediumBinding implements ViewBinding {
  /**
   * The layout's top view, typed as RelativeLayout because bind casts the given root to that type;
   * it is kept private and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every field here, this is found anywhere in the root's subtree by findViewById, not only
   * among direct children; if an id appeared twice, only the match findViewById reaches first
   * would be bound.
   */
  @NonNull
  public final ListView adapterWidgetHomeLeft;

  @NonNull
  public final ListView adapterWidgetHomeRight;

  /**
   * The message rows come in parallel sets indexed 0 to 2: layout root, row, divider, icon and
   * text. Each index has its own id, so adding a fourth row means a new field, constructor
   * parameter, lookup and constructor argument, each in the matching position.
   */
  @NonNull
  public final LinearLayout homeMessageLayoutRoot0;

  @NonNull
  public final LinearLayout homeMessageLayoutRoot1;

  @NonNull
  public final LinearLayout homeMessageLayoutRoot2;

  @NonNull
  public final RelativeLayout homeMessageRow0;

  @NonNull
  public final RelativeLayout homeMessageRow1;

  @NonNull
  public final RelativeLayout homeMessageRow2;

  @NonNull
  public final ImageView ivHomeFlipBtnIcon;

  @NonNull
  public final ImageView ivHomeMessageItemDivider0;

  @NonNull
  public final ImageView ivHomeMessageItemDivider1;

  @NonNull
  public final ImageView ivHomeMessageItemDivider2;

  @NonNull
  public final ImageView ivHomeMessageItemIcon0;

  @NonNull
  public final ImageView ivHomeMessageItemIcon1;

  @NonNull
  public final ImageView ivHomeMessageItemIcon2;

  @NonNull
  public final ImageView ivHomeQIcon;

  @NonNull
  public final ImageView ivHomeQIconBg;

  @NonNull
  public final ImageView ivHomeQIconBgShadow;

  @NonNull
  public final ImageView ivHomeQTipBg;

  @NonNull
  public final ImageView ivVoiceCollectRefreshIcon;

  /**
   * The Q icon views (icon, background, shadow, tip background, tip text and this FrameLayout
   * container) are separate fields, so each can be changed independently even though they sit
   * together in the layout.
   */
  @NonNull
  public final FrameLayout layoutHomeQIconRoot;

  @NonNull
  public final LinearLayout layoutHomeRightRect;

  @NonNull
  public final RelativeLayout layoutHomeTipRoot;

  @NonNull
  public final LinearLayout layoutLinearHomeRect;

  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final TextView tvHomeMessageItemText0;

  @NonNull
  public final TextView tvHomeMessageItemText1;

  @NonNull
  public final TextView tvHomeMessageItemText2;

  @NonNull
  public final TextView tvHomeQTip;

  @NonNull
  public final TextView tvHomeRefreshText1;

  /**
   * Typed ImageView despite its prefix; the view found under tv_home_refresh_text1bg is assigned
   * to an ImageView, so a view of another type there fails with ClassCastException inside bind.
   */
  @NonNull
  public final ImageView tvHomeRefreshText1bg;

  @NonNull
  public final TextView tvWidgetRefreshText;

  @NonNull
  public final RelativeLayout widgetASideLayout;

  @NonNull
  public final RelativeLayout widgetBSideContentLayout;

  @NonNull
  public final RelativeLayout widgetBSideLayout;

  @NonNull
  public final ImageView widgetBg;

  @NonNull
  public final ImageView widgetBgMask;

  /**
   * Bound from widget_function_btn_jump_app, the same id that WidgetFunctionMeowBinding binds;
   * each binding searches only its own root, so two inflated layouts never share this button.
   */
  @NonNull
  public final ImageButton widgetFunctionBtnJumpApp;

  @NonNull
  public final Button widgetHomeChangeSideBtn;

  @NonNull
  public final Button widgetHomeRefreshBtn;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked that no
   * argument is null. Parameter order must match both the field list and the argument list at the
   * end of bind; many neighbouring parameters share a type, so a swap would compile silently and
   * wire the wrong view to a field.
   */
  private WidgetFunctionHomeMediumBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView adapterWidgetHomeLeft, @NonNull ListView adapterWidgetHomeRight,
      @NonNull LinearLayout homeMessageLayoutRoot0, @NonNull LinearLayout homeMessageLayoutRoot1,
      @NonNull LinearLayout homeMessageLayoutRoot2, @NonNull RelativeLayout homeMessageRow0,
      @NonNull RelativeLayout homeMessageRow1, @NonNull RelativeLayout homeMessageRow2,
      @NonNull ImageView ivHomeFlipBtnIcon, @NonNull ImageView ivHomeMessageItemDivider0,
      @NonNull ImageView ivHomeMessageItemDivider1, @NonNull ImageView ivHomeMessageItemDivider2,
      @NonNull ImageView ivHomeMessageItemIcon0, @NonNull ImageView ivHomeMessageItemIcon1,
      @NonNull ImageView ivHomeMessageItemIcon2, @NonNull ImageView ivHomeQIcon,
      @NonNull ImageView ivHomeQIconBg, @NonNull ImageView ivHomeQIconBgShadow,
      @NonNull ImageView ivHomeQTipBg, @NonNull ImageView ivVoiceCollectRefreshIcon,
      @NonNull FrameLayout layoutHomeQIconRoot, @NonNull LinearLayout layoutHomeRightRect,
      @NonNull RelativeLayout layoutHomeTipRoot, @NonNull LinearLayout layoutLinearHomeRect,
      @NonNull LinearLayout messageLayout, @NonNull TextView tvHomeMessageItemText0,
      @NonNull TextView tvHomeMessageItemText1, @NonNull TextView tvHomeMessageItemText2,
      @NonNull TextView tvHomeQTip, @NonNull TextView tvHomeRefreshText1,
      @NonNull ImageView tvHomeRefreshText1bg, @NonNull TextView tvWidgetRefreshText,
      @NonNull RelativeLayout widgetASideLayout, @NonNull RelativeLayout widgetBSideContentLayout,
      @NonNull RelativeLayout widgetBSideLayout, @NonNull ImageView widgetBg,
      @NonNull ImageView widgetBgMask, @NonNull ImageButton widgetFunctionBtnJumpApp,
      @NonNull Button widgetHomeChangeSideBtn, @NonNull Button widgetHomeRefreshBtn) {
    this.rootView = rootView;
    this.adapterWidgetHomeLeft = adapterWidgetHomeLeft;
    this.adapterWidgetHomeRight = adapterWidgetHomeRight;
    this.homeMessageLayoutRoot0 = homeMessageLayoutRoot0;
    this.homeMessageLayoutRoot1 = homeMessageLayoutRoot1;
    this.homeMessageLayoutRoot2 = homeMessageLayoutRoot2;
    this.homeMessageRow0 = homeMessageRow0;
    this.homeMessageRow1 = homeMessageRow1;
    this.homeMessageRow2 = homeMessageRow2;
    this.ivHomeFlipBtnIcon = ivHomeFlipBtnIcon;
    this.ivHomeMessageItemDivider0 = ivHomeMessageItemDivider0;
    this.ivHomeMessageItemDivider1 = ivHomeMessageItemDivider1;
    this.ivHomeMessageItemDivider2 = ivHomeMessageItemDivider2;
    this.ivHomeMessageItemIcon0 = ivHomeMessageItemIcon0;
    this.ivHomeMessageItemIcon1 = ivHomeMessageItemIcon1;
    this.ivHomeMessageItemIcon2 = ivHomeMessageItemIcon2;
    this.ivHomeQIcon = ivHomeQIcon;
    this.ivHomeQIconBg = ivHomeQIconBg;
    this.ivHomeQIconBgShadow = ivHomeQIconBgShadow;
    this.ivHomeQTipBg = ivHomeQTipBg;
    this.ivVoiceCollectRefreshIcon = ivVoiceCollectRefreshIcon;
    this.layoutHomeQIconRoot = layoutHomeQIconRoot;
    this.layoutHomeRightRect = layoutHomeRightRect;
    this.layoutHomeTipRoot = layoutHomeTipRoot;
    this.layoutLinearHomeRect = layoutLinearHomeRect;
    this.messageLayout = messageLayout;
    this.tvHomeMessageItemText0 = tvHomeMessageItemText0;
    this.tvHomeMessageItemText1 = tvHomeMessageItemText1;
    this.tvHomeMessageItemText2 = tvHomeMessageItemText2;
    this.tvHomeQTip = tvHomeQTip;
    this.tvHomeRefreshText1 = tvHomeRefreshText1;
    this.tvHomeRefreshText1bg = tvHomeRefreshText1bg;
    this.tvWidgetRefreshText = tvWidgetRefreshText;
    this.widgetASideLayout = widgetASideLayout;
    this.widgetBSideContentLayout = widgetBSideContentLayout;
    this.widgetBSideLayout = widgetBSideLayout;
    this.widgetBg = widgetBg;
    this.widgetBgMask = widgetBgMask;
    this.widgetFunctionBtnJumpApp = widgetFunctionBtnJumpApp;
    this.widgetHomeChangeSideBtn = widgetHomeChangeSideBtn;
    this.widgetHomeRefreshBtn = widgetHomeRefreshBtn;
  }

  /**
   * Returns the same view that was passed to bind, narrowing the interface's View return type to
   * RelativeLayout so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout_ attributes get no parent to
   * build layout params from; the caller adds the returned root to a container itself.
   */
  @NonNull
  public static WidgetFunctionHomeMediumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetFunctionHomeMediumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout params for the root from the parent's
    // type, but attachment is always false here and the view is added separately below; with
    // attachToParent true, parent must be non-null or addView is called on null.
    View root = inflater.inflate(R.layout.widget_function_home_medium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a layout missing a required id fails here
    // after inflation and, when attached, after the view has already been added to parent.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a RelativeLayout, since it is cast when the binding is built,
   * and its subtree must contain every required id.
   */
  @NonNull
  public static WidgetFunctionHomeMediumBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error.
    int id;
    // The labeled block is the single failure exit: a null lookup breaks out past the return, id
    // still holds the id that failed, and only the code after the block runs. Example: if every
    // lookup up to widget_bg_mask succeeds and that one returns null, the break skips the
    // remaining three lookups and the constructor call, and the error names widget_bg_mask.
    missingId: {
      // Lookups follow the field order, so when several ids are missing only the first one in that
      // order is reported.
      id = R.id.adapter_widget_home_left;
      ListView adapterWidgetHomeLeft = rootView.findViewById(id);
      if (adapterWidgetHomeLeft == null) {
        break missingId;
      }

      id = R.id.adapter_widget_home_right;
      ListView adapterWidgetHomeRight = rootView.findViewById(id);
      if (adapterWidgetHomeRight == null) {
        break missingId;
      }

      id = R.id.home_message_layout_root_0;
      LinearLayout homeMessageLayoutRoot0 = rootView.findViewById(id);
      if (homeMessageLayoutRoot0 == null) {
        break missingId;
      }

      id = R.id.home_message_layout_root_1;
      LinearLayout homeMessageLayoutRoot1 = rootView.findViewById(id);
      if (homeMessageLayoutRoot1 == null) {
        break missingId;
      }

      id = R.id.home_message_layout_root_2;
      LinearLayout homeMessageLayoutRoot2 = rootView.findViewById(id);
      if (homeMessageLayoutRoot2 == null) {
        break missingId;
      }

      id = R.id.home_message_row_0;
      RelativeLayout homeMessageRow0 = rootView.findViewById(id);
      if (homeMessageRow0 == null) {
        break missingId;
      }

      id = R.id.home_message_row_1;
      RelativeLayout homeMessageRow1 = rootView.findViewById(id);
      if (homeMessageRow1 == null) {
        break missingId;
      }

      id = R.id.home_message_row_2;
      RelativeLayout homeMessageRow2 = rootView.findViewById(id);
      if (homeMessageRow2 == null) {
        break missingId;
      }

      id = R.id.iv_home_flip_btn_icon;
      ImageView ivHomeFlipBtnIcon = rootView.findViewById(id);
      if (ivHomeFlipBtnIcon == null) {
        break missingId;
      }

      id = R.id.iv_home_message_item_divider_0;
      ImageView ivHomeMessageItemDivider0 = rootView.findViewById(id);
      if (ivHomeMessageItemDivider0 == null) {
        break missingId;
      }

      id = R.id.iv_home_message_item_divider_1;
      ImageView ivHomeMessageItemDivider1 = rootView.findViewById(id);
      if (ivHomeMessageItemDivider1 == null) {
        break missingId;
      }

      id = R.id.iv_home_message_item_divider_2;
      ImageView ivHomeMessageItemDivider2 = rootView.findViewById(id);
      if (ivHomeMessageItemDivider2 == null) {
        break missingId;
      }

      id = R.id.iv_home_message_item_icon_0;
      ImageView ivHomeMessageItemIcon0 = rootView.findViewById(id);
      if (ivHomeMessageItemIcon0 == null) {
        break missingId;
      }

      id = R.id.iv_home_message_item_icon_1;
      ImageView ivHomeMessageItemIcon1 = rootView.findViewById(id);
      if (ivHomeMessageItemIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_home_message_item_icon_2;
      ImageView ivHomeMessageItemIcon2 = rootView.findViewById(id);
      if (ivHomeMessageItemIcon2 == null) {
        break missingId;
      }

      // The ids for the Q views keep their mixed case; each lookup uses the R.id constant, so
      // renaming the id in the layout changes the constant and this line must change with it.
      id = R.id.iv_home_Q_Icon;
      ImageView ivHomeQIcon = rootView.findViewById(id);
      if (ivHomeQIcon == null) {
        break missingId;
      }

      id = R.id.iv_home_Q_IconBg;
      ImageView ivHomeQIconBg = rootView.findViewById(id);
      if (ivHomeQIconBg == null) {
        break missingId;
      }

      id = R.id.iv_home_Q_IconBg_Shadow;
      ImageView ivHomeQIconBgShadow = rootView.findViewById(id);
      if (ivHomeQIconBgShadow == null) {
        break missingId;
      }

      id = R.id.iv_home_Q_Tip_Bg;
      ImageView ivHomeQTipBg = rootView.findViewById(id);
      if (ivHomeQTipBg == null) {
        break missingId;
      }

      id = R.id.iv_voice_collect_refresh_icon;
      ImageView ivVoiceCollectRefreshIcon = rootView.findViewById(id);
      if (ivVoiceCollectRefreshIcon == null) {
        break missingId;
      }

      id = R.id.layout_home_Q_IconRoot;
      FrameLayout layoutHomeQIconRoot = rootView.findViewById(id);
      if (layoutHomeQIconRoot == null) {
        break missingId;
      }

      id = R.id.layout_home_right_rect;
      LinearLayout layoutHomeRightRect = rootView.findViewById(id);
      if (layoutHomeRightRect == null) {
        break missingId;
      }

      id = R.id.layout_home_TipRoot;
      RelativeLayout layoutHomeTipRoot = rootView.findViewById(id);
      if (layoutHomeTipRoot == null) {
        break missingId;
      }

      id = R.id.layout_linear_home_rect;
      LinearLayout layoutLinearHomeRect = rootView.findViewById(id);
      if (layoutLinearHomeRect == null) {
        break missingId;
      }

      id = R.id.message_layout;
      LinearLayout messageLayout = rootView.findViewById(id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.tv_home_message_item_text_0;
      TextView tvHomeMessageItemText0 = rootView.findViewById(id);
      if (tvHomeMessageItemText0 == null) {
        break missingId;
      }

      id = R.id.tv_home_message_item_text_1;
      TextView tvHomeMessageItemText1 = rootView.findViewById(id);
      if (tvHomeMessageItemText1 == null) {
        break missingId;
      }

      id = R.id.tv_home_message_item_text_2;
      TextView tvHomeMessageItemText2 = rootView.findViewById(id);
      if (tvHomeMessageItemText2 == null) {
        break missingId;
      }

      id = R.id.tv_home_Q_Tip;
      TextView tvHomeQTip = rootView.findViewById(id);
      if (tvHomeQTip == null) {
        break missingId;
      }

      id = R.id.tv_home_refresh_text1;
      TextView tvHomeRefreshText1 = rootView.findViewById(id);
      if (tvHomeRefreshText1 == null) {
        break missingId;
      }

      // Unlike its neighbours this lookup is assigned to an ImageView, matching the field type.
      id = R.id.tv_home_refresh_text1bg;
      ImageView tvHomeRefreshText1bg = rootView.findViewById(id);
      if (tvHomeRefreshText1bg == null) {
        break missingId;
      }

      id = R.id.tv_widget_refresh_text;
      TextView tvWidgetRefreshText = rootView.findViewById(id);
      if (tvWidgetRefreshText == null) {
        break missingId;
      }

      id = R.id.widget_a_side_layout;
      RelativeLayout widgetASideLayout = rootView.findViewById(id);
      if (widgetASideLayout == null) {
        break missingId;
      }

      id = R.id.widget_b_side_content_layout;
      RelativeLayout widgetBSideContentLayout = rootView.findViewById(id);
      if (widgetBSideContentLayout == null) {
        break missingId;
      }

      id = R.id.widget_b_side_layout;
      RelativeLayout widgetBSideLayout = rootView.findViewById(id);
      if (widgetBSideLayout == null) {
        break missingId;
      }

      id = R.id.widget_bg;
      ImageView widgetBg = rootView.findViewById(id);
      if (widgetBg == null) {
        break missingId;
      }

      id = R.id.widget_bg_mask;
      ImageView widgetBgMask = rootView.findViewById(id);
      if (widgetBgMask == null) {
        break missingId;
      }

      id = R.id.widget_function_btn_jump_app;
      ImageButton widgetFunctionBtnJumpApp = rootView.findViewById(id);
      if (widgetFunctionBtnJumpApp == null) {
        break missingId;
      }

      id = R.id.widget_home_change_side_btn;
      Button widgetHomeChangeSideBtn = rootView.findViewById(id);
      if (widgetHomeChangeSideBtn == null) {
        break missingId;
      }

      id = R.id.widget_home_refresh_btn;
      Button widgetHomeRefreshBtn = rootView.findViewById(id);
      if (widgetHomeRefreshBtn == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The RelativeLayout cast happens here, so
      // a root of another type that contains all the ids passes every lookup and then fails with
      // ClassCastException instead of the missing-view error.
      return new WidgetFunctionHomeMediumBinding((RelativeLayout) rootView,
          adapterWidgetHomeLeft, adapterWidgetHomeRight, homeMessageLayoutRoot0,
          homeMessageLayoutRoot1, homeMessageLayoutRoot2, homeMessageRow0, homeMessageRow1,
          homeMessageRow2, ivHomeFlipBtnIcon, ivHomeMessageItemDivider0, ivHomeMessageItemDivider1,
          ivHomeMessageItemDivider2, ivHomeMessageItemIcon0, ivHomeMessageItemIcon1,
          ivHomeMessageItemIcon2, ivHomeQIcon, ivHomeQIconBg, ivHomeQIconBgShadow, ivHomeQTipBg,
          ivVoiceCollectRefreshIcon, layoutHomeQIconRoot, layoutHomeRightRect, layoutHomeTipRoot,
          layoutLinearHomeRect, messageLayout, tvHomeMessageItemText0, tvHomeMessageItemText1,
          tvHomeMessageItemText2, tvHomeQTip, tvHomeRefreshText1, tvHomeRefreshText1bg,
          tvWidgetRefreshText, widgetASideLayout, widgetBSideContentLayout, widgetBSideLayout,
          widgetBg, widgetBgMask, widgetFunctionBtnJumpApp, widgetHomeChangeSideBtn,
          widgetHomeRefreshBtn);
    }
    // getResourceName turns the numeric id into its full package:id/entry name, for example one
    // ending in id/widget_bg_mask, so the message points at the layout entry rather than a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object; the
    // message is the fixed prefix followed directly by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
