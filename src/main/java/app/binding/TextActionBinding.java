/*
 * Concrete data binding for a layout with a constraint layout root, a subtitle text and an action
 * button, which it passes to TextButtonBinding. With no variables or observed fields, it keeps
 * only a dirty flag that construction sets and executeBindings clears.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvinex.consumerscan.R;

public class TextActionBinding extends TextButtonBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewIds;
    static {
        sIncludes = null;
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.subtitle, 1);
        // Two mapped views plus the root in slot 0 give the array size of 3 used below.
        sViewIds.put(R.id.actionButton, 2);
    }
    // views
    private final ConstraintLayout mRootLayout;

    public TextActionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewIds));
    }
    private TextActionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The subtitle view fills TextButtonBinding's textView slot, and the button fills its
        // actionButton slot.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            );
        this.mOptout2 = -1L;
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }
}
