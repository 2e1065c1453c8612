// Stand-in for co.ceryle:FitGridView (served only by JitPack): a plain grid adapter with the members the app calls.
package co.ceryle.fitgridview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates one cell from the given layout; onBindView fills it. The cell count of the grid comes
 * from FitGridView (columns x rows), so onBindView is also called for positions past the items.
 */
public abstract class FitGridAdapter {

    private final Context context;
    private final int layoutId;
    private final int size;

    public FitGridAdapter(Context context, int layoutId, int size) {
        this.context = context;
        this.layoutId = layoutId;
        this.size = size;
    }

    public int getCount() {
        return size;
    }

    View createView(ViewGroup parent) {
        return LayoutInflater.from(context != null ? context : parent.getContext())
                .inflate(layoutId, parent, false);
    }

    public abstract void onBindView(int position, View itemView);
}
