package com.oblario.hddiamondphotoframes.listener;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

// drags the touched view by the finger's travel
public class FrameTouchListener implements View.OnTouchListener {
	private float lastX;
	private float lastY;

	public FrameTouchListener(Context context) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			v.setX(v.getX() + event.getRawX() - lastX);
			v.setY(v.getY() + event.getRawY() - lastY);
			// fall through: the next move starts here
		case MotionEvent.ACTION_DOWN:
			lastX = event.getRawX();
			lastY = event.getRawY();
			return true;
		}
		return false;
	}
}
