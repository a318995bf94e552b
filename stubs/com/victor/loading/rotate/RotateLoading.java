/*
 * Stand-in for the RotateLoading view library: a spinner that draws a turning arc while started.
 */
package com.victor.loading.rotate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RotateLoading extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF arc = new RectF();
	private boolean started;
	private int angle;

	public RotateLoading(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Colour and stroke width are fixed here, and attrs is passed only to View, whereas the
		// library reads its loading colour and width from XML attributes.
		paint.setColor(Color.rgb(30, 136, 229));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
	}

	public void start() {
		started = true;
		invalidate();
	}

	public void stop() {
		started = false;
		invalidate();
	}

	public boolean isStart() {
		return started;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!started) {
			return;
		}
		float inset = paint.getStrokeWidth();
		arc.set(inset, inset, getWidth() - inset, getHeight() - inset);
		canvas.drawArc(arc, angle, 270, false, paint);
		angle = (angle + 10) % 360;
		postInvalidateOnAnimation();
	}
}
