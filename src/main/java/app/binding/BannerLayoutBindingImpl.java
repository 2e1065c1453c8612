/*
 * Binds a layout that declares no variables. The constructor maps four views from the root, hands
 * the image and two text views to the base class, and requests one binding pass. The dirty flag is
 * the only state: invalidateAll sets it, executeBindings clears it under the same lock, and
 * hasPendingBindings reports it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvinex.consumerscan.R;

public class BannerLayoutBindingImpl extends BannerLayoutBinding {

	/**
	 * Maps view ids to slots in the four-entry bindings array. Slots 1 to 3 become the icon, title
	 * and text views, and slot 0 holds the root ConstraintLayout.
	 */
	private static final SparseIntArray sViewsWithIds;
	private final ConstraintLayout rootLayout;

	private long mDirtyFlags;

	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.ivIcon, 1);
		sViewsWithIds.put(R.id.text_title, 2);
		sViewsWithIds.put(R.id.textText, 3);
	}

	public BannerLayoutBindingImpl(
			DataBindingComponent bindingComponent, View root) {
		this(
				bindingComponent, root,
				ViewDataBinding.mapBindings(
						bindingComponent, root, 4,
				null, sViewsWithIds
				));
	}

	private BannerLayoutBindingImpl(
			DataBindingComponent bindingComponent,
	View root, Object[] bindings) {
		super(
				bindingComponent, root, 0,
		(AppCompatImageView) bindings[1], (TextView) bindings[2],
		(TextView) bindings[3]
		);
		mDirtyFlags = -1L;

		rootLayout = (ConstraintLayout) bindings[0];
		rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	/**
	 * Setting the flag before requestRebind keeps hasPendingBindings true until the next
	 * executeBindings, which has nothing to apply and only clears the flag.
	 */
	public void invalidateAll() {
		synchronized (this){
			mDirtyFlags = 1;
		}
		requestRebind();
	}

	@Override
	protected void executeBindings() {
		synchronized (this){
			mDirtyFlags = 0;
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this){
			return mDirtyFlags != 0;
		}
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// The layout declares no variables.
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
