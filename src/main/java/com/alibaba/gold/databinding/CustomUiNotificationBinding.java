/*
 * Binds the custom_ui_notification layout, whose LinearLayout root also serves as customToolbar.
 * inflate builds the tree and passes it to bind. bind checks for the detail text, the icon and the
 * title views in that order and throws on the first one absent.
 */
package com.alibaba.gold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alibaba.gold.R;

public final class CustomUiNotificationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as the root returned by getRoot(), not a separate child.
     */
    @NonNull
    public final LinearLayout customToolbar;

    @NonNull
    public final TextView notifDetail;

    @NonNull
    public final ImageView notifIcon;

    @NonNull
    public final TextView notifTitle;

    private CustomUiNotificationBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout customToolbar, @NonNull TextView notifDetail,
            @NonNull ImageView notifIcon, @NonNull TextView notifTitle) {
        this.rootView = rootView;
        this.customToolbar = customToolbar;
        this.notifDetail = notifDetail;
        this.notifIcon = notifIcon;
        this.notifTitle = notifTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomUiNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomUiNotificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching, so root is the layout's own root. addView then
        // attaches it only when asked, which requires a non-null parent.
        View root = inflater.inflate(R.layout.custom_ui_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomUiNotificationBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // No lookup happens for customToolbar since it is the root itself. A wrong root type
            // therefore fails here with ClassCastException before any child is searched.
            LinearLayout customToolbar = (LinearLayout) rootView;

            // id is set before each lookup so that a break leaves it pointing at the view that
            // could not be found.
            id = R.id.notifDetail;
            TextView notifDetail = ViewBindings.findChildViewById(rootView, id);
            if (notifDetail == null) {
                break missingId;
            }

            id = R.id.notifIcon;
            ImageView notifIcon = ViewBindings.findChildViewById(rootView, id);
            if (notifIcon == null) {
                break missingId;
            }

            id = R.id.notifTitle;
            TextView notifTitle = ViewBindings.findChildViewById(rootView, id);
            if (notifTitle == null) {
                break missingId;
            }

            return new CustomUiNotificationBinding((LinearLayout) rootView, customToolbar,
                    notifDetail, notifIcon, notifTitle);
        }
        // The message carries the resource name of the missing id. For example, a layout lacking
        // notifTitle reports that name after notifDetail and notifIcon were found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
