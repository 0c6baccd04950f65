/*
 * Binds the fragment_error layout: a RelativeLayout root holding the btnTry button and a TextView
 * kept in imgNoNet. inflate produces the tree and passes it to bind. bind resolves btnTry and then
 * imgNoNet, and throws naming the first one missing.
 */
package com.alibaba.gold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alibaba.gold.R;

public final class FragmentErrorBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnTry;

    @NonNull
    public final TextView imgNoNet;

    private FragmentErrorBinding(@NonNull RelativeLayout rootView, @NonNull Button btnTry,
            @NonNull TextView imgNoNet) {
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
    public static FragmentErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the layout root instead of the parent, so bind sees the
        // right tree. addView follows only when attachToParent is true, and then requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentErrorBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Setting id before each lookup lets the shared error path below report exactly which of
        // the two views was absent.
        missingId: {
            id = R.id.btnTry;
            Button btnTry = ViewBindings.findChildViewById(rootView, id);
            if (btnTry == null) {
                break missingId;
            }

            id = R.id.imgNoNet;
            TextView imgNoNet = ViewBindings.findChildViewById(rootView, id);
            if (imgNoNet == null) {
                break missingId;
            }

            return new FragmentErrorBinding((RelativeLayout) rootView, btnTry, imgNoNet);
        }
        // For a layout without imgNoNet, id still holds that view's id here, and its resource name
        // goes into the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
