/*
 * Declares the views and variables of the article edit dialog layout for data binding. The
 * constructor stores each view as a public final field. The six variables sit in protected fields
 * that only the abstract setters fill. That leaves this base to fix only their names and types.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.answer.EditAnswerDialog;
import app.questions.InputSettings;
import com.cyvinex.consumerscan.fonts.EditTextArialRegular;
import com.cyvinex.consumerscan.fonts.EditTextArialRegularExtended;
import com.cyvinex.consumerscan.fonts.TextViewArialRegular;

/**
 * Data-binding base for detail_view, the edit dialog of one article. DetailViewBindingImpl passes
 * the views in this order and binds the variables.
 */
public abstract class DetailViewBinding extends ViewDataBinding {
    public final CheckBox deleteCheckBox;
    public final TextView labelView;
    public final Button cancelButton;
    public final TextViewArialRegular currencyPrefixView;
    public final TextView priceLabelView;
    public final EditTextArialRegularExtended titleInput;
    public final TextView countLabelView;
    public final EditTextArialRegular badgeCountInput;
    public final TextViewArialRegular currencySuffixView;
    public final Button okButton;
    public final TextView captionView;
    public final ImageView decrementButton;
    public final ImageView incrementButton;
    public final LinearLayout textViewContainer;

    /**
     * Each variable is null until its setter is called.
     */
    protected String title;
    protected String label;
    /**
     * An Integer rather than an int, so that "not set" (null) is distinct from zero.
     */
    protected Integer badgeCount;
    protected InputSettings item;
    protected String description;
    protected EditAnswerDialog handler;

    /**
     * A subclass must pass the views in this parameter order. Swapping two views of the same type,
     * such as the two ImageViews or the two Buttons, would compile but wire the wrong controls.
     */
    protected DetailViewBinding(Object bindingComponent, View root, int localFieldCount,
                                CheckBox deleteCheckBox, TextView labelView, Button cancelButton,
                                TextViewArialRegular currencyPrefixView, TextView priceLabelView,
                                EditTextArialRegularExtended titleInput, TextView countLabelView,
                                EditTextArialRegular badgeCountInput, TextViewArialRegular currencySuffixView,
                                Button okButton, TextView captionView, ImageView decrementButton,
                                ImageView incrementButton, LinearLayout textViewContainer) {
        // localFieldCount is passed through to ViewDataBinding unchanged.
        super(bindingComponent, root, localFieldCount);
        this.deleteCheckBox = deleteCheckBox;
        this.labelView = labelView;
        this.cancelButton = cancelButton;
        this.currencyPrefixView = currencyPrefixView;
        this.priceLabelView = priceLabelView;
        this.titleInput = titleInput;
        this.countLabelView = countLabelView;
        this.badgeCountInput = badgeCountInput;
        this.currencySuffixView = currencySuffixView;
        this.okButton = okButton;
        this.captionView = captionView;
        this.decrementButton = decrementButton;
        this.incrementButton = incrementButton;
        this.textViewContainer = textViewContainer;
    }

    public abstract void setTitle(String title);

    public abstract void setLabel(String label);

    public abstract void setBadgeCount(Integer badgeCount);

    public abstract void setItem(InputSettings item);

    public abstract void setDescription(String description);

    public abstract void setHandler(EditAnswerDialog handler);
}
