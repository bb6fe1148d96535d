/*
 * A media block that can host a video view over the page. While the view is attached and not full
 * screen, it positions that BaseVideoView at the block's scaled place; otherwise it draws itself
 * and reports its bounds to the view. attached records whether the view is in a layout, and each
 * removal path (cancel, tryClose, detach) clears it after calling onRemoved. Blocks under 120 in
 * either layout dimension count as small, and only small blocks stop playback through tryClose.
 */
package app.article2;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.ViewGroup;

import com.evsanor.pressreader.android.view.BaseVideoView;

import app.callbacks3.RichMediaVideoData;

public final class VideoBlock extends MediaBlock
{
    public boolean attached;
    public BaseVideoView videoView;
    public boolean small;
    public RectF bounds;

    public RichMediaVideoData player = null;

    /**
     * Copies layout and media fields from the source block by reference; the page number, gallery
     * links and web view URL are not carried over. For example, a 100 by 300 layout rect is small
     * because its width is under 120.
     */
    public VideoBlock(final Block source)
    {
        this.layoutRect = source.layoutRect;
        this.videoUrl = source.videoUrl;
        this.xmlPrefix = source.xmlPrefix;
        this.thumbnail = source.thumbnail;
        this.mediaType = source.mediaType;
        this.parameters = source.parameters;
        this.extras = source.extras;

        this.small = this.layoutRect.width < 120 || this.layoutRect.height < 120;
        this.bounds = new RectF();
    }

    /**
     * Called when the video view cancels. It removes the view from whatever parent currently holds
     * it, clears attached and asks that parent to redraw; with no view or no parent, only attached
     * is cleared.
     */
    public BaseVideoView.CancelListener listener = new BaseVideoView.CancelListener()
    {
        @Override
        public final void onCancel()
        {
            final VideoBlock block = VideoBlock.this;
            final ViewGroup layout = block.videoView == null ? null : (ViewGroup) block.videoView.getParent();
            if (layout != null)
            {
                layout.removeView(block.videoView);
                block.videoView.onRemoved(layout);
            }
            block.attached = false;
            if (layout != null)
            {
                layout.postInvalidate();
            }
        }
    };

    /**
     * Acts only on a small block whose view is active, and returns true exactly when it removed
     * the view.
     */
    public final boolean tryClose(final ViewGroup layout)
    {
        final boolean stopPlaying = this.small && this.videoView != null && this.videoView.active;
        if (stopPlaying)
        {
            if (this.videoView != null)
            {
                layout.removeView(this.videoView);
                this.videoView.onRemoved(layout);
            }
            this.attached = false;
            layout.postInvalidate();
        }
        return stopPlaying;
    }

    /**
     * Unlike tryClose, removes the view whatever its size or state.
     */
    public final void detach(final ViewGroup layout)
    {
        if (this.videoView != null)
        {
            layout.removeView(this.videoView);
            this.videoView.onRemoved(layout);
        }

        this.attached = false;
    }

    /**
     * Returns 0 for a plain video URL, 2 when the URL is on player.vimeo.com, 1 for YouTube and -1
     * for every other media type; a video block needs a non-null videoUrl.
     */
    public final int getPlayerType()
    {
        if (this.mediaType == MediaType.video)
        {
            return this.videoUrl.contains("player.vimeo.com") ? 2 : 0;
        }
        return this.mediaType == MediaType.youtube ? 1 : -1;
    }

    @Override
    public final void draw(final Canvas canvas, final float scaleFactor, final RectF outerRect)
    {
        // While the view is attached and not full screen, it is laid out over the block. Its size
        // is the layout rect times scaleFactor, so 200 by 100 at 1.5 becomes 300 by 150; its left
        // edge is outerRect.left, and its top is outerRect.top except for audio. Otherwise the
        // block keeps bounds in step and draws its own content through Block.draw.
        if (this.attached == true && (this.videoView == null
                || this.videoView.isFullScreen() == false))
        {
            ViewGroup.MarginLayoutParams lyt = ((ViewGroup.MarginLayoutParams) videoView.getLayoutParams());
            lyt.width = (int)(this.layoutRect.width * scaleFactor);
            lyt.height = (int)(this.layoutRect.height * scaleFactor);
            lyt.leftMargin = (int)outerRect.left;
            lyt.topMargin = (int)((mediaType == MediaType.audio)
                        ? outerRect.bottom - this.layoutRect.y + (this.layoutRect.height)
                        : outerRect.top);
            videoView.setLayoutParams(lyt);
        }
        else
        {
            // bounds is reused on each draw and handed to the view, so the view learns where the
            // block currently is on screen.
            this.bounds.left = outerRect.left;
            this.bounds.top = outerRect.top;
            this.bounds.right = outerRect.left + (this.layoutRect.width * scaleFactor);
            this.bounds.bottom = outerRect.top + (this.layoutRect.height * scaleFactor);
            final RectF vRect = this.bounds;
            if (this.videoView != null)
            {
                this.videoView.updateBounds(vRect);
            }
            super.draw(canvas, scaleFactor, outerRect);
        }
    }

    public final void resetLayout()
    {
        // Only a full-screen view is reset: its margins go to 0 and its size to MATCH_PARENT, so
        // it fills its parent. Once it is no longer full screen, draw places it over the block
        // again.
        if (this.videoView != null
                && this.videoView.isFullScreen() == true)
        {
            ViewGroup.MarginLayoutParams lyt = ((ViewGroup.MarginLayoutParams) videoView.getLayoutParams());
            lyt.leftMargin = lyt.topMargin = 0;
            lyt.width = lyt.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoView.setLayoutParams(lyt);
        }
    }
}
