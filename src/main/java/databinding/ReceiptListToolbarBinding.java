/*
 * Binds the receipt list toolbar layout. bind checks its six views one after another in nested
 * conditions and builds the binding only when all are found; otherwise it throws, naming the first
 * missing id. Only the three-argument inflate exists, so callers always pass a parent and choose
 * whether to attach.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.cyvinex.consumerscan.R;

/**
 * Views of receipt_list_toolbar: back, title, info, share, delete and close.
 */
public final class ReceiptListToolbarBinding {

    private final LinearLayout rootView;

    /**
     * Bound to R.id.back. The declared view types must match the layout's view classes, since each
     * lookup result is assigned to these types.
     */
    public final AppCompatImageView receiptListToolbarBack;

    public final TextView receiptListToolbarTitle;

    /**
     * Bound to ic_info, the same id name the summary layout uses for its info icon.
     */
    public final ImageView icInfo;

    /**
     * Bound to R.id.share.
     */
    public final AppCompatImageView icShare;

    /**
     * Bound to R.id.delete.
     */
    public final ImageView receiptListToolbarDelete;

    /**
     * Bound to R.id.close.
     */
    public final AppCompatImageView receiptListToolbarClose;

    private ReceiptListToolbarBinding(LinearLayout rootView, AppCompatImageView receiptListToolbarBack,
                                      TextView receiptListToolbarTitle, ImageView icInfo,
                                      AppCompatImageView icShare, ImageView receiptListToolbarDelete,
                                      AppCompatImageView receiptListToolbarClose) {
        this.rootView = rootView;
        this.receiptListToolbarBack = receiptListToolbarBack;
        this.receiptListToolbarTitle = receiptListToolbarTitle;
        this.icInfo = icInfo;
        this.icShare = icShare;
        this.receiptListToolbarDelete = receiptListToolbarDelete;
        this.receiptListToolbarClose = receiptListToolbarClose;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ReceiptListToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so bind receives the toolbar's own root; the parent is still
        // used for its layout parameters.
        View root = inflater.inflate(R.layout.receipt_list_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ReceiptListToolbarBinding bind(View rootView) {
        // id is reassigned before each lookup, so when the nested checks fall through it names the
        // view that was not found.
        int id = R.id.back;
        AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
        if (back != null) {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                id = R.id.ic_info;
                ImageView info = ViewBindings.findChildViewById(rootView, id);
                if (info != null) {
                    id = R.id.share;
                    AppCompatImageView share = ViewBindings.findChildViewById(rootView, id);
                    if (share != null) {
                        id = R.id.delete;
                        ImageView delete = ViewBindings.findChildViewById(rootView, id);
                        if (delete != null) {
                            id = R.id.close;
                            AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
                            if (close != null) {
                                // Only reached when all six views exist; the root must be a
                                // LinearLayout.
                                return new ReceiptListToolbarBinding((LinearLayout) rootView, back, title, info,
                                        share, delete, close);
                            }
                        }
                    }
                }
            }
        }
        // For example, with back and title present but no ic_info, id is still R.id.ic_info here.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
