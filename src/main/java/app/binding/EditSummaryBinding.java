/*
 * Declares the abstract data-binding holder for the edit-summary layout. It keeps one public final
 * reference per bound view plus the current EditSummaryViewModel, and leaves setViewModel to a
 * subclass. The constructor receives views by position from a generated mapping and stores each in
 * a field, so the argument order decides which view each field holds.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cyvinex.consumerscan.editSummary.summary.EditSummaryViewModel;

public abstract class EditSummaryBinding extends ViewDataBinding {
    public final LinearLayout rootLayout;

    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView nameText;
    public final TextView priceText;
    public final TextView quantityText;
    public final TextView totalText;
    public final TextView noteText;
    
    public final FrameLayout frameLayout;

    public final ImageView deleteIcon;
    public final ImageView editIcon;
    public final ImageView arrowIcon;
    public final ImageView moveUpIcon;
    public final ImageView moveDownIcon;
    
    public final LinearLayout detailLayout;
    public final LinearLayout actionLayout;

    /**
     * Written by the subclass's setViewModel and read by getViewModel; it stays null until a model
     * is set, and EditSummaryBindingImpl checks for null before every use.
     */
    protected EditSummaryViewModel viewModel;

    /**
     * Fields are filled by argument position, not by parameter name: the ImageView declared
     * priceTextView goes into arrowIcon, the TextView declared deleteImage goes into noteText, and
     * the last two LinearLayouts go into detailLayout and actionLayout. Callers must pass the
     * views in exactly this order.
     */
    protected EditSummaryBinding(Object obj,
                                 View view,
                                 int i,
                                 LinearLayout detailContainer,
                                 TextView titleTextView,
                                 TextView subtitleTextView,
                                 FrameLayout frameLayout,
                                 TextView nameTextView,
                                 ImageView priceTextView,
                                 TextView quantityTextView,
                                 TextView totalTextView,
                                 TextView noteTextView,
                                 ImageView arrowImage,
                                 TextView deleteImage,
                                 ImageView editImage,
                                 ImageView moveUpImage,
                                 ImageView moveDownImage,
                                 LinearLayout actionLayout,
                                 LinearLayout actionTextLayout) {
        // The binding component, root view and observed-field count go to ViewDataBinding before
        // any view field is assigned.
        super(obj, view, i);
        this.rootLayout = detailContainer;
        this.titleText = titleTextView;
        this.subtitleText = subtitleTextView;
        this.frameLayout = frameLayout;
        this.nameText = nameTextView;
        this.arrowIcon = priceTextView;
        this.priceText = quantityTextView;
        this.quantityText = totalTextView;
        this.totalText = noteTextView;
        this.deleteIcon = arrowImage;
        this.noteText = deleteImage;
        this.editIcon = editImage;
        this.moveUpIcon = moveUpImage;
        this.moveDownIcon = moveDownImage;
        this.detailLayout = actionLayout;
        this.actionLayout = actionTextLayout;
    }

    public EditSummaryViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Implementations store the model and schedule a rebind so the views pick up its data;
     * EditSummaryBindingImpl sets a dirty bit and requests a pass.
     */
    public abstract void setViewModel(EditSummaryViewModel viewModel);
}
