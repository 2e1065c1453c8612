package callback;

import android.view.View;

/**
 * A click listener that hands the click on to its handler together with the number it was made
 * with, so one handler can serve several views.
 */
public final class ClickDispatcher implements View.OnClickListener {

    private final ClickHandler handler;
    private final int sourceId;

    public ClickDispatcher(ClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        handler.onClick(sourceId, view);
    }

    public interface ClickHandler {
        void onClick(int sourceId, View view);
    }
}
