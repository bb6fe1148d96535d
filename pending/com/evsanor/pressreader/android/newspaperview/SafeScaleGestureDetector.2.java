package com.evsanor.pressreader.android.newspaperview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import logging.Logger;

/**
 * Logs any IllegalArgumentException from the platform detector and reports the event as unhandled,
 * rather than letting it propagate out of touch handling.
 */
public final class SafeScaleGestureDetector extends ScaleGestureDetector
{
    public SafeScaleGestureDetector(final Context context, final OnScaleGestureListener onScaleGestureListener) {
        super(context, onScaleGestureListener);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        try {
            return super.onTouchEvent(motionEvent);
        }
        catch (IllegalArgumentException ex) {
            Logger.error(ex);
            return false;
        }
    }
}
