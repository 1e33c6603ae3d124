/*
 * Wraps the notification_big_view layout, exposing its root RelativeLayout and seven child views
 * as typed, non-null fields. Both inflate overloads end in bind, which looks the children up by id
 * in a fixed order and builds the binding only once all of them are found. A missing child raises
 * a NullPointerException naming its id, so no field is ever left null.
 */
package com.bratetia.x3sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bratetia.x3sdk.R;

public final class NotificationBigViewBinding implements ViewBinding {
    /**
     * Handed out only through getRoot, which returns this same layout every time.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout ivContainer;

    @NonNull
    public final ImageView ivHead;

    @NonNull
    public final ImageView ivHeadbg;

    @NonNull
    public final ImageButton ivPause;

    @NonNull
    public final ImageButton ivSwitch;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvText;

    private NotificationBigViewBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout ivContainer,
            @NonNull ImageView ivHead, @NonNull ImageView ivHeadbg, @NonNull ImageButton ivPause,
            @NonNull ImageButton ivSwitch, @NonNull TextView tvName, @NonNull TextView tvText) {
        this.rootView = rootView;
        this.ivContainer = ivContainer;
        this.ivHead = ivHead;
        this.ivHeadbg = ivHeadbg;
        this.ivPause = ivPause;
        this.ivSwitch = ivSwitch;
        this.tvName = tvName;
        this.tvText = tvText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationBigViewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the inflater has no parent from which to build layout
        // params for the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationBigViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here; a non-null parent only shapes the root's layout
        // params, and adding the root to it happens below.
        View root = inflater.inflate(R.layout.notification_big_view, parent, false);
        // attachToParent true needs a non-null parent, or addView throws a NullPointerException
        // before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationBigViewBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the id of the first missing view.
        int id;
        // id is set before each lookup, so a break leaves it on the view that failed: if
        // iv_container is found but iv_head is not, id ends as R.id.iv_head.
        missingId: {
            id = R.id.iv_container;
            RelativeLayout ivContainer = (RelativeLayout) rootView.findViewById(id);
            if (ivContainer == null) {
                break missingId;
            }

            id = R.id.iv_head;
            ImageView ivHead = (ImageView) rootView.findViewById(id);
            if (ivHead == null) {
                break missingId;
            }

            id = R.id.iv_headbg;
            ImageView ivHeadbg = (ImageView) rootView.findViewById(id);
            if (ivHeadbg == null) {
                break missingId;
            }

            id = R.id.iv_pause;
            ImageButton ivPause = (ImageButton) rootView.findViewById(id);
            if (ivPause == null) {
                break missingId;
            }

            id = R.id.iv_switch;
            ImageButton ivSwitch = (ImageButton) rootView.findViewById(id);
            if (ivSwitch == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = (TextView) rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_text;
            TextView tvText = (TextView) rootView.findViewById(id);
            if (tvText == null) {
                break missingId;
            }

            // Reached only after all seven lookups succeed; rootView itself must be a
            // RelativeLayout or this cast throws ClassCastException.
            return new NotificationBigViewBinding((RelativeLayout) rootView, ivContainer, ivHead, ivHeadbg, ivPause, ivSwitch, tvName,
                    tvText);
        }
        // getResourceName turns the int id into a readable name of the form package:id/entry for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
