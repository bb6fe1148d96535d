/*
 * Scale gesture detector whose onTouchEvent logs any IllegalArgumentException from the platform
 * detector and returns false instead of throwing it.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import logging.Logger;

public final class SafeScaleGestureDetector extends ScaleGestureDetector {
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		try {
			return super.onTouchEvent(event);
		}
		catch (IllegalArgumentException e) {
			Logger.log(e);
		}
		// Reached only after a caught exception.
		return false;
	}

	public SafeScaleGestureDetector(Context context, OnScaleGestureListener listener) {
		super(context, listener);
	}

}
