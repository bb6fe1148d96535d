/*
 * Variant of the related-stories strip that resolves row taps from raw touch events instead of
 * per-row click listeners. bindStories keeps the list and listener, then lets the base class build
 * the rows. bindStoryClick is left empty, so rows get no click listener. onInterceptTouchEvent
 * keeps horizontal drags for the scroller and maps a quick release to the row under the finger.
 */
package com.evsanor.pressreader.android.reading.nativeflow.views;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import au.com.pacificmags.digital.diabeticliving.R;

import app.article2.Article;
import app.ui.ViewUtils;

import java.util.List;

public class RelatedStoriesEmbeddedView extends RelatedStoriesView
{
	public List<Article> stories;
	public OnRelatedStoryListener listener;
	
	public long lastTouchDownTime;
	private float lastTouchDownX;
	private float lastTouchDownY;
	
	public RelatedStoriesEmbeddedView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public RelatedStoriesEmbeddedView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public RelatedStoriesEmbeddedView(Context context) {
		super(context);
	}
	
	/**
	 * The base class adds one row per article in list order, so child index i matches
	 * stories.get(i).
	 */
	@Override
	public final void bindStories(List<Article> stories, int width,
			OnRelatedStoryListener listener) {
		this.stories = stories;
		this.listener = listener;
		super.bindStories(stories, width, listener);
	}
	
	@Override
	public final void bindStoryClick(OnRelatedStoryListener listener,
			Article story, View rowView)
	{
	}
	
		// A quick tap is dispatched as a story click, unless it lands on the row's context menu
		@Override
		public final boolean onInterceptTouchEvent(MotionEvent e) 
		{
			int action = e.getAction();
			switch (action)
			{
				case MotionEvent.ACTION_DOWN:
					// Press time and position are kept for the direction and duration checks of
					// later events.
					lastTouchDownTime = System.currentTimeMillis();
					lastTouchDownX = e.getX();
					lastTouchDownY = e.getY();
					break;
					
				case MotionEvent.ACTION_MOVE:
					// Once a mostly horizontal move starts, ancestors may not intercept, so the
					// horizontal scroll keeps the gesture.
					if (Math.abs(e.getX() - lastTouchDownX) > Math.abs(e.getY() - lastTouchDownY))
					{
						getParent().requestDisallowInterceptTouchEvent(true);
					}
					break;
					
				case MotionEvent.ACTION_UP:
					// Only a release within 500 ms of the press counts as a tap.
					if (System.currentTimeMillis() - lastTouchDownTime <= 500)
					{
						Rect containerRect = ViewUtils.getRelativeRect(storyListContainer, this);
						
						
						// Converts the touch point to storyListContainer coordinates by adding the
						// parent HorizontalScrollView's scroll and removing the container's
						// offset. For example, scrollX 300, left 16 and touch x 100 give x 384.
						int x = (int) (((HorizontalScrollView)storyListContainer.getParent()).getScrollX() - containerRect.left + e.getX());
						int y = (int) (-containerRect.top + e.getY());
						
						Point p = new Point(x,y);
						for (int i = 0; i < storyListContainer.getChildCount(); ++i)
						{
							ViewGroup rowView = (ViewGroup) storyListContainer.getChildAt(i);
							
							// Rows sit side by side, so only the horizontal span picks the row.
							if (p.x >= rowView.getLeft() && p.x <= rowView.getRight())
							{
								int rowViewX = p.x - rowView.getLeft();
								int rowViewY = p.y - rowView.getTop();
								
								View contextMembuView = rowView.findViewById(R.id.related_contextMenu);
								// A tap inside the row's context-menu area is not reported as a
								// story click.
								if (contextMembuView == null || !ViewUtils.getRelativeRect(contextMembuView, rowView).contains(rowViewX, rowViewY))
								{
									listener.onStoryClicked(stories.get(i));
								}
								
								break;
							}
						}
					}
			}
			// Never intercepts, so children such as the context-menu button still receive the
			// whole gesture.
			return false;
		}
}
