/*
 * Declares an abstract data-binding holder whose single bound child is a RecyclerView. The
 * three-argument inflate uses the default DataBindingComponent. The deprecated overload passes the
 * fixed layout id to inflateInternal and casts the result to this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerListBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  /**
   * localFieldCount is passed unchanged to ViewDataBinding, which uses it to size its tracking of
   * observable fields.
   */
  protected RecyclerListBinding(Object bindingComponent, View root, int localFieldCount,
      RecyclerView recyclerView) {
    super(bindingComponent, root, localFieldCount);
    this.recyclerView = recyclerView;
  }

  public static RecyclerListBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecyclerListBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (RecyclerListBinding) inflateInternal(inflater, 2131492973, root, attachToRoot, component);
  }
}
