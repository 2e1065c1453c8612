/*
 * Wraps router_receipt, giving callers its root and the container FrameLayout. inflate has no
 * parent variant; it inflates unattached and passes the root to bind. bind throws a
 * NullPointerException naming the id if the container is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;

import com.cyvinex.consumerscan.R;

/**
 * Views of router_receipt: the container the receipt fragments are shown in.
 */
public final class ActivityReceiptBinding {

    private final FrameLayout rootView;

    public final FrameLayout container;

    private ActivityReceiptBinding(FrameLayout rootView, FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityReceiptBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.router_receipt, null, false));
    }

    public static ActivityReceiptBinding bind(View rootView) {
        int id = R.id.container;
        FrameLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            // The root itself must be a FrameLayout, separate from the container found below it.
            return new ActivityReceiptBinding((FrameLayout) rootView, container);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
