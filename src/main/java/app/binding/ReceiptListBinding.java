/*
 * Holds the typed views of the receipt_list layout so callers reach them as fields instead of
 * looking each one up. inflate builds the layout and hands its root to bind. bind looks up the
 * seven required children in a fixed order and builds the object only when every one is found. The
 * local id always holds the id being looked up, so a failed lookup ends in an exception that names
 * exactly that view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.cyvinex.consumerscan.R;
import com.cyvinex.consumerscan.receipt.list.ReceiptListToolbar;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/**
 * Views of receipt_list: the pager over the selected receipts with its arrows and buttons.
 */
public final class ReceiptListBinding {

    private final LinearLayout rootView;

    public final ReceiptListToolbar toolbar;

    public final ViewPager viewPager;

    public final DotsIndicator dotsIndicator;

    public final ImageView prevButton;

    public final ImageView nextButton;

    public final Button finishButton;

    public final Button cancelButton;

    /**
     * Private, so instances come only from bind, after every view has been checked for null.
     */
    private ReceiptListBinding(LinearLayout rootView, ReceiptListToolbar toolbar, ViewPager viewPager,
                               DotsIndicator dotsIndicator, ImageView prevButton, ImageView nextButton,
                               Button finishButton, Button cancelButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
        this.dotsIndicator = dotsIndicator;
        this.prevButton = prevButton;
        this.nextButton = nextButton;
        this.finishButton = finishButton;
        this.cancelButton = cancelButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ReceiptListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the inflated root itself rather than the
        // parent, which is the view bind must search and cast, so attaching is done separately
        // below.
        View root = inflater.inflate(R.layout.receipt_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup sets id before searching, and each non-null result opens the next nested check;
     * the first null falls through to the throw.
     */
    public static ReceiptListBinding bind(View rootView) {
        int id = R.id.toolbar;
        ReceiptListToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager != null) {
                id = R.id.dotsIndicator;
                DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
                if (dotsIndicator != null) {
                    id = R.id.prevButton;
                    ImageView prevButton = ViewBindings.findChildViewById(rootView, id);
                    if (prevButton != null) {
                        id = R.id.nextButton;
                        ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
                        if (nextButton != null) {
                            id = R.id.finishButton;
                            Button finishButton = ViewBindings.findChildViewById(rootView, id);
                            if (finishButton != null) {
                                id = R.id.cancelButton;
                                Button cancelButton = ViewBindings.findChildViewById(rootView, id);
                                if (cancelButton != null) {
                                    // The root is cast to LinearLayout, so bind expects a root of
                                    // that type and throws ClassCastException for any other.
                                    return new ReceiptListBinding((LinearLayout) rootView, toolbar, viewPager,
                                            dotsIndicator, prevButton, nextButton, finishButton, cancelButton);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from whichever check failed first, with id still naming that view: if the first
        // four views are found but nextButton is absent, the message names R.id.nextButton.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
