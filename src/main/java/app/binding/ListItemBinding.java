/*
 * Abstract data binding for a list-item layout with two icons, a content layout, two text views
 * and three TextViewArialRegular labels. ListItemBindingImpl passes the views to the constructor
 * by position. The static inflate methods create the layout through
 * ViewDataBinding.inflateInternal, which returns the generated binding for that layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvinex.consumerscan.fonts.TextViewArialRegular;

public abstract class ListItemBinding extends ViewDataBinding {
    public final ImageView firstIcon;
    public final ImageView secondIcon;

    public final LinearLayout contentLayout;

    public final TextView titleText;
    public final TextView valueText;
    public final TextViewArialRegular firstLabel;
    public final TextViewArialRegular secondLabel;
    public final TextViewArialRegular thirdLabel;

    /**
     * Fields are set in parameter order, and ListItemBindingImpl supplies slots from its mapped
     * view array in this same order.
     */
    protected ListItemBinding(Object obj, View view, int i,
                              TextView titleText,
                              ImageView firstIcon,
                              ImageView secondIcon,
                              TextViewArialRegular firstLabel,
                              LinearLayout contentLayout,
                              TextViewArialRegular secondLabel,
                              TextView valueText,
                              TextViewArialRegular thirdLabel) {
        super(obj, view, i);
        this.titleText = titleText;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.firstLabel = firstLabel;
        this.contentLayout = contentLayout;
        this.secondLabel = secondLabel;
        this.valueText = valueText;
        this.thirdLabel = thirdLabel;
    }

    public static ListItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Uses the process-wide default DataBindingComponent, which is null unless one was set.
        return inflateWithComponent(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemBinding inflateWithComponent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // z decides whether the inflated view is attached to viewGroup; obj is passed through as
        // the binding component.
        ListItemBinding listItemBinding = ViewDataBinding.inflateInternal(layoutInflater, 2131492972, viewGroup, z, obj);
        return listItemBinding;
    }
}
