/*
 * Abstract base binding that stores one title text view and two image views as public final
 * fields, passing the binding component, root view and field count up to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractContentBinding extends ViewDataBinding {
	public final ImageView iconOne;
	public final ImageView iconTwo;

	public final TextView titleView;

	protected AbstractContentBinding(Object bindingComponent,
		View rootView, int fieldCount,
	TextView titleView, ImageView iconOne,
	ImageView iconTwo) {
		super(bindingComponent,
				rootView, fieldCount);
		this.titleView = titleView;
		this.iconOne = iconOne;
		this.iconTwo = iconTwo;
	}
}
