/*
 * Binds the viewport layout, whose ConstraintLayout root holds four Guidelines, four viewPort
 * views and a window view, and exposes each as a final field. Either inflate loads the layout,
 * optionally attaches it, and passes the root to bind. bind looks up the nine children by id in a
 * fixed order, leaves the labeled block at the first one missing, and throws with that id's
 * resource name. When all are found it passes them to the private constructor, so every field of
 * an instance is non-null.
 */
package com.microblink.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.microblink.camera.ui.R;

public final class DynamicViewPortBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Guideline bottomGuideline;

    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final Guideline topGuideline;

    @NonNull
    public final View viewPortBottom;

    @NonNull
    public final View viewPortLeft;

    @NonNull
    public final View viewPortRight;

    @NonNull
    public final View viewPortTop;

    @NonNull
    public final View window;

    /**
     * The arguments are positional: four Guideline and five View parameters share types, so
     * swapping two of the same type still compiles but binds the wrong view. The call in bind must
     * keep this order.
     */
    private DynamicViewPortBinding(@NonNull ConstraintLayout rootView,
            @NonNull Guideline bottomGuideline, @NonNull Guideline endGuideline,
            @NonNull Guideline startGuideline, @NonNull Guideline topGuideline,
            @NonNull View viewPortBottom, @NonNull View viewPortLeft,
            @NonNull View viewPortRight, @NonNull View viewPortTop, @NonNull View window) {
        this.rootView = rootView;
        this.bottomGuideline = bottomGuideline;
        this.endGuideline = endGuideline;
        this.startGuideline = startGuideline;
        this.topGuideline = topGuideline;
        this.viewPortBottom = viewPortBottom;
        this.viewPortLeft = viewPortLeft;
        this.viewPortRight = viewPortRight;
        this.viewPortTop = viewPortTop;
        this.window = window;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DynamicViewPortBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with no attaching means the root's layout_* attributes are not resolved
        // against any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DynamicViewPortBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the inflated root itself, which bind needs;
        // the parent, if any, only provides layout params.
        View root = inflater.inflate(R.layout.dynamic_view_port, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent, since it is dereferenced here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DynamicViewPortBinding bind(@NonNull View rootView) {
        // A missing required view breaks out with its id for the error below.
        int id;
        missingId: {
            // Lookups run in field order. Example: if both view_port_left and window are absent,
            // the exception names view_port_left, because the block is left at the first miss and
            // window is never checked.
            id = R.id.bottom_guideline;
            // If a view with this id exists but is not a Guideline, the assignment throws
            // ClassCastException rather than reaching the null check.
            Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
            if (bottomGuideline == null) {
                break missingId;
            }

            id = R.id.end_guideline;
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            id = R.id.start_guideline;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = R.id.top_guideline;
            Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
            if (topGuideline == null) {
                break missingId;
            }

            id = R.id.view_port_bottom;
            // The viewPort lookups and window ask only for View, so any view type under these ids
            // satisfies them; only their presence is checked.
            View viewPortBottom = ViewBindings.findChildViewById(rootView, id);
            if (viewPortBottom == null) {
                break missingId;
            }

            id = R.id.view_port_left;
            View viewPortLeft = ViewBindings.findChildViewById(rootView, id);
            if (viewPortLeft == null) {
                break missingId;
            }

            id = R.id.view_port_right;
            View viewPortRight = ViewBindings.findChildViewById(rootView, id);
            if (viewPortRight == null) {
                break missingId;
            }

            id = R.id.view_port_top;
            View viewPortTop = ViewBindings.findChildViewById(rootView, id);
            if (viewPortTop == null) {
                break missingId;
            }

            id = R.id.window;
            View window = ViewBindings.findChildViewById(rootView, id);
            if (window == null) {
                break missingId;
            }

            // By this point all nine lookups returned non-null. The cast requires the layout root
            // to be a ConstraintLayout, or ClassCastException is thrown.
            return new DynamicViewPortBinding((ConstraintLayout) rootView, bottomGuideline,
                    endGuideline, startGuideline, topGuideline, viewPortBottom, viewPortLeft,
                    viewPortRight, viewPortTop, window);
        }
        // id still holds the value set before the failed lookup, so the resource name is that of
        // the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
