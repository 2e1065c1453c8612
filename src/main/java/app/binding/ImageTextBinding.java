/*
 * Data binding for a layout with one text view, two image views and no variables. The constructor
 * maps the views into the AbstractContentBinding fields and marks the binding dirty.
 * executeBindings has nothing to push and only clears the flag, so hasPendingBindings stays true
 * until the first pass runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ImageTextBinding extends AbstractContentBinding {
    
    /**
     * Slots 1 to 3 are mapped by view id; slot 0, the root, is found through its tag.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;

    static {
        viewIds.put(2131296724, 1);
        viewIds.put(2131296387, 2);
        viewIds.put(2131296743, 3);
    }
    
    public ImageTextBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, viewIds));
    }

    private ImageTextBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 2 is the TextView and slots 1 and 3 are the images, in the order the base
        // constructor takes them.
        super(bindingComponent, view, 0, (TextView) bindings[2], (ImageView) bindings[1], (ImageView) bindings[3]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Narrows the initial -1 to 1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }

        this.requestRebind();
    }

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
