/*
 * Holds the typed views of the receipt_viewer layout: the toolbar, the pager, its dots and the
 * next and previous arrows. inflate builds the layout and passes its root to bind, which looks up
 * the five required children in order and builds the object only when all are present. The local
 * id tracks the current lookup so a failure names the missing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.cyvinex.consumerscan.R;
import com.cyvinex.consumerscan.receipt.list.ReceiptListToolbar;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/**
 * Views of receipt_viewer: the pager over the receipts of the shoprun with its arrows.
 */
public final class ViewerBinding {

    private final LinearLayout rootView;

    public final ReceiptListToolbar toolbar;

    public final ViewPager viewPager;

    public final DotsIndicator dotsIndicator;

    public final ImageView next;

    public final ImageView previous;

    private ViewerBinding(LinearLayout rootView, ReceiptListToolbar toolbar, ViewPager viewPager,
                          DotsIndicator dotsIndicator, ImageView next, ImageView previous) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
        this.dotsIndicator = dotsIndicator;
        this.next = next;
        this.previous = previous;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ViewerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false yields the inflated root itself, which bind needs;
        // attaching happens only when asked.
        View root = inflater.inflate(R.layout.receipt_viewer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups nest, so a null at any step skips the rest and falls through to the throw.
     */
    public static ViewerBinding bind(View rootView) {
        int id = R.id.toolbar;
        ReceiptListToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager != null) {
                id = R.id.dotsIndicator;
                DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
                if (dotsIndicator != null) {
                    id = R.id.next;
                    ImageView next = ViewBindings.findChildViewById(rootView, id);
                    if (next != null) {
                        id = R.id.previous;
                        ImageView previous = ViewBindings.findChildViewById(rootView, id);
                        if (previous != null) {
                            // The root is cast to LinearLayout, so a root of another type throws
                            // ClassCastException.
                            return new ViewerBinding((LinearLayout) rootView, toolbar, viewPager, dotsIndicator,
                                    next, previous);
                        }
                    }
                }
            }
        }
        // id still holds the view whose lookup failed: with toolbar, pager and dots found but next
        // absent, the message names R.id.next.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
