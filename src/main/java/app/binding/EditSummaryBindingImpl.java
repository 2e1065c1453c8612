/*
 * Binds the edit-summary layout: it locates the views, fills seven text views from the view
 * model's question data and wires two icons to view-model actions. State lives in one dirty-flag
 * word guarded by the instance lock, where bit 1 means the model changed and bit 2 means a full
 * refresh. setViewModel and markDirty set bits and request a rebind; executeBindings consumes
 * them, pushes the texts when either bit is set and attaches click listeners only on a full
 * refresh. Clicks come back through onClick with the id each ClickDispatcher was built with.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cyvinex.consumerscan.editSummary.summary.EditSummaryViewModel;

import callback.ClickDispatcher;
import app.questions.InputSettings;
import app.questions.QuestionEditSummary;
import app.questions.QuestionPage;

public class EditSummaryBindingImpl extends EditSummaryBinding implements ClickDispatcher.ClickHandler {

    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slots 10 to 16 are found
     * by id here; slots 0 to 9 are the views found through their binding tags.
     */
    private static final SparseIntArray viewIds;

    /**
     * Bit 1 means the view model was replaced and bit 2 means everything is invalid. Example:
     * markDirty leaves 2, and a later setViewModel before the rebind makes it 3, so both texts and
     * listeners are applied.
     */
    private long dirtyFlags;

    private final ConstraintLayout rootLayout2;
    private final View.OnClickListener secondClickListener;
    private final View.OnClickListener firstClickListener;

    static {
        SparseIntArray sparseIntArray = viewIds = new SparseIntArray();
        sparseIntArray.put(2131296692, 10);
        sparseIntArray.put(2131296690, 11);
        sparseIntArray.put(2131296598, 12);
        sparseIntArray.put(2131296596, 13);
        sparseIntArray.put(2131296768, 14);
        sparseIntArray.put(2131296442, 15);
        sparseIntArray.put(2131297019, 16);
    }

    public EditSummaryBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 17, null, viewIds));
    }

    /**
     * mapBindings returns 17 slots. Slot 0 is the root ConstraintLayout, and the others are cast
     * to the types the base constructor expects, so a layout with a view of another type at a slot
     * fails here with ClassCastException.
     */
    private EditSummaryBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(bindingComponent, view, 0, (LinearLayout) objArr[15], (TextView) objArr[9], (TextView) objArr[4], (FrameLayout) objArr[13], (TextView) objArr[8], (ImageView) objArr[12], (TextView) objArr[7], (TextView) objArr[6], (TextView) objArr[5], (ImageView) objArr[1], (TextView) objArr[2], (ImageView) objArr[11], (ImageView) objArr[10], (ImageView) objArr[3], (LinearLayout) objArr[14], (LinearLayout) objArr[16]);

        // Starts with every bit set; markDirty at the end narrows this to the full-refresh bit.
        this.dirtyFlags = -1L;

        // Clears the binding tags on the tag-mapped views after mapBindings has used them to find
        // those views.
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.nameText.setTag(null);
        this.priceText.setTag(null);
        this.quantityText.setTag(null);
        this.totalText.setTag(null);
        this.deleteIcon.setTag(null);
        this.noteText.setTag(null);
        this.moveDownIcon.setTag(null);
        this.rootLayout2 = (ConstraintLayout) objArr[0];
        this.rootLayout2.setTag(null);
        // Tags the root view with this binding so the library can look the binding up from the
        // view.
        this.setRootTag(view);
        // Ids 2 and 1 must match the cases in onClick. Each dispatcher is created once and reused
        // on every rebind.
        this.secondClickListener = new ClickDispatcher(this, 2);
        this.firstClickListener = new ClickDispatcher(this, 1);
        // Requests the first pass, so texts and listeners are applied even if no view model is
        // ever set; the texts then become null.
        this.markDirty();
    }

    @Override
    public final void onClick(int i, View view) {
        // Becomes true only when the current model is non-null, so a click with no model does
        // nothing.
        boolean janderor = false;
        switch (i) {
            default:
                break;
            // Id 1 belongs to the listener that executeBindings puts on deleteIcon.
            case 1:
                EditSummaryViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    janderor = true;
                }
                if (janderor) {
                    viewModel.sendGoBack();
                }
                break;
            // Id 2 belongs to the listener on moveDownIcon.
            case 2:
                EditSummaryViewModel viewModel2 = this.viewModel;
                if (viewModel2 != null) {
                    janderor = true;
                }
                if (janderor) {
                    viewModel2.sendExportRedux();
                }
                break;
        }
    }

    @Override
    protected void executeBindings() {
        String caption;
        String pageHeader;
        String subCaption;
        String shopValue;
        long flags;
        // Flags are read and cleared together under the lock. A setViewModel that races with this
        // method sets its bit again and triggers another pass instead of being lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            dirtyFlags = 0L;
        }

        // The model is read once, so the whole pass uses one snapshot even if setViewModel runs in
        // the meantime.
        EditSummaryViewModel viewModel = this.viewModel;
        // Nonzero when the model changed or a full refresh is pending; for example, flags 1 gives
        // 1 and flags 2 gives 2.
        long flag = flags & 3L;

        String shopCaption = null;
        String shopName = null;
        String articlesCaption = null;
        if (flag != 0L) {
            // Each step of the chain is null-checked, so a missing model, summary, settings or
            // page yields null texts rather than an exception.
            QuestionEditSummary data = viewModel != null ? viewModel.getGetQuestionEditSummary() : null;
            InputSettings settings = data != null ? data.getInputSettings() : null;
            QuestionPage page = data != null ? data.getPage() : null;

            if (settings != null) {
                shopCaption = settings.getShopCaption();
                shopName = settings.getShopName();
                articlesCaption = settings.getArticlesCaption();
                shopValue = settings.getShopValue();
            }
            else {
                shopValue = null;
            }
            if (page != null) {
                pageHeader = page.getPageHeader();
                subCaption = page.getSubCaption();
                caption = page.getCaption();
            }
            else {
                subCaption = null;
                caption = null;
                pageHeader = null;
            }
        } else {
            shopValue = null;
            subCaption = null;
            pageHeader = null;
            caption = null;
        }

        if (flag != 0L) {
            // Placement follows the base-class field assignment: articlesCaption goes to
            // titleText, shopValue to nameText, shopName to priceText, shopCaption to
            // quantityText, subCaption to totalText, pageHeader to noteText and caption to
            // subtitleText.
            TextViewBindingAdapter.setText(this.titleText, articlesCaption);
            TextViewBindingAdapter.setText(this.nameText, shopValue);
            TextViewBindingAdapter.setText(this.priceText, shopName);
            TextViewBindingAdapter.setText(this.quantityText, shopCaption);
            TextViewBindingAdapter.setText(this.totalText, subCaption);
            TextViewBindingAdapter.setText(this.noteText, pageHeader);
            TextViewBindingAdapter.setText(this.subtitleText, caption);
        }
        // Listeners do not depend on the model, so they are attached only on a full refresh; a
        // plain setViewModel (flags 1) skips this block.
        if ((flags & 2L) != 0) {
            this.deleteIcon.setOnClickListener(this.firstClickListener);
            this.moveDownIcon.setOnClickListener(this.secondClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including the -1 set during construction.
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void setViewModel(EditSummaryViewModel viewModel) {
        // The field is written before the bit is set, so the pass triggered below sees the new
        // model.
        this.viewModel = viewModel;
        synchronized (this) {
            // ORs in bit 1 so that a pending full refresh (bit 2) is kept.
            dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(3);
        // requestRebind schedules executeBindings instead of running it at once, so several quick
        // calls collapse into one pass.
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is rejected; the model can be supplied only through setViewModel.
        return false;
    }

    public void markDirty() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending model bit is replaced by the full-refresh
            // bit. The texts are still covered because flags & 3 stays nonzero.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }
}
