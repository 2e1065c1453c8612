/*
 * Data-binding implementation of the card layout, which has no variables or expressions. It
 * therefore only locates views and tracks a single dirty bit. The public constructor calls
 * mapBindings, which walks the inflated tree and returns an array indexed as in sViewIds, with
 * slot 0 the root. The private constructor casts those slots into FrameBinding's fields.
 * executeBindings does no view work; it only clears the flag that invalidateAll sets.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvinex.consumerscan.R;

/**
 * Data-binding class of R.layout.card: a header bar with title and close icon over the fragment
 * container. No expressions are bound.
 */
public class FrameBindingImpl extends FrameBinding {

    /**
     * null, because the layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        // Each id maps to its slot in the bindings array; for example, R.id.container lands in
        // bindings[1]. Slot 0 is the root, which is why 5 is the array size passed to mapBindings.
        sViewIds.put(R.id.container, 1);
        sViewIds.put(R.id.scratch_card_back_image, 2);
        sViewIds.put(R.id.scratch_card_title_bar_layout, 3);
        sViewIds.put(R.id.scratch_card_title_text, 4);
    }
    // views
    private final LinearLayout mRootLayout;

    public FrameBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewIds));
    }
    private FrameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        // -1 sets every bit until invalidateAll narrows the flags to bit 0.
        this.mDirtyFlags = -1L;
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Guarded by this object's lock, like every access to mDirtyFlags.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding observes no fields (local field count 0), so no change ever needs a rebind.
        return false;
    }
}
