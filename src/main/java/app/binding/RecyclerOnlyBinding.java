/*
 * Binds a layout whose LinearLayout root holds a RecyclerView, and exposes both. inflate inflates
 * the layout detached, optionally attaches it to parent, then calls bind. bind finds the
 * RecyclerView by id or throws a NullPointerException naming the missing resource.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerOnlyBinding {
  private final LinearLayout rootView;

  public final RecyclerView recyclerView;

  private RecyclerOnlyBinding(LinearLayout rootView, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static RecyclerOnlyBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout stays detached so that inflate returns the layout root for bind. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(2131492979, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecyclerOnlyBinding bind(View rootView) {
    // id holds the view id that was last looked up, for the error message
    int id;
    missingId: {
      id = 2131297050;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast after the lookup, so a root of another type throws ClassCastException
      // instead of the missing-view error.
      return new RecyclerOnlyBinding((LinearLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
