/*
 * Touches collect cells into mPattern and mark them in mSelected, lifting the finger reports the
 * sequence, and onDraw redraws dots and path from that state. The grid is the largest centred
 * square that fits, and hit-testing and drawing share centerX and centerY. Stealth hides the path
 * unless the mode is Wrong.
 */
package com.fenvivex.kj.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格手势密码. 手指抬起时回调 onPatternDetected, 密码文本是依次经过的格子的编号 1..9
 */
public class MaterialLockView extends View {

	public static class Cell {
		private final int row;
		private final int column;

		public Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}
	}

	public enum DisplayMode {
		Correct, Animate, Wrong
	}

	public static class OnPatternListener {
		public void onPatternDetected(List<Cell> pattern, String SimplePattern) {
		}
	}

	private static final int COLOR_DOT = 0xFFBBBBBB;
	private static final int COLOR_CORRECT = 0xFF3F8FE0;
	private static final int COLOR_WRONG = 0xFFE53935;

	/**
	 * mPattern keeps the order while mSelected marks membership, so a cell cannot join twice.
	 */
	private final List<Cell> mPattern = new ArrayList<Cell>();
	private final boolean[][] mSelected = new boolean[3][3];
	private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mPath = new Path();
	private OnPatternListener mListener;
	private DisplayMode mMode = DisplayMode.Correct;
	private boolean mStealth;
	/**
	 * True between press and lift; while it is set, the path runs on to the finger.
	 */
	private boolean mInProgress;
	private float mTouchX, mTouchY;

	public MaterialLockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPathPaint.setStyle(Paint.Style.STROKE);
		mPathPaint.setStrokeCap(Paint.Cap.ROUND);
		mPathPaint.setStrokeJoin(Paint.Join.ROUND);
	}

	public void setOnPatternListener(OnPatternListener listener) {
		mListener = listener;
	}

	public void setDisplayMode(DisplayMode mode) {
		mMode = mode;
		invalidate();
	}

	public void setInStealthMode(boolean stealth) {
		mStealth = stealth;
		invalidate();
	}

	public void clearPattern() {
		mPattern.clear();
		for (boolean[] row : mSelected) {
			java.util.Arrays.fill(row, false);
		}
		mMode = DisplayMode.Correct;
		mInProgress = false;
		invalidate();
	}

	private float cellSize() {
		return Math.min(getWidth(), getHeight()) / 3f;
	}

	private float centerX(int column) {
		// For example, a 300x600 view has 100-px cells offset 150 vertically, so row 1, column 2
		// centres at (250, 300).
		return (getWidth() - cellSize() * 3) / 2 + cellSize() * (column + 0.5f);
	}

	private float centerY(int row) {
		return (getHeight() - cellSize() * 3) / 2 + cellSize() * (row + 0.5f);
	}

	/** 手指在某个格子的圆点附近时加入这个格子 */
	private void addCellAt(float x, float y) {
		// A hit needs the finger within 0.35 cells of a centre on both axes; with 100-px cells
		// that means 35 px.
		float radius = cellSize() * 0.35f;
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				if (!mSelected[row][column] && Math.abs(x - centerX(column)) < radius
						&& Math.abs(y - centerY(row)) < radius) {
					mSelected[row][column] = true;
					mPattern.add(new Cell(row, column));
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		mTouchX = event.getX();
		mTouchY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new press always wipes the old pattern and resets the mode, so a Wrong display
			// lasts only until the next touch.
			clearPattern();
			mInProgress = true;
			if (getParent() != null) {
				// Stops parents such as a scroll view from taking over the drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			addCellAt(mTouchX, mTouchY);
			break;
		case MotionEvent.ACTION_MOVE:
			// Batched points are checked too, so a fast swipe does not skip cells between events.
			for (int i = 0; i < event.getHistorySize(); i++) {
				addCellAt(event.getHistoricalX(i), event.getHistoricalY(i));
			}
			addCellAt(mTouchX, mTouchY);
			break;
		case MotionEvent.ACTION_UP:
			addCellAt(mTouchX, mTouchY);
			mInProgress = false;
			if (!mPattern.isEmpty() && mListener != null) {
				StringBuilder simple = new StringBuilder();
				for (Cell cell : mPattern) {
					// Cells are numbered row by row from 1; row 1, column 2 gives 1*3+2+1 = 6, so
					// a top-row swipe reads 123.
					simple.append(cell.row * 3 + cell.column + 1);
				}
				// The listener gets a copy, so clearing the view later does not change its list.
				mListener.onPatternDetected(new ArrayList<Cell>(mPattern), simple.toString());
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			clearPattern();
			break;
		default:
			return false;
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cell = cellSize();
		// Wrong overrides stealth, so a failed attempt is still shown.
		boolean showPath = !mStealth || mMode == DisplayMode.Wrong;
		int color = mMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_CORRECT;
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				boolean on = showPath && mSelected[row][column];
				mDotPaint.setColor(on ? color : COLOR_DOT);
				// Selected dots are drawn at 0.15 cell radius in the mode colour, the others at
				// 0.08 in grey.
				canvas.drawCircle(centerX(column), centerY(row), cell * (on ? 0.15f : 0.08f), mDotPaint);
			}
		}
		if (!showPath || mPattern.isEmpty()) {
			return;
		}
		mPath.reset();
		for (int i = 0; i < mPattern.size(); i++) {
			Cell c = mPattern.get(i);
			if (i == 0) {
				mPath.moveTo(centerX(c.column), centerY(c.row));
			} else {
				mPath.lineTo(centerX(c.column), centerY(c.row));
			}
		}
		if (mInProgress) {
			mPath.lineTo(mTouchX, mTouchY);
		}
		mPathPaint.setColor(color);
		// The stroke scales with the cell, for example 6 px for 100-px cells.
		mPathPaint.setStrokeWidth(cell * 0.06f);
		canvas.drawPath(mPath, mPathPaint);
	}
}
