/*
 * Binds an answer-editing layout to six variables (title, label, badge count, item settings, a
 * description compared against the currency position, and an EditAnswerDialog handler) and routes
 * four button clicks to the handler. Each setter stores its value, ORs its own bit into
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits and updates
 * only the views whose inputs changed. Text typed into the title field flows back through an
 * inverse listener into setTitle, closing the two-way loop. Every read and write of mDirtyFlags
 * happens inside a block synchronized on the binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.answer.EditAnswerDialog;
import callback.ClickDispatcher;
import com.cyvinex.consumerscan.R;
import com.cyvinex.consumerscan.fonts.EditTextArialRegular;
import com.cyvinex.consumerscan.fonts.EditTextArialRegularExtended;
import com.cyvinex.consumerscan.fonts.TextViewArialRegular;
import app.questions.InputSettings;

public class DetailViewBindingImpl extends DetailViewBinding
		implements ClickDispatcher.ClickHandler {

	private static final SparseIntArray sViewsWithIds;
	private final LinearLayout contentLayout;
	private final View dividerBottom;
	private final View dividerTop;
	private final LinearLayout footerLayout;
	private final LinearLayout headerLayout;
	private final View.OnClickListener clickListenerFour;
	private final View.OnClickListener clickListenerOne;
	private final View.OnClickListener clickListenerThree;
	private final View.OnClickListener clickListenerTwo;

	/**
	 * Bit layout: 1 title, 2 label, 4 badge count, 8 item, 0x10 description, 0x20 handler, 0x40
	 * everything. Each view update in executeBindings tests a mask made of its inputs plus 0x40.
	 */
	private long mDirtyFlags;
	private InverseBindingListener textWatcher;

	static {
		sViewsWithIds = new SparseIntArray();
		// text_viewContainer is placed in slot 18 of the 19-slot array that mapBindings fills. The
		// remaining slots are cast to their view types in the constructor.
		sViewsWithIds.put(R.id.text_viewContainer, 18);
	}

	public DetailViewBindingImpl(
			DataBindingComponent bindingComponent, View root) {
		this(
				bindingComponent, root,
				ViewDataBinding.mapBindings(
						bindingComponent, root, 19,
				null, sViewsWithIds
				));
	}

	private DetailViewBindingImpl(
			DataBindingComponent bindingComponent,
	View root, Object[] bindings) {
		super(
				bindingComponent, root, 0,
		(CheckBox) bindings[15], (TextView) bindings[2],
		(Button) bindings[16], (TextViewArialRegular) bindings[12],
		(TextView) bindings[11], (EditTextArialRegularExtended) bindings[13],
		(TextView) bindings[5], (EditTextArialRegular) bindings[7],
		(TextViewArialRegular) bindings[14], (Button) bindings[17],
		(TextView) bindings[1], (ImageView) bindings[6],
		(ImageView) bindings[8], (LinearLayout) bindings[18]
		);

		// writes the edited text back into the title variable
		textWatcher = new InverseBindingListener() {
			@Override
			public void onChange(){
				// Reads the current field text and passes it to setTitle, which sets bit 1 so the
				// next pass writes the value into titleInput again.
				String actualValue = TextViewBindingAdapter.getTextString(titleInput);
				String currentText = title;
				if(DetailViewBindingImpl.this != null) {
					setTitle(actualValue);
				}
			}
		};
		mDirtyFlags = -1L;

		// Each mapped view's tag is reset to null, and setRootTag then records this binding on the
		// root.
		deleteCheckBox.setTag(null);
		labelView.setTag(null);
		cancelButton.setTag(null);
		currencyPrefixView.setTag(null);
		priceLabelView.setTag(null);
		titleInput.setTag(null);
		countLabelView.setTag(null);
		badgeCountInput.setTag(null);
		currencySuffixView.setTag(null);
		okButton.setTag(null);
		captionView.setTag(null);
		decrementButton.setTag(null);
		incrementButton.setTag(null);
		headerLayout = (LinearLayout) bindings[0];
		headerLayout.setTag(null);
		footerLayout = (LinearLayout) bindings[10];
		footerLayout.setTag(null);
		dividerTop = (View) bindings[3];
		dividerTop.setTag(null);
		contentLayout = (LinearLayout) bindings[4];
		contentLayout.setTag(null);
		dividerBottom = (View) bindings[9];
		dividerBottom.setTag(null);
		setRootTag(root);
		// listeners
		clickListenerOne = new ClickDispatcher(this, 2);
		clickListenerTwo = new ClickDispatcher(this, 1);
		clickListenerThree = new ClickDispatcher(this, 4);
		clickListenerFour = new ClickDispatcher(this, 3);
		// invalidateAll replaces the -1 set above with 0x40 alone. That bit still satisfies every
		// mask in executeBindings, so the first pass updates all views and attaches the listeners.
		invalidateAll();
	}

	/**
	 * Every setter follows one pattern: store the value, set the variable's dirty bit under the
	 * lock, notify observers with a property id (numbered separately from the dirty bits), then
	 * request a rebind. Several calls made before the next pass merge into one update.
	 */
	@Override
	public void setTitle(String title) {
		this.title = title;
		synchronized (this){
			mDirtyFlags |= 1;
		}
		notifyPropertyChanged(5);
		super.requestRebind();
	}
	@Override
	public void setBadgeCount(Integer badgeCount) {
		this.badgeCount = badgeCount;
		synchronized (this){
			mDirtyFlags |= 4;
		}
		notifyPropertyChanged(6);
		super.requestRebind();
	}
	@Override
	public void setItem(InputSettings item) {
		this.item = item;
		synchronized (this){
			mDirtyFlags |= 8;
		}
		notifyPropertyChanged(7);
		super.requestRebind();
	}

	/**
	 * Sets only 0x40. Because every mask includes that bit, this forces a full pass without
	 * setting the individual variable bits.
	 */
	public void invalidateAll() {
		synchronized (this){
			mDirtyFlags = 64;
		}
		requestRebind();
	}



	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		return false;
	}

	/**
	 * Each case reads the current handler, so a handler set after construction still receives
	 * clicks. A null handler makes the click do nothing.
	 */
	@Override
	public final void onClick(int id, View view) {
		switch (id){
			case 1:
				EditAnswerDialog editAnswerDialog = handler;
				if((editAnswerDialog != null)){
					editAnswerDialog.decrement();
				}
				break;

			case 2:
				editAnswerDialog = handler;
				if(editAnswerDialog != null){
					editAnswerDialog.increment();
				}
				break;

			case 3:
				editAnswerDialog = handler;
				if(editAnswerDialog != null)
					editAnswerDialog.cancel();
				break;

			case 4:
				editAnswerDialog = handler;
				if(editAnswerDialog != null){
					editAnswerDialog.confirm();
				}
				break;
		}
	}

	@Override
	protected void executeBindings() {
		long dirtyFlagsLocal;
		// Copying and zeroing the flags under the lock means a setter that runs during this pass
		// sets a fresh bit for the next pass instead of being cleared unseen.
		synchronized (this){
			dirtyFlagsLocal = mDirtyFlags;
			mDirtyFlags = 0;
		}

		// Variables are read into locals once, so the whole pass uses one consistent set of
		// values.
		String titleValue = title;
		String labelValue = label;
		Integer badgeCountValue = badgeCount;
		InputSettings detailViewItem = item;
		String descriptionValue = description;
		EditAnswerDialog editDetailAnswerDialog = handler;
		long badgeCountDirty = dirtyFlagsLocal & 0x44L;
		String badgeCountText;
		int badgeCountVisibility;
		if(badgeCountDirty != 0L){
			// safeUnbox turns a null badge count into 0. For example, a null count shows the text
			// 0 and hides dividerTop and contentLayout (8 is View.GONE, 0 is View.VISIBLE).
			int badgeCountUnboxed = ViewDataBinding.safeUnbox(badgeCountValue);
			boolean badgeCountIsZero = badgeCountUnboxed == 0;
			badgeCountText = Integer.toString(badgeCountUnboxed);
			if(badgeCountDirty != 0L){
				dirtyFlagsLocal |= badgeCountIsZero ? 1024L : 512L;
			}
			// hide the count views when the count is zero
			badgeCountVisibility = badgeCountIsZero ? 8 : 0;
		}
		else {
			// These defaults are never pushed to views, because the block that applies badge
			// values tests the same 0x44 mask.
			badgeCountText = null;
			badgeCountVisibility = 0;
		}
		long itemDirty = dirtyFlagsLocal & 0x58L;
		int suffixVisibility;
		int prefixVisibility;
		String editCaption;
		String editDeleteLabel;
		String currencyLabel;
		String editOk;
		String editCancel;
		String countLabel;
		String priceLabel;
		if(itemDirty != 0L){
			// The texts are refreshed only when the item itself changed or on a full pass. A
			// change to the description alone (0x10) re-evaluates the currency position but leaves
			// the texts as they are.
			if((dirtyFlagsLocal & 0x48L) != 0L && detailViewItem != null){
				editCaption = detailViewItem.getEditCaption();
				editDeleteLabel = detailViewItem.getEditDeleteLabel();
				currencyLabel = detailViewItem.getCurrencyLabel();
				editOk = detailViewItem.getEditOk();
				editCancel = detailViewItem.getEditCancel();
				countLabel = detailViewItem.getCountLabel();
				priceLabel = detailViewItem.getPriceLabel();
			}
			else {
				editCaption = null;
				editDeleteLabel = null;
				currencyLabel = null;
				editOk = null;
				editCancel = null;
				countLabel = null;
				priceLabel = null;
			}
			String itemCurrencyLabelPos;
			if(detailViewItem != null){
				itemCurrencyLabelPos = detailViewItem.getCurrencyLabelPos();
			}
			else {
				itemCurrencyLabelPos = null;
			}
			boolean currencyLabelPosMatches;
			if(itemCurrencyLabelPos != null){
				// Example: a position of LEFT and a description of left match, so the prefix view
				// is shown (0) and the suffix view is gone (8). A null position never matches, so
				// the suffix view is shown instead.
				currencyLabelPosMatches = itemCurrencyLabelPos.equalsIgnoreCase(descriptionValue);
			}
			else {
				currencyLabelPosMatches = false;
			}
			if(itemDirty != 0L){
				if(currencyLabelPosMatches){
					dirtyFlagsLocal |= 0x100L | 4096L;
				}
				else {
					dirtyFlagsLocal |= 0x80L | 2048L;
				}
			}
			// the currency label is shown either before or after the amount
			suffixVisibility = currencyLabelPosMatches ? 8 : 0;
			prefixVisibility = currencyLabelPosMatches ? 0 : 8;
		}
		else {
			// These defaults are never applied, because the visibilities are pushed only under the
			// same 0x58 mask that computed them.
			prefixVisibility = 0;
			suffixVisibility = 0;
			editDeleteLabel = null;
			currencyLabel = null;
			editOk = null;
			editCaption = null;
			editCancel = null;
			countLabel = null;
			priceLabel = null;
		}
		long handlerDirty = dirtyFlagsLocal & 0x60L;
		int priceVisibility;
		// If the handler changed or this is a full pass but the handler is null, visibility falls
		// back to 0, so the footer and bottom divider are shown.
		if(handlerDirty != 0L && editDetailAnswerDialog != null){
			priceVisibility = editDetailAnswerDialog.getPriceVisibility();
		}
		else {
			priceVisibility = 0;
		}
		// Both currency views receive the same label. The position check above decides which of
		// them is visible.
		if((dirtyFlagsLocal & 0x48L) != 0L){
			TextViewBindingAdapter.setText(deleteCheckBox, editDeleteLabel);
			TextViewBindingAdapter.setText(cancelButton, editCancel);
			TextViewBindingAdapter.setText(currencyPrefixView, currencyLabel);
			TextViewBindingAdapter.setText(priceLabelView, priceLabel);
			TextViewBindingAdapter.setText(countLabelView, countLabel);
			TextViewBindingAdapter.setText(currencySuffixView, currencyLabel);
			TextViewBindingAdapter.setText(okButton, editOk);
			TextViewBindingAdapter.setText(captionView, editCaption);
		}
		if((0x42L & dirtyFlagsLocal) != 0L){
			TextViewBindingAdapter.setText(labelView, labelValue);
		}
		if((0x40L & dirtyFlagsLocal) != 0L){
			cancelButton.setOnClickListener(clickListenerFour);
			// Registered only on a full pass, as the after-text-changed callback that drives the
			// inverse title binding.
			TextViewBindingAdapter.setTextWatcher(titleInput, null, null, null, textWatcher);
			okButton.setOnClickListener(clickListenerThree);
			decrementButton.setOnClickListener(clickListenerTwo);
			incrementButton.setOnClickListener(clickListenerOne);
		}
		if((dirtyFlagsLocal & 0x58L) != 0L){
			currencyPrefixView.setVisibility(prefixVisibility);
			currencySuffixView.setVisibility(suffixVisibility);
		}
		if((0x41L & dirtyFlagsLocal) != 0L){
			TextViewBindingAdapter.setText(titleInput, titleValue);
		}
		if((dirtyFlagsLocal & 0x44L) != 0L){
			TextViewBindingAdapter.setText(badgeCountInput, badgeCountText);
			dividerTop.setVisibility(badgeCountVisibility);
			contentLayout.setVisibility(badgeCountVisibility);
		}
		if(handlerDirty != 0L){
			footerLayout.setVisibility(priceVisibility);
			dividerBottom.setVisibility(priceVisibility);
		}
	}

	@Override
	public boolean hasPendingBindings() {
		// True from construction until a pass clears the flags, and true again after any setter or
		// invalidateAll call.
		synchronized (this){
			return mDirtyFlags != 0;
		}
	}

	@Override
	public void setLabel(String label) {
		this.label = label;
		synchronized (this){
			mDirtyFlags |= 2;
		}
		notifyPropertyChanged(1);
		super.requestRebind();
	}
	@Override
	public void setHandler(final EditAnswerDialog handler) {
		this.handler = handler;
		synchronized (this){
			mDirtyFlags |= 0x20;
		}
		notifyPropertyChanged(2);
		super.requestRebind();
	}
	@Override
	public void setDescription(final String description) {
		this.description = description;
		synchronized (this){
			mDirtyFlags |= 0x10;
		}
		notifyPropertyChanged(4);
		super.requestRebind();
	}

}
