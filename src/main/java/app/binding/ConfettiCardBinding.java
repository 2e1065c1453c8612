/*
 * Data-binding implementation that maps a layout's views into an array and hands them to
 * KonfettiBinding's constructor. It tracks a single dirty flag for a layout with no variables or
 * observed fields. Construction marks the binding dirty and schedules a rebind, and
 * executeBindings only clears the flag, so hasPendingBindings turns false after the first pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvinex.consumerscan.R;

public class ConfettiCardBinding extends KonfettiBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewIds;
    static {
        sIncludes = null;
        sViewIds = new SparseIntArray();
        // Maps each view id to its slot in the array built by mapBindings. Slot 0 is read as the
        // root below, which is why the size passed to mapBindings is 6.
        sViewIds.put(R.id.content, 1);
        sViewIds.put(R.id.subtitle, 2);
        sViewIds.put(R.id.title, 3);
        sViewIds.put(R.id.cardButton, 4);
        sViewIds.put(R.id.konfettiView, 5);
    }
    // views
    private final FrameLayout mRootLayout;

    public ConfettiCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewIds));
    }
    private ConfettiCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed by array slot, and each cast must match the view type declared in the
        // layout, or construction fails with ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (nl.dionsegijn.konfetti.xml.KonfettiView) bindings[5]
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            );
        // All bits are set first. invalidateAll at the end replaces this with 1 and schedules a
        // rebind.
        this.mOptout2 = -1L;
        this.mRootLayout = (android.widget.FrameLayout) bindings[0];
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
