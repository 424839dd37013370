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

	public CameraPageTransformer(WDChampFenetreInterneExt wDChampFenetreInterne) {
		this.ext = wDChampFenetreInterne;
		this.matrix = new Matrix();
		this.camera = new Camera();
		this.points = new float[2];
	}

	protected final float computeOffset(float f, int i, int i2) {
		this.matrix.reset();
		this.camera.save();
		if (this.ext.isBalayageVertical()) {
			this.camera.rotateX(Math.abs(f));
		} else {
			this.camera.rotateY(Math.abs(f));
		}
		this.camera.getMatrix(this.matrix);
		this.camera.restore();
		this.matrix.preTranslate(-i * 0.5f, -i2 * 0.5f);
		this.matrix.postTranslate(i * 0.5f, i2 * 0.5f);
		float[] fArr = this.points;
		fArr[0] = i;
		fArr[1] = i2;
		this.matrix.mapPoints(fArr);
		if (this.ext.isBalayageVertical()) {
			return (i2 - this.points[1]) * (f > 0.0f ? 1 : -1);
		}
		return (i - this.points[0]) * (f > 0.0f ? 1 : -1);
	}

	@Override
	public void transformPage(View view, float f) {
		if (f < -1.0f || f > 1.0f) {
			return;
		}
		float abs = (f < 0.0f ? 30.0f : -30.0f) * Math.abs(f);
		float computeOffset = computeOffset(abs, view.getWidth(),
				view.getHeight());
		if (this.ext.isBalayageVertical()) {
			view.setTranslationY(computeOffset);
		} else {
			view.setTranslationX(computeOffset);
		}
		view.setPivotX(view.getWidth() * 0.5f);
		view.setPivotY(view.getHeight() * 0.5f);
		if (this.ext.isBalayageVertical()) {
			view.setRotationX(abs);
		} else {
			view.setRotationY(abs);
		}
	}
}
