/*
 * Binds the notification_view layout to typed fields: the root RelativeLayout and eight children
 * found by the same ids, in the same order, as NotificationView12ShrinkBinding uses. inflate
 * always creates the root without attaching it, optionally adds it to a parent, then hands it to
 * bind. bind checks each child for null in turn and either returns a complete binding or throws a
 * NullPointerException that names the first missing id.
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

public final class NotificationViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivHeadbg3;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final ImageButton ivPause;

    @NonNull
    public final ImageView ivPausebg;

    @NonNull
    public final ImageButton ivSwitch;

    @NonNull
    public final ImageView ivSwitchbg;

    @NonNull
    public final TextView tvSname;

    @NonNull
    public final TextView tvStext;

    /**
     * Only bind constructs this, after every view has passed its null check.
     */
    private NotificationViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivHeadbg3,
            @NonNull ImageView ivLogo, @NonNull ImageButton ivPause, @NonNull ImageView ivPausebg,
            @NonNull ImageButton ivSwitch, @NonNull ImageView ivSwitchbg, @NonNull TextView tvSname,
            @NonNull TextView tvStext) {
        this.rootView = rootView;
        this.ivHeadbg3 = ivHeadbg3;
        this.ivLogo = ivLogo;
        this.ivPause = ivPause;
        this.ivPausebg = ivPausebg;
        this.ivSwitch = ivSwitch;
        this.ivSwitchbg = ivSwitchbg;
        this.tvSname = tvSname;
        this.tvStext = tvStext;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with parent null and attachToParent false, so the result stands alone until
        // the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the inflater from attaching; parent still lets it build layout
        // params for the root.
        View root = inflater.inflate(R.layout.notification_view, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true fails right here with NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationViewBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the id of the first missing view.
        int id;
        // Because id is assigned just before each findViewById, the value seen after a break is
        // that of the lookup that returned null, e.g. R.id.tv_sname when only the last two views
        // are missing.
        missingId: {
            id = R.id.iv_headbg3;
            ImageView ivHeadbg3 = (ImageView) rootView.findViewById(id);
            if (ivHeadbg3 == null) {
                break missingId;
            }

            id = R.id.iv_logo;
            ImageView ivLogo = (ImageView) rootView.findViewById(id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.iv_pause;
            // A view carrying this id but of another class throws ClassCastException at the cast,
            // before any null check.
            ImageButton ivPause = (ImageButton) rootView.findViewById(id);
            if (ivPause == null) {
                break missingId;
            }

            id = R.id.iv_pausebg;
            ImageView ivPausebg = (ImageView) rootView.findViewById(id);
            if (ivPausebg == null) {
                break missingId;
            }

            id = R.id.iv_switch;
            ImageButton ivSwitch = (ImageButton) rootView.findViewById(id);
            if (ivSwitch == null) {
                break missingId;
            }

            id = R.id.iv_switchbg;
            ImageView ivSwitchbg = (ImageView) rootView.findViewById(id);
            if (ivSwitchbg == null) {
                break missingId;
            }

            id = R.id.tv_sname;
            TextView tvSname = (TextView) rootView.findViewById(id);
            if (tvSname == null) {
                break missingId;
            }

            id = R.id.tv_stext;
            TextView tvStext = (TextView) rootView.findViewById(id);
            if (tvStext == null) {
                break missingId;
            }

            // All eight views exist at this point; the cast also requires rootView to be a
            // RelativeLayout.
            return new NotificationViewBinding((RelativeLayout) rootView, ivHeadbg3, ivLogo, ivPause, ivPausebg,
                    ivSwitch, ivSwitchbg, tvSname, tvStext);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message joins the fixed text with the resource name from getResourceName, for
        // example ending in :id/tv_stext when that view is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
