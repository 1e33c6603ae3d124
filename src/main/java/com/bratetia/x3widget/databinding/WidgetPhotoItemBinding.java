/*
 * Binds the three views of the widget_photo_item layout, an image and two text views under a
 * RelativeLayout root. inflate creates the tree from the layout and passes its root to bind. bind
 * finds each view by id in a fixed order and returns a binding that holds all three. Otherwise it
 * throws a NullPointerException naming the first id it could not find.
 */
package com.bratetia.x3widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bratetia.x3widget.R;

public final class WidgetPhotoItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivWidgetPhoto1;

  @NonNull
  public final TextView tvDayItem;

  @NonNull
  public final TextView tvWeekDayItem;

  private WidgetPhotoItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivWidgetPhoto1, @NonNull TextView tvDayItem,
      @NonNull TextView tvWeekDayItem) {
    this.rootView = rootView;
    this.ivWidgetPhoto1 = ivWidgetPhoto1;
    this.tvDayItem = tvDayItem;
    this.tvWeekDayItem = tvWeekDayItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so addView below is the only place the root joins the parent;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPhotoItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block skips the return and falls through to the throw, with id still
    // holding the id whose lookup returned null.
    missingId: {
      id = R.id.iv_widget_photo_1;
      ImageView ivWidgetPhoto1 = rootView.findViewById(id);
      if (ivWidgetPhoto1 == null) {
        break missingId;
      }

      id = R.id.tv_day_item;
      TextView tvDayItem = rootView.findViewById(id);
      if (tvDayItem == null) {
        break missingId;
      }

      id = R.id.tv_weekDay_item;
      TextView tvWeekDayItem = rootView.findViewById(id);
      if (tvWeekDayItem == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a tree whose root is not a RelativeLayout fails
      // here with ClassCastException.
      return new WidgetPhotoItemBinding((RelativeLayout) rootView, ivWidgetPhoto1, tvDayItem,
          tvWeekDayItem);
    }
    // getResourceName converts the stored id into its full resource name so the message shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
