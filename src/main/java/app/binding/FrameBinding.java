/*
 * Abstract data-binding base for the card layout. It exposes the layout's frame, constraint, text
 * and image views as public fields and inflates the layout through the data-binding runtime.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FrameBinding extends ViewDataBinding {
    public final FrameLayout frameRoot;
    public final ConstraintLayout constraintRoot;
    public final AppCompatTextView textView;
    public final AppCompatImageView imageView;
    /**
     * Views are taken in the order frameRoot, imageView, constraintRoot, textView, which differs
     * from field order, so a subclass must follow this parameter list.
     */
    protected FrameBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout frameRoot, AppCompatImageView imageView, ConstraintLayout constraintRoot, AppCompatTextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameRoot = frameRoot;
        this.imageView = imageView;
        this.constraintRoot = constraintRoot;
        this.textView = textView;
    }
    @NonNull
    public static FrameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FrameBinding inflateWithComponent(@NonNull LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and without attaching. The cast holds only if the binding
        // produced for the card layout extends FrameBinding.
        return (FrameBinding)ViewDataBinding.inflateInternal(inflater, com.cyvinex.consumerscan.R.layout.card, null, false, bindingComponent);
    }
}
