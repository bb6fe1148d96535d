/*
 * Maps each integer view type of the article feed to a newly created ArticleViewHolder, so a
 * RecyclerView adapter can delegate holder creation here. A single switch picks a layout resource,
 * inflates it against the parent, and wraps the resulting view in the holder class for that type.
 * Two branches do more: type 14 builds its card in code through EmptyStateBuilder and sizes it
 * from ScreenMetrics, and type 25 wires a horizontal list inside its holder. The class keeps no
 * state between calls, so each call is independent of earlier ones.
 */
package app.article.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import twocolumn.TwoColumnFourArticlesHolder;
import twocolumn.TwoColumnFourArticlesMixedHolder;
import twocolumn.TwoColumnNoImagesAltHolder;
import twocolumn.TwoColumnNoImagesHolder;
import twocolumn.TwoColumnOneArticleHolder;
import twocolumn.TwoColumnRightImageHolder;
import twocolumn.TwoColumnThreeArticlesHolder;
import twocolumn.TwoColumnThreeArticlesNoImageHolder;
import twocolumn.TwoColumnThreeArticlesSmallImagesHolder;
import twocolumn.TwoColumnTwoArticlesHolder;
import twocolumn.TwoColumnTwoArticlesOneImageHolder;
import threecolumn.ThreeColumnCenterImageHolder;
import threecolumn.ThreeColumnFiveArticlesHolder;
import threecolumn.ThreeColumnFourArticlesTwoImagesHolder;
import threecolumn.ThreeColumnNoImageAltHolder;
import threecolumn.ThreeColumnNoImageNoDescHolder;
import threecolumn.ThreeColumnOneArticleHolder;
import threecolumn.ThreeColumnSixArticlesHolder;
import threecolumn.ThreeColumnThreeArticlesHolder;
import threecolumn.ThreeColumnThreeArticlesNoImageHolder;
import threecolumn.ThreeColumnTwoArticlesCenterImageHolder;
import threecolumn.ThreeColumnTwoArticlesLeftImageHolder;
import threecolumn.ThreeColumnTwoArticlesNoImageHolder;
import threecolumn.ThreeColumnTwoArticlesRightImageHolder;
import threecolumn.ThreeColumnTwoImagesHolder;
import fourcolumn.FourColumnEightArticlesHolder;
import fourcolumn.FourColumnFiveArticlesThreeImagesHolder;
import fourcolumn.FourColumnFourArticlesFourImagesHolder;
import fourcolumn.FourColumnFourArticlesNoImagesHolder;
import fourcolumn.FourColumnFourArticlesTwoImagesHolder;
import fourcolumn.FourColumnFourArticlesTwoImagesLongHolder;
import fourcolumn.FourColumnNoImagesAltHolder;
import fourcolumn.FourColumnSixArticlesNoImagesHolder;
import fourcolumn.FourColumnThreeArticlesCenterTwoSideHolder;
import fourcolumn.FourColumnThreeArticlesCenterTwoSideOneRowHolder;
import fourcolumn.FourColumnThreeArticlesHolder;
import fourcolumn.FourColumnThreeArticlesNoImageHolder;
import fourcolumn.FourColumnThreeArticlesNoImageOneSideHolder;
import fourcolumn.FourColumnThreeArticlesNoImageTwoColumnHolder;
import fourcolumn.FourColumnThreeArticlesNoImageTwoSideHolder;
import fourcolumn.FourColumnThreeArticlesOneImageHolder;

import app.ui.EmptyStateBuilder;
import display.ScreenMetrics;
import util.ThemeUtils;
import app.ralraro.NavigationClickListener;

import au.com.pacificmags.digital.diabeticliving.R;

/**
 * Creates the view holder for each feed view type.
 */
