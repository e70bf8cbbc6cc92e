/*
 * Connects an AddressAdapter.ViewHolder to its row layout and releases it later. bind looks up
 * each of the five views by id in the source, casts it to the field's type and stores it in the
 * holder. It then returns an InnerUnbinder holding that holder, whose unbind nulls the same five
 * fields and may run only once.
 */
package com.norvatro.waimai.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;

/**
 * @Title: AddressAdapter$ViewHolder$$ViewBinder
 * @Package com.norvatro.waimai.adapter
 */
public class AddressAdapter$ViewHolder$$ViewBinder<T extends AddressAdapter.ViewHolder> implements ViewBinder<T> {
	@Override
	public Unbinder bind(final Finder finder, final T target, Object source) {
		InnerUnbinder unbinder = createUnbinder(target);
		View view;
		// The quoted field description names the field in the error raised if a required view is
		// absent or of another type.
		view = finder.findRequiredView(source, R.id.address_name_tv, "field 'mNameTv'");
		target.mNameTv = finder.castView(view, R.id.address_name_tv, "field 'mNameTv'");
		view = finder.findRequiredView(source, R.id.address_mobile_tv, "field 'mMobileTv'");
		target.mMobileTv = finder.castView(view, R.id.address_mobile_tv, "field 'mMobileTv'");
		view = finder.findRequiredView(source, R.id.address_type_tv, "field 'mTypeTv'");
		target.mTypeTv = finder.castView(view, R.id.address_type_tv, "field 'mTypeTv'");
		view = finder.findRequiredView(source, R.id.address_tv, "field 'mAddressTv'");
		target.mAddressTv = finder.castView(view, R.id.address_tv, "field 'mAddressTv'");
		view = finder.findRequiredView(source, R.id.address_edit_iv, "field 'mEditIv'");
		target.mEditIv = finder.castView(view, R.id.address_edit_iv, "field 'mEditIv'");
		return unbinder;
	}

	/**
	 * Overridable, so a subclass can return an unbinder that also clears fields of its own.
	 */
	protected InnerUnbinder<T> createUnbinder(T target) {
		return new InnerUnbinder(target);
	}

	protected static class InnerUnbinder<T extends AddressAdapter.ViewHolder> implements Unbinder {
		private T target;

		protected InnerUnbinder(T target) {
			this.target = target;
		}

		@Override
		public final void unbind() {
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbind(target);
			// Clearing target after the fields marks this unbinder as spent, so a second unbind
			// hits the check above and throws instead of touching the holder again.
			target = null;
		}

		protected void unbind(T target) {
			target.mNameTv = null;
			target.mMobileTv = null;
			target.mTypeTv = null;
			target.mAddressTv = null;
			target.mEditIv = null;
		}
	}
}
