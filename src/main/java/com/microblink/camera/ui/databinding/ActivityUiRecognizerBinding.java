/*
 * Binds the layout whose ConstraintLayout root contains a FragmentContainerView, and exposes that
 * container as navHostFragment. Either inflate loads the layout, optionally adds it to a parent,
 * and hands the root to bind. bind finds the container by id and throws with its resource name if
 * it is missing.
 */
package com.microblink.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.microblink.camera.ui.R;

public final class ActivityUiRecognizerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FragmentContainerView navHostFragment;

    /**
     * The parameter navHostFragments is stored in the field navHostFragment. It is private, so
     * only bind creates instances, after the lookup has succeeded.
     */
    private ActivityUiRecognizerBinding(@NonNull ConstraintLayout rootView,
            @NonNull FragmentContainerView navHostFragments) {
        this.rootView = rootView;
        this.navHostFragment = navHostFragments;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUiRecognizerBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the root's layout_* attributes get no parent to
        // resolve against, so the caller must supply layout params when it adds the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUiRecognizerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the inflated root is what gets returned and bound;
        // attaching, if requested, is done by hand on the next line and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_ui_recognizer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUiRecognizerBinding bind(@NonNull View rootView) {
        // A missing required view breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.nav_host_fragment;
            // If a view with this id exists but is not a FragmentContainerView, the assignment
            // throws ClassCastException instead of taking the null branch.
            FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
            if (navHostFragment == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a ConstraintLayout.
            return new ActivityUiRecognizerBinding((ConstraintLayout) rootView,
                    navHostFragment);
        }
        // id is the value set just before the failed lookup, so the message names exactly that
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
