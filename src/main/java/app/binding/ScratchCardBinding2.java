/*
 * Concrete data binding for a layout with a constraint layout root and five mapped views, which it
 * hands to ScratchCardBinding's constructor. The layout declares no variables or observed fields,
 * so the binding only tracks one dirty flag. Construction sets the flag and requests a rebind, and
 * executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvinex.consumerscan.R;

public class ScratchCardBinding2 extends ScratchCardBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        // Slot numbers here index the array from mapBindings. Slot 0 is the root, so the array
        // size passed below is 6.
        sViewIds.put(R.id.imgBorder, 1);
        sViewIds.put(R.id.scratchPromo, 2);
        sViewIds.put(R.id.imgMore, 3);
        sViewIds.put(R.id.imgBackground, 4);
        sViewIds.put(R.id.scratchCard, 5);
    }
    // views
    private final ConstraintLayout mRootLayout;

    public ScratchCardBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewIds));
    }
    private ScratchCardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The five views are passed in slot order 3, 4, 1, 5, 2, each cast to the type declared in
        // the layout. A mismatch fails with ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (com.cyvinex.consumerscan.scratchCard.library.ScratchView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Every bit is set first, then invalidateAll below narrows the flag to 1 and schedules a
        // rebind.
        this.mOptout2 = -1L;
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means executeBindings has not run since the last invalidation.
            return mOptout2 != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mOptout2 = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mOptout2 = 0;
        }
    }
    // dirty flag
    private  long mOptout2;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
