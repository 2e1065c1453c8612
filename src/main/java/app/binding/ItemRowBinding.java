/*
 * View binding for a row layout with a LinearLayout root. bind finds a content layout, a title
 * text and an icon in that order and stores them, throwing a NullPointerException that names the
 * first missing id. inflate and inflateAttach create the layout detached, optionally add it to the
 * parent, and then bind it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

public final class ItemRowBinding {
    public final ImageView iconImage;
    
    private final LinearLayout rootView;

    public final LinearLayout contentLayout;
    
    public final TextView titleText;

    private ItemRowBinding(LinearLayout rootView, LinearLayout contentLayout, TextView titleText, ImageView iconImage) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.iconImage = iconImage;
    }

    public static ItemRowBinding bind(final View rootView) {
        // Holds the id of the lookup in progress, so the thrown message names exactly the view
        // that returned null.
        int missingId = 2131296347;
        final LinearLayout contentLayoutContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131296347);
        if (contentLayoutContainer != null) {
            missingId = 2131296420;
            final TextView titleTextContainer = (TextView) ViewBindings.findChildViewById(rootView, 2131296420);
            if (titleTextContainer != null) {
                missingId = 2131296725;
                final ImageView iconImageContainer = (ImageView) ViewBindings.findChildViewById(rootView, 2131296725);
                if (iconImageContainer != null) {
                    // The root view itself must be a LinearLayout; any other type fails with
                    // ClassCastException.
                    return new ItemRowBinding((LinearLayout) rootView, contentLayoutContainer, titleTextContainer, iconImageContainer);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    public static ItemRowBinding inflate(final LayoutInflater layoutInflater) {
        return inflateAttach(layoutInflater, null, false);
    }

    public static ItemRowBinding inflateAttach(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        // Passing false keeps the inflater from attaching; the view is added below only when b is
        // true, which needs a non-null viewGroup.
        final View inflate = layoutInflater.inflate(2131492897, viewGroup, false);
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public LinearLayout getRootView() {
        return this.rootView;
    }
}
