/*
 * Pages through receipt bitmaps, one full-size, center-cropped ImageView per page. instantiateItem
 * builds the view for a position, adds it to the container and returns it as the page key;
 * destroyItem removes that same view, and isViewFromObject matches pages by identity.
 */
package com.cyvinex.consumerscan.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class OCRReceiptPagerAdaptor extends PagerAdapter {

    private ArrayList<Bitmap> mReceiptBitmaps = new ArrayList<>();
    private Context mContext;

    public OCRReceiptPagerAdaptor(Context context, ArrayList<Bitmap> receiptBitmaps  ) {
        // The caller's list is kept, not copied; getCount and the pages read it directly.
        mReceiptBitmaps = receiptBitmaps;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mReceiptBitmaps.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setAdjustViewBounds(false);
        // The bitmap is shown as given, with no scaling beyond the center crop.
        imageView.setImageBitmap(mReceiptBitmaps.get(position));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
