// Stand-in for co.ceryle:FitGridView (served only by JitPack): a plain grid with the members the app calls.
package co.ceryle.fitgridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

/**
 * Fills columns x rows equal cells from its FitGridAdapter. update() (also run when an adapter is
 * set) builds the cells again.
 */
public class FitGridView extends GridLayout {

    private FitGridAdapter adapter;
    private int numRows = 1;

    public FitGridView(Context context) {
        super(context);
    }

    public FitGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumColumns(int numColumns) {
        setColumnCount(numColumns);
    }

    public void setNumRows(int numRows) {
        this.numRows = numRows;
        setRowCount(numRows);
    }

    public void setFitGridAdapter(FitGridAdapter adapter) {
        this.adapter = adapter;
        update();
    }

    public void update() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int cells = Math.max(getColumnCount(), 1) * numRows;
        for (int position = 0; position < cells; position++) {
            View cell = adapter.createView(this);
            LayoutParams params = new LayoutParams(spec(UNDEFINED, 1f), spec(UNDEFINED, 1f));
            params.width = 0;
            params.height = 0;
            addView(cell, params);
            adapter.onBindView(position, cell);
        }
    }
}
