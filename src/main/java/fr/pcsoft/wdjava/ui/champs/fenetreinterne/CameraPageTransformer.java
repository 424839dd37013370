/*
 * Builds a 3D flip transition: each visible page turns about its center by up to 30 degrees,
 * around the X axis for vertical swiping and the Y axis otherwise. computeOffset projects the page
 * through a virtual camera to get a translation, and transformPage applies that translation
 * together with the pivot and the rotation.
 */
package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CameraPageTransformer implements ViewPager.PageTransformer {
	private final Matrix matrix;
	private final Camera camera;
	private final float[] points;

	final WDChampFenetreInterneExt ext;

	public CameraPageTransformer(WDChampFenetreInterneExt ext) {
		this.ext = ext;
		this.matrix = new Matrix();
		this.camera = new Camera();
		this.points = new float[2];
	}

	/**
	 * Returns how far the corner (width, height) moves along the swipe axis once rotated by
	 * |angle| about the center, with the angle's sign. The matrix, camera and points are reused by
	 * every call.
	 */
	protected final float computeOffset(float angle, int width, int height) {
		this.matrix.reset();
		this.camera.save();
		if (this.ext.isBalayageVertical()) {
			this.camera.rotateX(Math.abs(angle));
		} else {
			this.camera.rotateY(Math.abs(angle));
		}
		this.camera.getMatrix(this.matrix);
		this.camera.restore();
		this.matrix.preTranslate(-width * 0.5f, -height * 0.5f);
		this.matrix.postTranslate(width * 0.5f, height * 0.5f);
		this.points[0] = width;
		this.points[1] = height;
		this.matrix.mapPoints(this.points);
		if (this.ext.isBalayageVertical()) {
			return (height - this.points[1]) * (angle > 0.0f ? 1 : -1);
		}
		return (width - this.points[0]) * (angle > 0.0f ? 1 : -1);
	}

	@Override
	public void transformPage(View view, float position) {
		if (position < -1.0f || position > 1.0f) {
			return;
		}
		// Negative positions tilt positively and the tilt grows with distance: -0.5 gives 15
		// degrees and 1 gives -30.
		float angle = (position < 0.0f ? 30.0f : -30.0f) * Math.abs(position);
		float offset = computeOffset(angle, view.getWidth(),
				view.getHeight());
		if (this.ext.isBalayageVertical()) {
			view.setTranslationY(offset);
		} else {
			view.setTranslationX(offset);
		}
		view.setPivotX(view.getWidth() * 0.5f);
		view.setPivotY(view.getHeight() * 0.5f);
		if (this.ext.isBalayageVertical()) {
			view.setRotationX(angle);
		} else {
			view.setRotationY(angle);
		}
	}
}
