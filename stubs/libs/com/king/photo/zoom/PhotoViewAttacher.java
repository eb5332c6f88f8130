// Stand-in for PhotoView's PhotoViewAttacher: on an ImageView, a pinch zooms the picture (through the
// image matrix, 1x to 4x) and a tap reports where it fell on the picture, 0..1 across and down.
package com.king.photo.zoom;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher {
	public interface OnPhotoTapListener {
		void onPhotoTap(View view, float x, float y);
	}

	private final ImageView imageView;
	private OnPhotoTapListener listener;
	private float scale = 1f;
	/** Where the last touch went down, or NaN: a click with no touch counts as the middle. */
	private float touchX = Float.NaN, touchY = Float.NaN;

	public PhotoViewAttacher(ImageView view) {
		imageView = view;
		final ScaleGestureDetector detector = new ScaleGestureDetector(view.getContext(),
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector d) {
						float factor = Math.max(1f, Math.min(4f, scale * d.getScaleFactor())) / scale;
						scale *= factor;
						Matrix m = new Matrix(imageView.getImageMatrix());
						m.postScale(factor, factor, d.getFocusX(), d.getFocusY());
						imageView.setScaleType(ImageView.ScaleType.MATRIX);
						imageView.setImageMatrix(m);
						return true;
					}
				});
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
					touchX = event.getX();
					touchY = event.getY();
				}
				detector.onTouchEvent(event);
				if (!detector.isInProgress() && event.getPointerCount() == 1) {
					return false;
				}
				// A pinch is no tap: the view gets a cancel instead, so no click follows.
				touchX = Float.NaN;
				MotionEvent cancel = MotionEvent.obtain(event);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				v.onTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
		});
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tap();
			}
		});
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		this.listener = listener;
	}

	private void tap() {
		if (listener == null) {
			return;
		}
		RectF shown = new RectF(0, 0, imageView.getWidth(), imageView.getHeight());
		Drawable d = imageView.getDrawable();
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			shown.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			imageView.getImageMatrix().mapRect(shown);
			shown.offset(imageView.getPaddingLeft(), imageView.getPaddingTop());
		}
		float x = Float.isNaN(touchX) ? shown.centerX() : touchX;
		float y = Float.isNaN(touchY) ? shown.centerY() : touchY;
		touchX = touchY = Float.NaN;
		if (shown.width() <= 0 || shown.height() <= 0) {
			listener.onPhotoTap(imageView, 0.5f, 0.5f);
		} else if (shown.contains(x, y)) {
			listener.onPhotoTap(imageView, (x - shown.left) / shown.width(), (y - shown.top) / shown.height());
		}
	}
}
