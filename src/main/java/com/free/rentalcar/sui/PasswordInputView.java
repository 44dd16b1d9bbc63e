/*
 * The constructor caps the text at six digits, asks for a numeric password keyboard and hides the
 * cursor. onDraw skips the EditText's own text drawing and reads only the text length, splitting
 * the width into six equal cells.
 */
package com.free.rentalcar.sui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * The 6-digit trade password field: six boxes side by side, a dot in each box for a digit typed;
 * the digits themselves are never drawn.
 */
public class PasswordInputView extends AppCompatEditText {
	private static final int LENGTH = 6;
	private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PasswordInputView(Context context) {
		this(context, null);
	}

	public PasswordInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(LENGTH) });
		setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		setCursorVisible(false);
		setBackgroundColor(Color.WHITE);
		boxPaint.setStyle(Paint.Style.STROKE);
		boxPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
		boxPaint.setColor(Color.GRAY);
		dotPaint.setColor(Color.BLACK);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float box = getWidth() / (float) LENGTH;
		// Each box is inset by half the stroke because a stroke straddles its edge: density 2
		// gives a 4 px stroke and a 2 px inset.
		float half = boxPaint.getStrokeWidth() / 2;
		int typed = getText() == null ? 0 : getText().length();
		for (int i = 0; i < LENGTH; i++) {
			canvas.drawRect(i * box + half, half, (i + 1) * box - half, getHeight() - half, boxPaint);
			if (i < typed) {
				// The radius is an eighth of the smaller of cell width and view height: a 600×80
				// px view gives 100 px cells and radius 10.
				canvas.drawCircle(i * box + box / 2, getHeight() / 2f, Math.min(box, getHeight()) / 8, dotPaint);
			}
		}
	}
}
