/*
 * Binds a layout with a LinearLayout root to its FitGridView and RecyclerView children. inflate
 * inflates the layout detached, optionally adds it to parent, then calls bind. bind looks up the
 * two children in order and throws, naming the first one that is missing.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import co.ceryle.fitgridview.FitGridView;

public final class FitGridBinding {
  private final LinearLayout rootView;

  public final FitGridView fitGridView;

  public final RecyclerView recyclerView;

  private FitGridBinding(LinearLayout rootView, FitGridView fitGridView,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.fitGridView = fitGridView;
    this.recyclerView = recyclerView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FitGridBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated detached so that bind receives the layout root, not parent. parent
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(2131492977, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FitGridBinding bind(View rootView) {
    // id holds the view id that was last looked up, for the error message
    int id;
    missingId: {
      id = 2131296722;
      FitGridView fitGridView = (FitGridView) ViewBindings.findChildViewById(rootView, id);
      if (fitGridView == null) {
        break missingId;
      }

      id = 2131296723;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast runs after both lookups pass, so a root that is not a LinearLayout fails
      // with ClassCastException, not the missing-view error.
      return new FitGridBinding((LinearLayout) rootView, fitGridView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
