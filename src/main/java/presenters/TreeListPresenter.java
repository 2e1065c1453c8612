package presenters;

import com.cyvinex.consumerscan.model.treelist.Child;

/**
 * What TreeListActivity asks of its tree-list presenter (app.absence.TreelistPresenter). Tiles
 * mode is the search mode; search enabled means the items are shown as a grid.
 */
public interface TreeListPresenter {

    boolean isIdle();

    boolean isTilesMode();

    boolean isSearchEnabled();

    /** An empty string loads the tree from "emptyFile"; a search term loads "enrichedString". */
    void showQuestion(String searchString);

    /** Keeps the search path in step with one level popped from the back stack. */
    void popSearchPath();

    void goBack();

    void onSearchTextChanged(String searchString);

    void exportRedux();

    void onItemSelected(Child item);
}
