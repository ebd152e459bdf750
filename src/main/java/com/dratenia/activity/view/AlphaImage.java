/*
 * Image view that dims to alpha 130 while pressed, then lets ImageView handle the touch as usual.
 */
package com.dratenia.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class AlphaImage extends ImageView {
	

	public AlphaImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AlphaImage(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		
		case MotionEvent.ACTION_DOWN:
				setAlpha(130);
			break;
		
		case MotionEvent.ACTION_UP:
			setAlpha(255);
			break;

		// A move, like release or cancel, restores full opacity 255, so a press that starts
		// dragging no longer looks dimmed.
		case MotionEvent.ACTION_MOVE:
			setAlpha(255);
			break;

		case MotionEvent.ACTION_CANCEL:
			setAlpha(255);
			break;
		}
		return super.onTouchEvent(event);  
	}
}
