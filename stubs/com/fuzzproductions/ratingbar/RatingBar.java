package com.fuzzproductions.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the star rating bar of com.fuzzproductions:ratingbar, which no Maven repository
 * serves: the platform RatingBar plus the star margin setter the dashboard calls.
 */
public class RatingBar extends android.widget.RatingBar {

    private int starMarginsInDp;

    public RatingBar(Context context) {
        super(context);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The platform bar draws its stars without margins, so the value is only kept.
     */
    public void setStarMarginsInDP(int marginsInDp) {
        starMarginsInDp = marginsInDp;
    }
}
