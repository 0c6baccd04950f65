/*
 * Binds the slide1 layout, exposing its description text, image and tvCenter text as final fields
 * over a RelativeLayout root. inflate builds the view tree and passes it to bind. bind looks up
 * the three children in order and throws a NullPointerException naming the first one it cannot
 * find.
 */
package com.alibaba.gold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alibaba.gold.R;

public final class Slide1Binding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Filled from the view whose id is intro_description; the field name is the camelCase form of
     * that id.
     */
    @NonNull
    public final TextView introDescription;

    @NonNull
    public final ImageView introImage;

    @NonNull
    public final TextView tvCenter;

    private Slide1Binding(@NonNull RelativeLayout rootView, @NonNull TextView introDescription,
            @NonNull ImageView introImage, @NonNull TextView tvCenter) {
        this.rootView = rootView;
        this.introDescription = introDescription;
        this.introImage = introImage;
        this.tvCenter = tvCenter;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static Slide1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Slide1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false makes inflate return the slide's own root rather than the parent. addView then
        // attaches it only when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.slide1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Slide1Binding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each id is assigned before its lookup, so a break leaves id naming the missing view. For
        // example, if only tvCenter is absent, the first two lookups pass and id ends as
        // R.id.tvCenter.
        missingId: {
            id = R.id.intro_description;
            TextView introDescription = ViewBindings.findChildViewById(rootView, id);
            if (introDescription == null) {
                break missingId;
            }

            id = R.id.intro_image;
            ImageView introImage = ViewBindings.findChildViewById(rootView, id);
            if (introImage == null) {
                break missingId;
            }

            id = R.id.tvCenter;
            TextView tvCenter = ViewBindings.findChildViewById(rootView, id);
            if (tvCenter == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the slide's root is not a RelativeLayout.
            return new Slide1Binding((RelativeLayout) rootView, introDescription, introImage,
                    tvCenter);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
