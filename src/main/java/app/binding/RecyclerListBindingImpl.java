/*
 * Concrete data-binding holder for the RecyclerView layout. Construction maps the views, tags the
 * root and schedules a rebind. Since no variables or observables exist, executeBindings just
 * clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public class RecyclerListBindingImpl extends RecyclerListBinding  {

  // non-zero while a rebind is pending
  private long mDirtyFlags = -1L;

  private static final SparseIntArray sViewsWithIds = null;

  public RecyclerListBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings gathers the layout's views into a one-slot array. With no id map, slot 0 holds
    // the RecyclerView passed to the superclass.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
  }
  private RecyclerListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[0]);
    // Clearing the tag removes the marker that mapBindings used to locate this view.
    this.recyclerView.setTag(null);
    // Storing this binding on the root lets DataBindingUtil.getBinding find it from the view
    // later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // requestRebind() runs only after the lock is released, so it is never called while holding this
    // instance's monitor.
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are bound, so a field change never triggers a rebind.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables, so every variable id is rejected.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
