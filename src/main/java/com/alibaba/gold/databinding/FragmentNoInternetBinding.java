/*
 * Binds the fragment_no_internet layout: a RelativeLayout root with a MaterialButton in btnTry and
 * a TextView in imgNoNet. inflate builds the tree and hands it to bind. bind finds both children
 * in that order and throws on the first one missing, so a returned binding always has both.
 */
package com.alibaba.gold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alibaba.gold.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentNoInternetBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as MaterialButton, so Material-specific methods can be called without a cast.
     */
    @NonNull
    public final MaterialButton btnTry;

    @NonNull
    public final TextView imgNoNet;

    private FragmentNoInternetBinding(@NonNull RelativeLayout rootView,
            @NonNull MaterialButton btnTry, @NonNull TextView imgNoNet) {
        this.rootView = rootView;
        this.btnTry = btnTry;
        this.imgNoNet = imgNoNet;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNoInternetBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent to supply layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNoInternetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets its layout params apply to the root, while false keeps the returned
        // view the root itself. A true attachToParent needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.fragment_no_internet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNoInternetBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // A failed lookup breaks out with id still set to the view just searched for.
        missingId: {
            id = R.id.btnTry;
            MaterialButton btnTry = ViewBindings.findChildViewById(rootView, id);
            if (btnTry == null) {
                break missingId;
            }

            id = R.id.imgNoNet;
            TextView imgNoNet = ViewBindings.findChildViewById(rootView, id);
            if (imgNoNet == null) {
                break missingId;
            }

            return new FragmentNoInternetBinding((RelativeLayout) rootView, btnTry, imgNoNet);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
