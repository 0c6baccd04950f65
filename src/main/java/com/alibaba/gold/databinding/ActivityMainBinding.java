/*
 * Holds typed references to the views of the activity_main layout so callers avoid repeated id
 * lookups. Either inflate overload builds the view tree and hands it to bind. bind looks up every
 * required child, casts the root to RelativeLayout and calls the private constructor. bind can
 * also be called directly on a tree that is already inflated. Once built, the fields never change,
 * and the same root object backs both getRoot and mainLayout.
 */
package com.alibaba.gold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alibaba.gold.R;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout frmContainerError;

    @NonNull
    public final FrameLayout frmContainerLoading;

    @NonNull
    public final FrameLayout frmContainerNoNet;

    @NonNull
    public final RelativeLayout mainLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final WebView webview;

    /**
     * Only reached from bind after every lookup succeeded, so no argument here is null.
     */
    private ActivityMainBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout frmContainerError, @NonNull FrameLayout frmContainerLoading,
            @NonNull FrameLayout frmContainerNoNet, @NonNull RelativeLayout mainLayout,
            @NonNull ProgressBar progressBar, @NonNull WebView webview) {
        this.rootView = rootView;
        this.frmContainerError = frmContainerError;
        this.frmContainerLoading = frmContainerLoading;
        this.frmContainerNoNet = frmContainerNoNet;
        this.mainLayout = mainLayout;
        this.progressBar = progressBar;
        this.webview = webview;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the root's layout params be built from it, while false keeps the
        // returned view the layout root and defers attaching. When attachToParent is true, parent
        // must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each step records the id before its lookup, so a break leaves id naming the first view
        // that was not found, in lookup order.
        missingId: {
            id = R.id.frmContainerError;
            FrameLayout frmContainerError = ViewBindings.findChildViewById(rootView, id);
            if (frmContainerError == null) {
                break missingId;
            }

            id = R.id.frmContainerLoading;
            FrameLayout frmContainerLoading = ViewBindings.findChildViewById(rootView, id);
            if (frmContainerLoading == null) {
                break missingId;
            }

            id = R.id.frmContainerNoNet;
            FrameLayout frmContainerNoNet = ViewBindings.findChildViewById(rootView, id);
            if (frmContainerNoNet == null) {
                break missingId;
            }

            // The root itself fills mainLayout, so mainLayout and getRoot() return the same
            // object. A root that is not a RelativeLayout fails here with ClassCastException.
            RelativeLayout mainLayout = (RelativeLayout) rootView;

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.webview;
            WebView webview = ViewBindings.findChildViewById(rootView, id);
            if (webview == null) {
                break missingId;
            }

            return new ActivityMainBinding((RelativeLayout) rootView, frmContainerError,
                    frmContainerLoading, frmContainerNoNet, mainLayout, progressBar, webview);
        }
        // getResourceName turns the numeric id into its resource name for the message, so a
        // missing progressBar is reported by that name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
