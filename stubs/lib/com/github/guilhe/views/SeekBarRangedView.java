/*
 * Keeps the two selected values as fractions from 0 to 1, with the low one clamped so it cannot
 * pass the high one. For drawing and touch, it maps them to x positions inside the padding, with
 * half a thumb of margin at each end, and it turns them back into values between the bounds for
 * the listener. A selected value set before the bounds is converted against the bounds in place at
 * that moment.
 */
package com.github.guilhe.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for com.github.guilhe's SeekBarRangedView, because that library is not served by Maven
 * Central. A bar with two thumbs selecting a range between a minimum and a maximum value: the
 * track is drawn in the background colour, the part between the thumbs in the progress colour.
 * Dragging moves the thumb nearer the touch; the listener hears onChanging while the finger moves
 * and onChanged when it lifts.
 */
public class SeekBarRangedView extends View {

	public interface OnSeekBarRangedChangeListener {
		void onChanged(SeekBarRangedView view, float minValue, float maxValue);

		void onChanging(SeekBarRangedView view, float minValue, float maxValue);
	}

	private static final int NONE = 0, MIN_THUMB = 1, MAX_THUMB = 2;

	private float minValue = 0;
	private float maxValue = 100;
	// The selected values as fractions of the range, so that they follow a change of the bounds.
	private float normalizedMin = 0;
	private float normalizedMax = 1;

	private Bitmap thumb;
	private final float defaultThumbRadius;
	private float backgroundHeight;
	private float progressHeight;
	private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private int pressedThumb = NONE;
	private OnSeekBarRangedChangeListener listener;

	public SeekBarRangedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		defaultThumbRadius = 12 * density;
		backgroundHeight = 2 * density;
		progressHeight = 4 * density;
		backgroundPaint.setColor(Color.LTGRAY);
		progressPaint.setColor(Color.BLUE);
		thumbPaint.setColor(Color.WHITE);
	}

	public void setOnSeekBarRangedChangeListener(OnSeekBarRangedChangeListener listener) {
		this.listener = listener;
	}

	public void setMinValue(float value) {
		minValue = value;
		invalidate();
	}

	public void setMaxValue(float value) {
		maxValue = value;
		invalidate();
	}

	public void setSelectedMinValue(float value) {
		setNormalizedMin(valueToNormalized(value));
	}

	public void setSelectedMaxValue(float value) {
		setNormalizedMax(valueToNormalized(value));
	}

	private void setNormalizedMin(float value) {
		normalizedMin = Math.max(0, Math.min(value, normalizedMax));
		invalidate();
	}

	private void setNormalizedMax(float value) {
		normalizedMax = Math.min(1, Math.max(value, normalizedMin));
		invalidate();
	}

	private float valueToNormalized(float value) {
		float range = maxValue - minValue;
		return range == 0 ? 0 : (value - minValue) / range;
	}

	private float normalizedToValue(float normalized) {
		return minValue + normalized * (maxValue - minValue);
	}

	public void setThumbsImageResource(int resId) {
		thumb = BitmapFactory.decodeResource(getResources(), resId);
		requestLayout();
		invalidate();
	}

	// The colour of the track, not of the whole view.
	@Override
	public void setBackgroundColor(int color) {
		backgroundPaint.setColor(color);
		invalidate();
	}

	public void setProgressColor(int color) {
		progressPaint.setColor(color);
		invalidate();
	}

	public void setBackgroundHeight(float height) {
		backgroundHeight = height;
		requestLayout();
		invalidate();
	}

	public void setProgressHeight(float height) {
		progressHeight = height;
		requestLayout();
		invalidate();
	}

	private float thumbHalfWidth() {
		return thumb != null ? thumb.getWidth() / 2f : defaultThumbRadius;
	}

	private float thumbHalfHeight() {
		return thumb != null ? thumb.getHeight() / 2f : defaultThumbRadius;
	}

	private float normalizedToX(float normalized) {
		float start = getPaddingLeft() + thumbHalfWidth();
		float width = getWidth() - getPaddingRight() - thumbHalfWidth() - start;
		return start + normalized * width;
	}

	private float xToNormalized(float x) {
		float start = getPaddingLeft() + thumbHalfWidth();
		float width = getWidth() - getPaddingRight() - thumbHalfWidth() - start;
		return width <= 0 ? 0 : Math.max(0, Math.min(1, (x - start) / width));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) Math.ceil(Math.max(2 * thumbHalfHeight(), Math.max(backgroundHeight, progressHeight)))
				+ getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		float minX = normalizedToX(normalizedMin);
		float maxX = normalizedToX(normalizedMax);

		canvas.drawRect(normalizedToX(0), centerY - backgroundHeight / 2, normalizedToX(1),
				centerY + backgroundHeight / 2, backgroundPaint);
		canvas.drawRect(minX, centerY - progressHeight / 2, maxX, centerY + progressHeight / 2, progressPaint);

		drawThumb(canvas, minX, centerY);
		drawThumb(canvas, maxX, centerY);
	}

	private void drawThumb(Canvas canvas, float x, float centerY) {
		if (thumb != null) {
			canvas.drawBitmap(thumb, x - thumbHalfWidth(), centerY - thumbHalfHeight(), thumbPaint);
		} else {
			canvas.drawCircle(x, centerY, defaultThumbRadius, progressPaint);
			canvas.drawCircle(x, centerY, defaultThumbRadius / 2, thumbPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			float x = event.getX();
			float toMin = Math.abs(x - normalizedToX(normalizedMin));
			float toMax = Math.abs(x - normalizedToX(normalizedMax));
			// With both thumbs together, a touch to the right moves the max thumb.
			pressedThumb = toMin < toMax || (toMin == toMax && x < normalizedToX(normalizedMin)) ? MIN_THUMB : MAX_THUMB;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			setPressed(true);
			moveThumb(x);
			notifyListener(false);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (pressedThumb != NONE) {
				moveThumb(event.getX());
				notifyListener(false);
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (pressedThumb != NONE) {
				moveThumb(event.getX());
				pressedThumb = NONE;
				setPressed(false);
				notifyListener(true);
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (pressedThumb != NONE) {
				pressedThumb = NONE;
				setPressed(false);
				notifyListener(true);
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	private void moveThumb(float x) {
		if (pressedThumb == MIN_THUMB) {
			setNormalizedMin(xToNormalized(x));
		} else if (pressedThumb == MAX_THUMB) {
			setNormalizedMax(xToNormalized(x));
		}
	}

	private void notifyListener(boolean finished) {
		if (listener != null) {
			if (finished) {
				listener.onChanged(this, normalizedToValue(normalizedMin), normalizedToValue(normalizedMax));
			} else {
				listener.onChanging(this, normalizedToValue(normalizedMin), normalizedToValue(normalizedMax));
			}
		}
	}
}
