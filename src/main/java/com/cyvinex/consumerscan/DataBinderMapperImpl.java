/*
 * Maps a layout id to the data-binding class for that layout. getDataBinder checks the id against
 * each data-binding layout in turn and builds the matching binding on the given view. Every other
 * member answers with null or 0.
 */
package com.cyvinex.consumerscan;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.DetailViewBindingImpl;
import app.binding.EditSummaryBindingImpl;
import app.binding.ListItemBindingImpl;
import app.binding.RecyclerListBindingImpl;

/**
 * Makes the data binding of each data-binding layout of the app.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Each branch pairs one layout with its binding class, so a new data-binding layout needs
        // its own branch here.
        if (layoutId == R.layout.activity_edit_summary) {
            return new EditSummaryBindingImpl(component, view);
        } else if (layoutId == R.layout.edit_summary_article_item) {
            return new ListItemBindingImpl(component, view);
        } else if (layoutId == R.layout.edit_summary_article_list) {
            return new RecyclerListBindingImpl(component, view);
        } else if (layoutId == R.layout.card) {
            return new app.binding.FrameBindingImpl(component, view);
        } else if (layoutId == R.layout.scratch_card) {
            return new app.binding.ScratchCardBinding2(component, view);
        } else if (layoutId == R.layout.text_button) {
            return new app.binding.TextActionBinding(component, view);
        } else if (layoutId == R.layout.banner_layout) {
            return new app.binding.BannerLayoutBindingImpl(component, view);
        } else if (layoutId == R.layout.confetti_card) {
            return new app.binding.ConfettiCardBinding(component, view);
        } else if (layoutId == R.layout.detail_view) {
            return new DetailViewBindingImpl(component, view);
        }
        // A layout not listed gets no binding.
        return null;
    }

    /**
     * Bindings over several root views are never built here; the answer is always null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // No layout id is known for any tag, so 0 is returned for all.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // No binding resource id has a name here, so null for all.
        return null;
    }
}
