/*
 * Binds the dialog_loading layout, whose only required child is a LottieAnimationView kept in
 * imgNoData. inflate builds the tree and passes it to bind. bind needs just one lookup, so a plain
 * null check replaces the labelled block used where several views are required.
 */
package com.alibaba.gold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.gold.R;

public final class DialogLoadingBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LottieAnimationView imgNoData;

    private DialogLoadingBinding(@NonNull RelativeLayout rootView,
            @NonNull LottieAnimationView imgNoData) {
        this.rootView = rootView;
        this.imgNoData = imgNoData;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the layout root itself. Attaching happens afterwards only on
        // request, and then parent must be non-null.
        View root = inflater.inflate(R.layout.dialog_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLoadingBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.

        LottieAnimationView imgNoData = ViewBindings.findChildViewById(rootView, R.id.imgNoData);
        // The root is cast to RelativeLayout only after the lookup succeeds, so a missing view is
        // reported before a wrong root type would be.
        if (imgNoData != null) {
            return new DialogLoadingBinding((RelativeLayout) rootView, imgNoData);
        }
        String missingId = rootView.getResources().getResourceName(R.id.imgNoData);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
