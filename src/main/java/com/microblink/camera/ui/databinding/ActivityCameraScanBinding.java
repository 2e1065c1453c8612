/*
 * Binds the scan-screen layout, whose root is a FrameLayout holding a single RecognizerView, and
 * exposes that child as a field. Either inflate loads the layout, optionally adds it to a parent,
 * and passes the root to bind. bind looks up the child and throws if it is absent.
 */
package com.microblink.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.microblink.RecognizerView;
import com.microblink.camera.ui.R;

public final class ActivityCameraScanBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecognizerView recognizer;

    /**
     * Private so instances come only from bind, which has already checked that the child view is
     * non-null.
     */
    private ActivityCameraScanBinding(@NonNull FrameLayout rootView,
            @NonNull RecognizerView recognizer) {
        this.rootView = rootView;
        this.recognizer = recognizer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCameraScanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCameraScanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when a parent is given, so the inflater returns the layout
        // root rather than the parent, and the parent only supplies layout params; any attaching
        // is done separately below.
        View root = inflater.inflate(R.layout.activity_camera_scan, parent, false);
        // parent must be non-null whenever attachToParent is true, because it is dereferenced
        // here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCameraScanBinding bind(@NonNull View rootView) {
        // A missing required view breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.recognizer;
            RecognizerView recognizer = ViewBindings.findChildViewById(rootView, id);
            if (recognizer == null) {
                break missingId;
            }

            // The cast requires the layout root to be a FrameLayout; any other root type raises
            // ClassCastException here.
            return new ActivityCameraScanBinding((FrameLayout) rootView, recognizer);
        }
        // Reached only through the break, so id still holds the resource id that was not found,
        // turned into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
