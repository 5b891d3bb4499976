/*
 * Draws the 27 entries of LETTERS in equal horizontal bands down its height and turns each touch
 * into the letter under the finger. Every event other than lift or cancel reports that letter to
 * the listener and to the optional TextView, even when the letter has not changed. Lifting or
 * cancelling hides the TextView. Both collaborators are optional and are set through the setters.
 */
package com.dorrivio.android.dietscale.sortlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The A–Z and # strip beside the food list: touching a letter shows it in the given TextView and
 * tells the listener, which scrolls the list to it.
 */
public class SideBar extends View {

	public static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	private TextView mTextDialog;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each letter gets an equal band; e.g. a height of 540 gives 20 px bands, 16 px text, and
		// baselines at 16 for A and 536 for #.
		float singleHeight = (float) getHeight() / LETTERS.length;
		paint.setTextSize(singleHeight * 0.8f);
		for (int i = 0; i < LETTERS.length; i++) {
			canvas.drawText(LETTERS[i], getWidth() / 2f, singleHeight * (i + 1) - singleHeight * 0.2f, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
			// Returns without reporting a letter, so a release only hides the TextView.
			return true;
		}
		// Maps y to a band; e.g. y 100 of 540 gives 5, which is F. The cast truncates toward zero,
		// so a touch just above the top (y -5 gives -0.25) still reads as A, while y 540 or below
		// is ignored.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (index >= 0 && index < LETTERS.length) {
			if (onTouchingLetterChangedListener != null) {
				onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[index]);
			}
			if (mTextDialog != null) {
				mTextDialog.setText(LETTERS[index]);
				mTextDialog.setVisibility(View.VISIBLE);
			}
		}
		// Always true, so the view keeps receiving the rest of the gesture and the superclass's
		// handling never runs.
		return true;
	}
}
