package com.alsalio.android.user.widget.flow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;

import com.alsalio.android.user.AppResourceIds;

/**
 * <p>An implementation of a CoverFlow, e.g. for an animated image gallery. Most parameters can be customized directly in the layout via custom XML attributes.</p>
 * 
 * <p>The adapter supplied to the {@link FlowGallery} must be a {@link CoverFlowAdapter}.</p>
 *
 */
public class FlowGallery extends Gallery {

	private Camera camera;

	/**
	 * This value is passed directly to the child Views/{@link Transformation#setAlpha(float)} of all unselected elements.
	 */
	private float unselectedAlpha;
	
	/**
	 * This value is passed as saturation to the child views of all unselected elements.
	 */
	private float unselectedSaturation;

	/**
	 * Relative height of the reflection, applied to each element if it's being reflected.
	 */
	private float scaleRatio = 0.4f;

	/**
	 * The spacing is the amount of space between the mirrored image and the original image
	 */
	private int spacingLimit = 20;
	
	/**
	 * By default reflections are turned off.
	 */
	private boolean reflectionEnabled = false;

	/**
	 * Max rotation angle of the elements.
	 */
	private int maxRotation = 75;

	/**
	 * The scale of all non selected items.
	 */
	private float unselectedScale;

	/**
	 * Scaling is done against a specific point on the Y-Axis. A value of 0 points to the top of the view while a value of 1 points to the bottom.
	 */
	private float scaleDownGravity = 0.5f;
	
	/**
	 * Horizontal distance from the center, at which item's animation ends.
	 */
	private int actionDistance;

	/**
	 * Only the XML constructors read attributes; this one keeps the field initialisers, including
	 * actionDistance 0.
	 */
	public FlowGallery(Context context) {
		super(context);
		initialize();
	}

	public FlowGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
		readAttributes(attrs);
	}

	public FlowGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
		readAttributes(attrs);
	}

	private void initialize() {
		camera = new Camera();

		// Items touch each other; spacing is never taken from attributes.
		setSpacing(0);
	}

	private void readAttributes(AttributeSet attrs) {
		TypedArray a = getContext().obtainStyledAttributes(attrs, AppResourceIds.Styleable.FancyCoverFlow);
		// Integer.MAX_VALUE is a marker meaning derive the distance from gallery and item width.
		int actionDistance = a.getInteger(AppResourceIds.Styleable.FancyCoverFlow_actionDistance, Integer.MAX_VALUE);
		// Defaults to 1, so shrinking anchors at the item's bottom, not the 0.5 initialiser.
		float scaleDownGravity = a.getFloat(AppResourceIds.Styleable.FancyCoverFlow_scaleDownGravity, 1);

		this.actionDistance = actionDistance;
		this.scaleDownGravity = scaleDownGravity;

		maxRotation = a.getInteger(AppResourceIds.Styleable.FancyCoverFlow_maxRotation, 45);
		unselectedAlpha = a.getFloat(AppResourceIds.Styleable.FancyCoverFlow_unselectedAlpha, 0.3f);
		unselectedSaturation = a.getFloat(AppResourceIds.Styleable.FancyCoverFlow_unselectedSaturation, 0f);
		unselectedScale = a.getFloat(AppResourceIds.Styleable.FancyCoverFlow_unselectedScale, 0.75f);
		a.recycle();
	}

	public float getScaleRatio() {
		return scaleRatio;
	}

	public int getSpacingLimit() {
		return spacingLimit;
	}

	public boolean getReflectionEnabled() {
		return reflectionEnabled;
	}

	/**
	 * Sets the adapter that provides the data and the views to represent the data in this widget.
	 * @param adapter The {@link CoverFlowAdapter} to use.
	 */
	@Override
	public void setAdapter(SpinnerAdapter adapter) {
		// Also rejects null, since instanceof is false for it.
		if (!(adapter instanceof CoverFlowAdapter)) throw new ClassCastException(FlowGallery.class.getSimpleName() + " only works in conjunction with a " + CoverFlowAdapter.class.getSimpleName());

		super.setAdapter(adapter);
	}

	@Override
	public void setUnselectedAlpha(float unselectedAlpha) {
		// Kept locally because getChildStaticTransformation reads this copy.
		super.setUnselectedAlpha(unselectedAlpha);

		this.unselectedAlpha = unselectedAlpha;
	}

	/**
	 * Calculates static transformations on the child
	 */
	@Override
	protected boolean getChildStaticTransformation(View child, Transformation outTransformation) {

		// Every child is a wrapper because setAdapter only accepts CoverFlowAdapter.
		FancyGalleryItemWrapper itemView = (FancyGalleryItemWrapper) child;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) itemView.invalidate();

		final int galleryWidth = getWidth();
		final int galleryCenter = galleryWidth / 2;

		final int itemWidth = itemView.getWidth();
		final int itemHeight = itemView.getHeight();

		final int itemCenter = itemView.getLeft() + itemWidth / 2;

		// actionDistance ist die Distanz bis zum Punkt, an dem der Winkel auf 0 abgeflacht werden soll. Wird sie vorher explizit definiert, so wird dieser Wert als Grundlage verwendet. Ist dies nicht der Fall, so wird die halbe Breite des Items und die halbe GalleryWidth addiert
		int computedActionDistance = (Integer.MAX_VALUE == actionDistance ? (galleryWidth + itemWidth) / 2 : actionDistance);

		// Scales the rotation angle in relation to the center of the view
		float s = computedActionDistance == 0 ? Math.signum(itemCenter - galleryCenter) : Math.max(-1f, Math.min(1f, 1f / computedActionDistance * (itemCenter - galleryCenter)));

		// Transform
		final Matrix imageMatrix = outTransformation.getMatrix();

		// The transformation object is reused, so it is reset to identity before each child.
		outTransformation.clear();
		outTransformation.setTransformationType(Transformation.TYPE_BOTH);

		// Change the alpha
		if (unselectedAlpha != 1) {
			// Linear from 1 at the centre to unselectedAlpha at |s| 1; 0.3 at s 0.5 gives 0.65.
			final float alpha = (unselectedAlpha - 1) * Math.abs(s) + 1;

			outTransformation.setAlpha(alpha);
		}

		// Change the saturation
		if (unselectedSaturation != 1) {
			final float saturation = (unselectedSaturation - 1) * Math.abs(s) + 1;

			itemView.setSaturation(saturation);
		}

		// Rotation
		if (maxRotation != 0) {
			// Items right of centre turn with a negative angle; 45 at s 0.5 gives -22 after
			// truncation.
			int rotationAngle = (int) (-s * maxRotation);

			// save and restore keep one child's rotation from carrying into the next; getMatrix
			// overwrites imageMatrix.
			camera.save();
			camera.rotateY(rotationAngle);
			camera.getMatrix(imageMatrix);
			camera.restore();
		}

		// Scaling
		if (unselectedScale != 1) {
			// Example: unselectedScale 0.75 at s 0.5 gives 0.875.
			final float scale = (unselectedScale - 1) * Math.abs(s) + 1;

			final float sc = itemWidth / 2.0f;
			final float sg = itemHeight * scaleDownGravity;

			// Translating around the scale scales about (itemWidth / 2, itemHeight *
			// scaleDownGravity).
			imageMatrix.preTranslate(-sc, -sg);
			imageMatrix.postScale(scale, scale);
			imageMatrix.postTranslate(sc, sg);
		}

		// true makes the Gallery apply this transformation to the child.
		return true;
	}

	public static class LayoutParams extends Gallery.LayoutParams {

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		public LayoutParams(int width, int height) {
			super(width, height);
		}

	}

}
