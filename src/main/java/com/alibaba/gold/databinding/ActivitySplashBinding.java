/*
 * Binds the activity_splash layout, exposing its version text, logo image, progress bar and
 * tvSlang text as final fields. inflate builds the tree and passes it to bind. bind finds the four
 * children in order and fails fast on the first one missing. The layout root must be a
 * RelativeLayout.
 */
package com.alibaba.gold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alibaba.gold.R;

public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView appVersion;

    @NonNull
    public final ImageView imgLogo;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final TextView tvSlang;

    private ActivitySplashBinding(@NonNull RelativeLayout rootView, @NonNull TextView appVersion,
            @NonNull ImageView imgLogo, @NonNull ProgressBar progress,
            @NonNull TextView tvSlang) {
        this.rootView = rootView;
        this.appVersion = appVersion;
        this.imgLogo = imgLogo;
        this.progress = progress;
        this.tvSlang = tvSlang;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the returned root is detached and has no parent-derived
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand after inflating so bind always receives the layout's own root
        // rather than the parent. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The labelled block lets any failed lookup jump straight to the error path with id
        // already set to the missing view's id.
        missingId: {
            id = R.id.appVersion;
            TextView appVersion = ViewBindings.findChildViewById(rootView, id);
            if (appVersion == null) {
                break missingId;
            }

            id = R.id.imgLogo;
            ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
            if (imgLogo == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.tvSlang;
            TextView tvSlang = ViewBindings.findChildViewById(rootView, id);
            if (tvSlang == null) {
                break missingId;
            }

            // All four lookups succeeded by this point. The cast throws ClassCastException if the
            // layout root is some other view type.
            return new ActivitySplashBinding((RelativeLayout) rootView, appVersion, imgLogo,
                    progress, tvSlang);
        }
        // The numeric id is turned into its resource name so the exception message says which view
        // is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
