package com.alsalio.android.user.widget.flow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Each {@link Gallery} requires an {@link Adapter} which supplies all View objects for the gallery. CoverFlowAdapter basically is an extension of the default {@link BaseAdapter} that supports {@link FlowGallery}'s reflection
 * capabilities (it basically encapsulates each View provided by {@link #getCoverFlowItem(int, View, ViewGroup)} in a {@link FancyGalleryItemWrapper}).
 * 
 *
 */
public abstract class CoverFlowAdapter extends BaseAdapter {

	/**
	 * Reuses the wrapper passed as convert view and hands its former child to the item factory.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// parent must be a FlowGallery, otherwise this throws ClassCastException.
		FlowGallery gallery = (FlowGallery) parent;

		FancyGalleryItemWrapper wrapper;
		View oldChild = null;
		if (convertView != null) {
			// A convert view is always a wrapper built here, since getView is final.
			wrapper = (FancyGalleryItemWrapper) convertView;
			oldChild = wrapper.getChildAt(0);

			// The old child is detached first so the factory can return it and it can be added
			// again.
			wrapper.removeAllViews();

		} else {
			wrapper = new FancyGalleryItemWrapper(parent.getContext());
		}

		View view = getCoverFlowItem(position, oldChild, parent);

		// A null item is rejected outright.
		if (view == null) throw new NullPointerException("getCoverFlowItem() was expected to return a view, but null was returned.");

		boolean reflectionEnabled = gallery.getReflectionEnabled();
		// Reused wrappers keep their last gap and height when reflection is off; only the enabled
		// flag is always updated.
		wrapper.setReflectionEnabled(reflectionEnabled);
		if (reflectionEnabled) {
			wrapper.setReflectionGap(gallery.getSpacingLimit());
			wrapper.setReflectionHeight(gallery.getScaleRatio());
		}

		wrapper.addView(view);

		// The wrapper takes the child's layout params, null if the child has none.
		wrapper.setLayoutParams(view.getLayoutParams());

		return wrapper;
	}

	/**
	 * <p>Implement this method to supply a view for the data set item at <code>position</code> just as you would do inside a default {@link Adapter#getView(int, View, ViewGroup)} method.</p>
	 * <p><strong>Important</strong>: When convert view is not null, you <strong>must not</strong> add it (again) to the view hierarchy.</p>
	 * 
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return {@link View} representing the data set item at <code>position</code>
	 */
	public abstract View getCoverFlowItem(int position, View convertView, ViewGroup parent);
}
