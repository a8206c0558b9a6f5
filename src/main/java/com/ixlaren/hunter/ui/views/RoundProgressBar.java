/*
 * Draws a grey track circle, a green arc over it for the current fraction and the percentage text,
 * all worked out from the view's size in onDraw; setMax and setProgress only store the value and
 * invalidate.
 */
package com.ixlaren.hunter.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A ring that fills clockwise from the top with progress / max, with the percentage in its centre.
 */
public class RoundProgressBar extends View {

	private int max = 100;
	private int progress;
	private final float ringWidth;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		ringWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setMax(int max) {
		this.max = max;
		invalidate();
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The stroke is centred on the path, so taking off half the ring width keeps the ring
		// inside the view: a 100 px view with a 12 px ring gives radius 44.
		float radius = Math.min(cx, cy) - ringWidth / 2;
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(ringWidth);
		paint.setColor(0xFFE8E8E8);
		canvas.drawCircle(cx, cy, radius, paint);

		// Clamped to 0..1, and 0 when max is not positive, so 150 of 100 draws a full ring and 37
		// of 100 sweeps 133.2 degrees and shows 37%.
		float fraction = max <= 0 ? 0 : Math.max(0, Math.min(1, (float) progress / max));
		paint.setColor(0xFF22B573);
		canvas.drawArc(oval, -90, 360 * fraction, false, paint);

		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(radius * 0.5f);
		paint.setColor(0xFF333333);
		canvas.drawText(Math.round(fraction * 100) + "%", cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
	}
}