public class FeedViewHolderFactory {
	/**
	 * Returns a fresh holder for viewType and never a shared or cached one. Every successful
	 * branch yields a subtype of ArticleViewHolder. Any value without a case, such as 0, 3, 4, 13
	 * or -1, reaches the default branch and throws instead of returning null.
	 */
	public ArticleViewHolder createViewHolder(ViewGroup parent, int viewType) {
		// Assigned in each inflating branch just before it is wrapped. The type 14 branch leaves
		// it unset and returns its own card instead.
		View view;
		switch (viewType) {
			// The negative types -4, -3 and -2 pick three loading layouts but share the one
			// LoadingHolder class, so only the inflated view differs between them.
			case -4:
				// Passing false as attachToRoot gives a view that carries the parent's layout
				// params but is not yet added to it. The RecyclerView attaches holder views
				// itself, so adding the view here as well would break that step.
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_loading_manual, parent, false);
				return new LoadingHolder(view);
			case -3:
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_loading_full, parent, false);
				return new LoadingHolder(view);
			case -2:
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_loading, parent, false);
				return new LoadingHolder(view);
			case 5:
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_nothing, parent, false);
				return new SearchNothingHolder(view);
			case 9:
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pr_adblock, parent, false);
				return new AdBlockHolder(view);
			// The 10x values (101 to 106) select single-article feed card styles. Each one has its
			// own layout and holder class.
			case 103:
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_homefeed_compact, parent, false);
				return new ArticleTitleHolder(view);
			case 8:
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_flow_page_set, parent, false);
				return new ArticlePageSetHolder(view);
			case 7:
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.campaign_issue_gift, parent, false);
				return new CampaignGiftHolder(view);
			// Types 2 and 106 inflate the same article_flow_article layout but return different
			// holder classes. The two types therefore look alike and can differ only in how their
			// holders bind data.
			case 2:
				view = LayoutInflater.from(parent != null ? parent.getContext() : null)
						.inflate(R.layout.article_flow_article, parent, false);
				return new ArticlePreviewHolder(view);
			case 106:
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_flow_article, parent, false);
				return new FlowArticleCardHolder(view);
			case 24:
				view = LayoutInflater.from(parent != null ? parent.getContext() : null)
						.inflate(R.layout.section_header, parent, false);
				return new SectionHeaderHolder(view);
			case 6:
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.flow_end_stream, parent, false);
				return new FlowEndHolder(view);
			case 104:
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_homefeed_compact_image, parent, false);
				return new CompactImageArticleHolder(view);
			case 102:
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_homefeed_small, parent, false);
				return new SmallArticleHolder(view);
			case 101:
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_homefeed_anchor, parent, false);
				return new AnchorArticleHolder(view);
			case 105:
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_homefeed_invert, parent, false);
				return new InvertArticleHolder(view);
			// Types 1, 10 and 12 fall through to one branch. All three produce the same section
			// layout and SectionViewHolder.
			case 1:
			// types 10 and 12 are shown as a plain section
			case 10:
			case 12:
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_homefeed_section, parent, false);
				return new SectionViewHolder(view);
			// The braces give this branch its own scope, so its locals such as context and builder
			// don't clash with names in other cases.
			case 14: {
				// the recommended card is built in code rather than inflated
				Context context = parent.getContext();
				EmptyStateBuilder builder = new EmptyStateBuilder(context);
				// Margins below are given as multiples of ScreenMetrics.density and cast to int,
				// which truncates. A value of none gives 0 pixels at any density. With a density
				// of 1.5, for example, 30 becomes 45 pixels and 16 becomes 24.
				float none = 0;
				int titleMargin = (int) (ScreenMetrics.density * none);
				// The first title uses a fixed color resource and a sans-serif-black typeface. Its
				// size scales with ScreenMetrics.scale rather than density.
				builder.addTitle(R.string.recommended, titleMargin, titleMargin,
						28 * ScreenMetrics.scale, Typeface.create("sans-serif-black", Typeface.NORMAL),
						ContextCompat.getColor(context, R.color.colorOnSecondary), 3, 0);
				builder.addText(R.string.newsfeed_recommended_card_subtitle, 0,
						(int) (30 * ScreenMetrics.density), ContextCompat.getColor(context, R.color.colorTextSecondary),
						3, 0, 0, 0, 0.0F, 0);
				// The same large value of 20 is used again as the button's offset further down.
				// With a density of 2.0 it becomes 40 pixels in both places.
				float large = 20;
				builder.addImage(R.drawable.newsfeed_recommended_card_image,
						(int) (ScreenMetrics.density * large), 0);
				float small = 10;
				// The second title and second text pass a view id as their last argument, where
				// the first title and text pass 0. The second title's color is resolved from the
				// theme attribute feedCardTitleTextColor, so it follows the active theme, unlike
				// the fixed colors used elsewhere on this card.
				builder.addTitle(R.string.newsfeed_recommended_card_empty,
						(int) (none * ScreenMetrics.density), (int) (ScreenMetrics.density * small), 0.0F, null,
						ThemeUtils.resolveColor(builder.context, R.attr.feedCardTitleTextColor), 0,
						R.id.newsfeed_recommended_card_second_title);
				// The 300 dp value is converted like the margins, giving 600 pixels at a density
				// of 2.0.
				builder.addText(R.string.newsfeed_recommended_card_empty_description, 0,
						(int) (small * ScreenMetrics.density), ContextCompat.getColor(builder.context, R.color.grey_30),
						0, 0, 0, (int) (300 * ScreenMetrics.density), 0.0F,
						R.id.newsfeed_recommended_card_second_text);
				// The button gets its own view id and a click type constant taken from
				// NavigationClickListener.
				builder.addButton(R.string.onboarding_choose_interests, 0,
						(int) (large * ScreenMetrics.density), NavigationClickListener.TYPE_6,
						R.id.newsfeed_recommended_card_button);
				// The card is taken from the builder after all add calls, so the elements sit in
				// the order they were added. Unlike the inflated branches, this view is never
				// created against parent.
				View card = builder.layout;
				// The padding of 16 dp is applied equally to all four sides. The elevation below
				// is 2 multiplied by ScreenMetrics.scale.
				int padding = (int) (16 * ScreenMetrics.density);
				card.setPadding(padding, padding, padding, padding);
				card.setBackgroundColor(ContextCompat.getColor(context, R.color.colorSecondary));
				card.setElevation(2 * ScreenMetrics.scale);
				return new RecommendedViewHolder(card);
			}
			// A holder is created only when the RecyclerView needs a new one and is then recycled
			// for later binds. Setting the layout manager and adapter here means each holder gets
			// them once, not on every bind.
			case 25: {
				view = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.article_homefeed_section_interests, parent, false);
				InterestsSectionHolder holder = new InterestsSectionHolder(view);
				// The nested list scrolls horizontally and is not reversed. It takes its context
				// from the outer parent.
				holder.recyclerView.setLayoutManager(
						new LinearLayoutManager(parent.getContext(), RecyclerView.HORIZONTAL, false));
				// The adapter receives the holder itself, which ties it to this holder's views.
				holder.recyclerView.setAdapter(new InterestsAdapter(holder));
				return holder;
			}
			case 11:
				view = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.article_homefeed_section_continue, parent, false);
				return new ContinueSectionHolder(view);
			// The 2xx, 3xx and 4xx values choose composite layouts with two, three and four
			// columns, as the layout names show. The last two digits number the arrangements
			// within each column count.
			case 201:
				view = LayoutInflater.from(parent != null ? parent.getContext() : null)
						.inflate(R.layout.article_composite_2column_2articles, parent, false);
				return new TwoColumnTwoArticlesHolder(view);
			case 202:
				view = LayoutInflater.from(parent != null ? parent.getContext() : null)
						.inflate(R.layout.article_composite_2column_1article, parent, false);
				return new TwoColumnOneArticleHolder(view);
			case 203:
				view = LayoutInflater.from(parent != null ? parent.getContext() : null)
						.inflate(R.layout.article_composite_2column_2articles_no_images, parent, false);
				return new TwoColumnNoImagesHolder(view);
			case 204:
				view = LayoutInflater.from(parent != null ? parent.getContext() : null)
						.inflate(R.layout.article_composite_2column_3articles, parent, false);
				return new TwoColumnThreeArticlesHolder(view);
			case 205:
				view = LayoutInflater.from(parent != null ? parent.getContext() : null)
						.inflate(R.layout.article_composite_2column_4articles_1large_2small_images, parent, false);
				return new TwoColumnFourArticlesMixedHolder(view);
			case 206:
				view = LayoutInflater.from(parent != null ? parent.getContext() : null)
						.inflate(R.layout.article_composite_2column_3articles_2small_images, parent, false);
				return new TwoColumnThreeArticlesSmallImagesHolder(view);
			case 207:
				view = LayoutInflater.from(parent != null ? parent.getContext() : null)
						.inflate(R.layout.article_composite_2column_4articles, parent, false);
				return new TwoColumnFourArticlesHolder(view);
			case 208:
				view = LayoutInflater.from(parent != null ? parent.getContext() : null)
						.inflate(R.layout.article_composite_2column_1article_right_image, parent, false);
				return new TwoColumnRightImageHolder(view);
			case 209:
				view = LayoutInflater.from(parent != null ? parent.getContext() : null)
						.inflate(R.layout.article_composite_2column_2articles_1image, parent, false);
				return new TwoColumnTwoArticlesOneImageHolder(view);
			case 210:
				view = LayoutInflater.from(parent != null ? parent.getContext() : null)
						.inflate(R.layout.article_composite_2column_3articles_no_image, parent, false);
				return new TwoColumnThreeArticlesNoImageHolder(view);
			// Same layout as type 203 but a different holder class, so the two types can differ
			// only in how their holders bind articles.
			case 211:
				view = LayoutInflater.from(parent != null ? parent.getContext() : null)
						.inflate(R.layout.article_composite_2column_2articles_no_images, parent, false);
				return new TwoColumnNoImagesAltHolder(view);
			case 301:
				view = LayoutInflater.from(parent != null ? parent.getContext() : null)
						.inflate(R.layout.article_composite_3column_3articles_no_image, parent, false);
				return new ThreeColumnThreeArticlesNoImageHolder(view);
			case 302:
				view = LayoutInflater.from(parent != null ? parent.getContext() : null)
						.inflate(R.layout.article_composite_3column_3articles_no_image_first_no_desc, parent, false);
				return new ThreeColumnNoImageNoDescHolder(view);
			case 303:
				view = LayoutInflater.from(parent != null ? parent.getContext() : null)
						.inflate(R.layout.article_composite_3column_3articles, parent, false);
				return new ThreeColumnThreeArticlesHolder(view);
			case 304:
				view = LayoutInflater.from(parent != null ? parent.getContext() : null)
						.inflate(R.layout.article_composite_3column_3articles_center_image, parent, false);
				return new ThreeColumnCenterImageHolder(view);
			case 305:
				view = LayoutInflater.from(parent != null ? parent.getContext() : null)
						.inflate(R.layout.article_composite_3column_3articles_2images, parent, false);
				return new ThreeColumnTwoImagesHolder(view);
			case 306:
				view = LayoutInflater.from(parent != null ? parent.getContext() : null)
						.inflate(R.layout.article_composite_3column_1article, parent, false);
				return new ThreeColumnOneArticleHolder(view);
			case 307:
				view = LayoutInflater.from(parent != null ? parent.getContext() : null)
						.inflate(R.layout.article_composite_3column_2articles_no_image, parent, false);
				return new ThreeColumnTwoArticlesNoImageHolder(view);
			case 308:
				view = LayoutInflater.from(parent != null ? parent.getContext() : null)
						.inflate(R.layout.article_composite_3column_2articles_right_image, parent, false);
				return new ThreeColumnTwoArticlesRightImageHolder(view);
			case 309:
				view = LayoutInflater.from(parent != null ? parent.getContext() : null)
						.inflate(R.layout.article_composite_3column_2articles_left_image, parent, false);
				return new ThreeColumnTwoArticlesLeftImageHolder(view);
			case 310:
				view = LayoutInflater.from(parent != null ? parent.getContext() : null)
						.inflate(R.layout.article_composite_3column_2articles_center_image, parent, false);
				return new ThreeColumnTwoArticlesCenterImageHolder(view);
			case 311:
				view = LayoutInflater.from(parent != null ? parent.getContext() : null)
						.inflate(R.layout.article_composite_3column_4articles_2images, parent, false);
				return new ThreeColumnFourArticlesTwoImagesHolder(view);
			case 312:
				view = LayoutInflater.from(parent != null ? parent.getContext() : null)
						.inflate(R.layout.article_composite_3column_5articles, parent, false);
				return new ThreeColumnFiveArticlesHolder(view);
			case 313:
				view = LayoutInflater.from(parent != null ? parent.getContext() : null)
						.inflate(R.layout.article_composite_3column_6articles, parent, false);
				return new ThreeColumnSixArticlesHolder(view);
			// Reuses the type 301 layout with a different holder class, in the same way as 203 and
			// 211.
			case 314:
				view = LayoutInflater.from(parent != null ? parent.getContext() : null)
						.inflate(R.layout.article_composite_3column_3articles_no_image, parent, false);
				return new ThreeColumnNoImageAltHolder(view);
			case 401:
				view = LayoutInflater.from(parent != null ? parent.getContext() : null)
						.inflate(R.layout.article_composite_4column_3articles, parent, false);
				return new FourColumnThreeArticlesHolder(view);
			case 402:
				view = LayoutInflater.from(parent != null ? parent.getContext() : null)
						.inflate(R.layout.article_composite_4column_4articles_noimages, parent, false);
				return new FourColumnFourArticlesNoImagesHolder(view);
			case 403:
				view = LayoutInflater.from(parent != null ? parent.getContext() : null)
						.inflate(R.layout.article_composite_4column_4articles_4images, parent, false);
				return new FourColumnFourArticlesFourImagesHolder(view);
			case 404:
				view = LayoutInflater.from(parent != null ? parent.getContext() : null)
						.inflate(R.layout.article_composite_4column_3articles_one_image_2_side, parent, false);
				return new FourColumnThreeArticlesOneImageHolder(view);
			case 405:
				view = LayoutInflater.from(parent != null ? parent.getContext() : null)
						.inflate(R.layout.article_composite_4column_5articles_3images, parent, false);
				return new FourColumnFiveArticlesThreeImagesHolder(view);
			case 406:
				view = LayoutInflater.from(parent != null ? parent.getContext() : null)
						.inflate(R.layout.article_composite_4column_4articles_2images, parent, false);
				return new FourColumnFourArticlesTwoImagesHolder(view);
			case 407:
				view = LayoutInflater.from(parent != null ? parent.getContext() : null)
						.inflate(R.layout.article_composite_4column_4articles_2images_long, parent, false);
				return new FourColumnFourArticlesTwoImagesLongHolder(view);
			case 408:
				view = LayoutInflater.from(parent != null ? parent.getContext() : null)
						.inflate(R.layout.article_composite_4column_8articles_8images, parent, false);
				return new FourColumnEightArticlesHolder(view);
			case 409:
				view = LayoutInflater.from(parent != null ? parent.getContext() : null)
						.inflate(R.layout.article_composite_4column_6articles_no_images, parent, false);
				return new FourColumnSixArticlesNoImagesHolder(view);
			case 410:
				view = LayoutInflater.from(parent != null ? parent.getContext() : null)
						.inflate(R.layout.article_composite_4column_3articles_center_2_side, parent, false);
				return new FourColumnThreeArticlesCenterTwoSideHolder(view);
			case 411:
				view = LayoutInflater.from(parent != null ? parent.getContext() : null)
						.inflate(R.layout.article_composite_4column_3articles_center_2_side_one_row, parent, false);
				return new FourColumnThreeArticlesCenterTwoSideOneRowHolder(view);
			case 412:
				view = LayoutInflater.from(parent != null ? parent.getContext() : null)
						.inflate(R.layout.article_composite_4column_3articles_no_image, parent, false);
				return new FourColumnThreeArticlesNoImageHolder(view);
			case 413:
				view = LayoutInflater.from(parent != null ? parent.getContext() : null)
						.inflate(R.layout.article_composite_4column_3articles_no_image_2_side_image, parent, false);
				return new FourColumnThreeArticlesNoImageTwoSideHolder(view);
			case 414:
				view = LayoutInflater.from(parent != null ? parent.getContext() : null)
						.inflate(R.layout.article_composite_4column_3articles_no_image_one_side_image, parent, false);
				return new FourColumnThreeArticlesNoImageOneSideHolder(view);
			case 415:
				view = LayoutInflater.from(parent != null ? parent.getContext() : null)
						.inflate(R.layout.article_composite_4column_3articles_no_image_2_column, parent, false);
				return new FourColumnThreeArticlesNoImageTwoColumnHolder(view);
			// Reuses the type 402 layout with a different holder class.
			case 416:
				view = LayoutInflater.from(parent != null ? parent.getContext() : null)
						.inflate(R.layout.article_composite_4column_4articles_noimages, parent, false);
				return new FourColumnNoImagesAltHolder(view);
			// These two labels are Integer.MAX_VALUE - 1 and Integer.MAX_VALUE, at the very top of
			// the int range, so they cannot collide with the small type numbers used above.
			case 2147483646:
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.debug_string_block, parent, false);
				return new DebugStringBlockHolder(view);
			case 2147483647:
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.unknown_block, parent, false);
				return new UnknownBlockHolder(view);
			// The exception message includes the unmatched viewType, for example "13 not
			// implemented".
			default:
				throw new IllegalArgumentException(viewType + " not implemented");
		}
	}
}
