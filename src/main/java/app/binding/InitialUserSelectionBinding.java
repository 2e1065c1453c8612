/*
 * Binds the views of cv_select_user for the initial household user choice. inflate creates the
 * layout unattached, adds it to the parent on request, and passes the root to bind. bind checks
 * the title, subtitle, header and list in nested lookups. The binding is built only when all four
 * are found; otherwise a NullPointerException names the first absent id. There is no inflate
 * overload without a parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.cyvinex.consumerscan.R;

/**
 * Views of cv_select_user, the initial household user selection.
 */
public final class InitialUserSelectionBinding {

    private final LinearLayout rootView;

    public final TextView titleView;

    public final TextView subtitleView;

    /**
     * Bound to the launch__selectUserListHeader__message view.
     */
    public final TextView buttonView;

    public final RecyclerView recyclerView;

    private InitialUserSelectionBinding(LinearLayout rootView, TextView titleView, TextView subtitleView,
                                        TextView buttonView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.buttonView = buttonView;
        this.recyclerView = recyclerView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static InitialUserSelectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that the layout root, not the parent, is returned. addView below
        // attaches it.
        View root = inflater.inflate(R.layout.cv_select_user, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static InitialUserSelectionBinding bind(View rootView) {
        // Each nested check reassigns id before its lookup, so on failure id names the view not
        // found. For example, a missing rv gives the error for R.id.rv.
        int id = R.id.launch__selectUserTitle__label;
        TextView titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView != null) {
            id = R.id.launch__selectUserSubtitle__message;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView != null) {
                id = R.id.launch__selectUserListHeader__message;
                TextView buttonView = ViewBindings.findChildViewById(rootView, id);
                if (buttonView != null) {
                    id = R.id.rv;
                    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                    if (recyclerView != null) {
                        // The root must be a LinearLayout for this cast.
                        return new InitialUserSelectionBinding((LinearLayout) rootView, titleView,
                                subtitleView, buttonView, recyclerView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
