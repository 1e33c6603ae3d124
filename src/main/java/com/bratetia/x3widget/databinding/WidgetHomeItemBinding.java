/*
 * Holds typed references to the views of the widget_home_item layout, whose root is a
 * RelativeLayout. Callers get an instance from inflate, which builds the tree and hands its root
 * to bind, or from bind directly on a tree that is already inflated. bind looks up each child view
 * by id in a fixed order, so a returned binding always carries non-null references. If any lookup
 * fails, it throws a NullPointerException naming the first id it could not find. getRoot gives
 * back the root so the caller can place it in a hierarchy.
 */
package com.bratetia.x3widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bratetia.x3widget.R;

public final class WidgetHomeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivItemDivider;

  @NonNull
  public final ImageView ivItemIcon;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final TextView tvItemContent;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvItemTitle;

  /**
   * Refers to the same object as rootView; bind fills both from the one passed root, with no id
   * lookup.
   */
  @NonNull
  public final RelativeLayout widgetHomeItemRoot;

  private WidgetHomeItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivItemDivider, @NonNull ImageView ivItemIcon,
      @NonNull LinearLayout layoutRoot, @NonNull TextView tvItemContent,
      @NonNull TextView tvItemName, @NonNull TextView tvItemTitle,
      @NonNull RelativeLayout widgetHomeItemRoot) {
    this.rootView = rootView;
    this.ivItemDivider = ivItemDivider;
    this.ivItemIcon = ivItemIcon;
    this.layoutRoot = layoutRoot;
    this.tvItemContent = tvItemContent;
    this.tvItemName = tvItemName;
    this.tvItemTitle = tvItemTitle;
    this.widgetHomeItemRoot = widgetHomeItemRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetHomeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and its own layout attributes are not
    // turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetHomeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is always left to the explicit addView below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.widget_home_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetHomeItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before calling findViewById, so a break leaves id holding the
    // first id that was not found. For example, if iv_item_icon is absent, the block exits after
    // the second lookup and the later four lookups never run.
    missingId: {
      id = R.id.iv_item_divider;
      ImageView ivItemDivider = rootView.findViewById(id);
      if (ivItemDivider == null) {
        break missingId;
      }

      id = R.id.iv_item_icon;
      ImageView ivItemIcon = rootView.findViewById(id);
      if (ivItemIcon == null) {
        break missingId;
      }

      id = R.id.layout_root;
      LinearLayout layoutRoot = rootView.findViewById(id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.tv_item_content;
      TextView tvItemContent = rootView.findViewById(id);
      if (tvItemContent == null) {
        break missingId;
      }

      id = R.id.tv_item_name;
      TextView tvItemName = rootView.findViewById(id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tv_item_title;
      TextView tvItemTitle = rootView.findViewById(id);
      if (tvItemTitle == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so a tree whose root is not a RelativeLayout
      // fails with ClassCastException instead of the missing-view message.
      RelativeLayout widgetHomeItemRoot = (RelativeLayout) rootView;

      return new WidgetHomeItemBinding((RelativeLayout) rootView, ivItemDivider, ivItemIcon,
          layoutRoot, tvItemContent, tvItemName, tvItemTitle, widgetHomeItemRoot);
    }
    // Reached only through a break; getResourceName turns the stored integer id into its full
    // resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
