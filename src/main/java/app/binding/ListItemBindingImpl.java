/*
 * Concrete binding for the list-item layout. It maps nine view slots, hands eight of them to
 * ListItemBinding and keeps the root LinearLayout. With no variables or observable fields, a
 * binding pass only clears the dirty flag; markDirty sets the flag and schedules a pass, and
 * hasPendingBindings reports it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvinex.consumerscan.fonts.TextViewArialRegular;

public class ListItemBindingImpl extends ListItemBinding {
    
    /**
     * Ids map to slots 1 to 8; slot 0, the root, is found through its tag.
     */
    private static final SparseIntArray viewIds;
    private long dirtyFlags;
    private final LinearLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = viewIds = new SparseIntArray();
        sparseIntArray.put(2131296389, 1);
        sparseIntArray.put(2131296393, 2);
        sparseIntArray.put(2131296387, 3);
        sparseIntArray.put(2131296391, 4);
        sparseIntArray.put(2131296392, 5);
        sparseIntArray.put(2131296390, 6);
        sparseIntArray.put(2131296394, 7);
        sparseIntArray.put(2131296388, 8);
    }

    public ListItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, null, viewIds));
    }

    private ListItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Slot order for the base constructor: 3 is the title text, 8 and 1 are the icons, 6 is
        // the first label, 4 is the content layout, 5 is the second label, 2 is the value text and
        // 7 is the third label.
        super(bindingComponent, view, 0, (TextView) objArr[3], (ImageView) objArr[8], (ImageView) objArr[1], (TextViewArialRegular) objArr[6], (LinearLayout) objArr[4], (TextViewArialRegular) objArr[5], (TextView) objArr[2], (TextViewArialRegular) objArr[7]);
        // Starts fully dirty; markDirty below narrows this to 1 and requests the first pass.
        this.dirtyFlags = -1;
        this.rootLayout = (LinearLayout) objArr[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        markDirty();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so the pass only marks the binding clean, which turns
            // hasPendingBindings false.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id, since this binding holds none.
        return false;
    }

    public void markDirty() {
        synchronized (this) {
            // Any nonzero value counts as pending, so 1 is enough to make the next pass run.
            this.dirtyFlags = 1;
        }
        this.requestRebind();
    }
}
