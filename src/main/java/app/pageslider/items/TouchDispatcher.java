/*
 * Routes touch events by mode to one of three targets. Mode 0 records the touched view on a page
 * slider and lets the event continue. Mode 1 toggles a video view's control panel on press and
 * consumes events only in full screen. Any other mode handles pressable spans in a TextView: a
 * press on a PressableSpan inside the text marks it pressed and stores it in the shared
 * SpanTouchState, and a later release inside the text fires its click and clears that state.
 */
package app.pageslider.items;

import android.text.Layout;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evsanor.pressreader.android.pageslider.PageSliderView;
import com.evsanor.pressreader.android.view.VideoView;

import rn.PressableSpan;
import rn.SpanTouchState;
import tp.Intrinsics;

public final class TouchDispatcher implements View.OnTouchListener {
    public final int mode;
    public final Object target;

    /**
     * The type of target must match mode: PageSliderView for 0, VideoView for 1 and SpanTouchState
     * otherwise. A mismatch fails with a ClassCastException at the first touch.
     */
    public TouchDispatcher(final @NonNull Object target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        switch (mode) {
            case 0: {
                ((PageSliderView) target).activeRecycler = v;
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
            case 1: {
                final VideoView videoView = ((VideoView) target);
                Intrinsics.f(event, "event");
                // Only ACTION_DOWN toggles the panel, and audio-only playback never does; other
                // actions only reach the return value.
                if (!videoView.isAudio && event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Every read of controlPanel is checked for null before use, so the panel must
                    // be set before touches arrive.
                    if (videoView.controlPanel == null) {
                        Intrinsics.o("mControlPanel");
                        throw null;
                    }
                    if (videoView.controlPanel.getVisibility() == View.GONE) {
                        final View view2 = videoView.controlPanel;
                        if (view2 == null) {
                            Intrinsics.o("mControlPanel");
                            throw null;
                        }
                        view2.setVisibility(View.VISIBLE);
                        final View view3 = videoView.controlPanel;
                        if (view3 == null) {
                            Intrinsics.o("mControlPanel");
                            throw null;
                        }
                        // Showing the panel schedules backAction to run 3000 ms later on the
                        // panel's handler.
                        view3.postDelayed(videoView.backAction, 3000L);
                    } else {
                        final View view4 = videoView.controlPanel;
                        if (view4 == null) {
                            Intrinsics.o("mControlPanel");
                            throw null;
                        }
                        view4.setVisibility(View.GONE);
                        final View view5 = videoView.controlPanel;
                        if (view5 == null) {
                            Intrinsics.o("mControlPanel");
                            throw null;
                        }
                        // Hiding the panel cancels any pending backAction, so it cannot run after
                        // the panel has already been hidden by hand.
                        view5.removeCallbacks(videoView.backAction);
                    }
                }
                // The event is consumed only in full-screen mode; otherwise the views underneath
                // also receive it.
                return videoView.getMFullScreen();
            }
            default: {
                final SpanTouchState state = (SpanTouchState) this.target;
                // In this mode v must be a TextView.
                final TextView widget = ((TextView) v);
                boolean handled = false;
                final Layout layout = widget.getLayout();
                // A TextView that has not been laid out has no layout, so nothing can be hit and
                // the event is left unconsumed.
                if (layout != null) {
                    // Moves into layout coordinates by removing padding and adding scroll.
                    // Example: padding top 10, scrollY 40, event y 30 gives touchY 60, which
                    // counts as inside.
                    final int x = widget.getTotalPaddingLeft(), y = widget.getTotalPaddingTop();
                    // The layout and the origin on the shared state are replaced on every event.
                    state.layout = layout;
                    state.originX = x - widget.getScrollX();
                    state.originY = y - widget.getScrollY();
                    final CharSequence text = state.layout.getText();
                    // Text without spans has nothing to press, so the event is not handled.
                    final Spanned spanned = (text instanceof Spanned) ? (Spanned) text : null;
                    if (spanned != null) {
                        // Masking strips the pointer-index bits, so multi-touch events still
                        // compare correctly against DOWN and UP.
                        final int action = event.getAction() & MotionEvent.ACTION_MASK;
                        final int touchX = (int) (event.getX() - (float) state.originX);
                        final int touchY = (int) (event.getY() - (float) state.originY);
                        // A touch outside the text area, including a release off the text, drops
                        // any pressed span without clicking it.
                        if (touchX < 0 || touchX >= state.layout.getWidth() ||
                                touchY < 0 || touchY >= state.layout.getHeight()) {
                            state.clearPressed();
                        } else {
                            final int line = state.layout.getLineForVertical(touchY);
                            final float tX = (float) touchX;
                            // Past the drawn end of a line, getOffsetForHorizontal would snap to
                            // the nearest character. Example: on a short last line ending at x
                            // 120, a tap at x 200 would otherwise hit the final span, so the
                            // pressed state is cleared instead.
                            if (tX < state.layout.getLineLeft(line) || tX > state.layout.getLineRight(line)) {
                                state.clearPressed();
                            } else if (action == MotionEvent.ACTION_DOWN) {
                                final int touchedPos = state.layout.getOffsetForHorizontal(line, tX);
                                final PressableSpan[] spans = spanned.getSpans(touchedPos, touchedPos, PressableSpan.class);
                                final int length = spans.length;
                                if (length > 0) {
                                    // When spans overlap at the offset, only the first one
                                    // returned is pressed.
                                    final PressableSpan pressedSpan = spans[0];
                                    pressedSpan.setPressed(true);
                                    state.pressedSpan = pressedSpan;
                                    state.markPressed();
                                    handled = true;
                                }
                            } else if (action == MotionEvent.ACTION_UP) {
                                // A release anywhere inside a line's text clicks the span pressed
                                // at ACTION_DOWN, which need not be the one under the finger now.
                                // The click goes to the widget stored in the state, not to v.
                                final PressableSpan pressedSpan = state.pressedSpan;
                                if (pressedSpan != null) {
                                    pressedSpan.onClick(state.widget);
                                    state.clearPressed();
                                    handled = true;
                                }
                            }
                        }
                    }
                }
                // Returns true only when a span was pressed or clicked; MOVE and CANCEL inside the
                // text change nothing and return false.
                return handled;
            }
        }
    }
}
