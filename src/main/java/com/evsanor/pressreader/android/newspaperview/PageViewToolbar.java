/*
 * Builds the reader's toolbar from the page_view_toolbar layout and keeps its top bar, bottom tool
 * bar and page slider in step with the open issue. The constructor inflates the layout, looks up
 * each optional child and wires click listeners, skipping any view the current layout does not
 * contain. setItem must run before position text can be shown: it stores the LibraryItem, picks a
 * masthead image for the day or night theme, formats the date, and then calls
 * updateCurrentPosition. Hosts then switch page mode, visibility and the back button through the
 * public setters.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.pageslider.PageSliderCompact;
import com.evsanor.pressreader.android.view.SearchView;

import config.Config;
import app.article2.Page;
import app.bus.EventBus;
import app.library.LibraryItem;
import logging.Logger;
import app.callbacks3.ClickDispatcher;
import app.tools.ScrollTask;
import utils.ContextUtils;

import java.io.File;
import java.util.Locale;

public class PageViewToolbar extends RelativeLayout {

    /**
     * Assigned 0 in the static block near the end of the class.
     */
    public static final int DEFAULT_FLAGS;
    public final View topBar;
    public final SearchView searchView;
    public final TextView titleView;
    public final ImageView mastheadView;
    public final TextView positionView;
    public final PageSliderCompact pageSlider;
    public final ImageView pageModeButton;

    /**
     * Not final and may be null when the inflated layout has no bottom bar, so every use checks it
     * first.
     */
    public View bottomBar;

    /**
     * Set by setItem; updateCurrentPosition reads its layout, currentPage and page count, so it
     * must be set before that method runs.
     */
    public LibraryItem item;

    /**
     * Formatted issue date that prefixes the position text, or stands alone when the issue has no
     * page list.
     */
    public String dateText;

    public final ImageView listenButton;
    public final ImageView switchToSfButton;
    public final View switchToSfBlankSpace;
    public final ImageView shareButton;
    public final ImageView bookmarkButton;

    public PageViewToolbar(Context context, AttributeSet attr) {
        super(context, attr);
        // The layout is inflated with this view as its root, which is what lets the findViewById
        // calls below find the toolbar's children.
        LayoutInflater.from(context).inflate(R.layout.page_view_toolbar, this);

        topBar = findViewById(R.id.pageViewToolbarTop);

        searchView = findViewById(R.id.searchView);
        if (searchView != null) {
            searchView.setIconifiedByDefault(true);
        }

        titleView = findViewById(R.id.title);
        mastheadView = findViewById(R.id.title_masthead);
        positionView = findViewById(R.id.title_current_position);

        pageSlider = findViewById(R.id.pageSliderCompact);

        pageModeButton = findViewById(R.id.icPageMode);
        // Listener classes are reused across buttons with different int arguments
        // (ToolbarModeListener takes 0 here and 1 for the bookmark button), so a button's
        // behaviour depends on the pair, not on the class alone.
        pageModeButton.setOnClickListener(new ToolbarModeListener(this, 0));

        ImageView morePageButton = findViewById(R.id.icMore);
        if (morePageButton != null) {
            morePageButton.setOnClickListener(new ToolbarSliderMoreListener(this, 1));
        }

        // Tablet layouts wire a home button and a slider toggle; phone layouts wire only a back
        // button.
        if (Config.isTabletLayout()) {
            ImageView home = findViewById(R.id.icHome);
            if (home != null) {
                home.setOnClickListener(new ToolbarRadioTitleListener(this, 1));
            }
            if (findViewById(R.id.icPageSlider) != null) {
                findViewById(R.id.icPageSlider).setOnClickListener(new ToolbarSliderListener(this, 0));
            }
        } else {
            ImageView back = findViewById(R.id.back);
            if (back != null) {
                back.setOnClickListener(new ToolbarTextViewListener(this, 1));
            }
        }

        bottomBar = findViewById(R.id.bottom);

        View tocButton = findViewById(R.id.tools_toc);
        if (tocButton != null) {
            tocButton.setOnClickListener(new ToolbarSliderMoreListener(this, 0));
        }
        listenButton = findViewById(R.id.iv_tools_listen);
        if (listenButton != null) {
            listenButton.setOnClickListener(new ToolbarRadioTitleListener(this, 0));
        }

        switchToSfButton = findViewById(R.id.tools_switch_to_sf);
        if (switchToSfButton != null) {
            switchToSfButton.setOnClickListener(new ToolbarTextViewListener(this, 0));
        }
        switchToSfBlankSpace = findViewById(R.id.tools_switch_to_sf_blank_space);

        ImageView moreButton = findViewById(R.id.tools_more);
        if (moreButton != null) {
            moreButton.setOnClickListener(new ClickDispatcher(this, 11));
        }

        shareButton = findViewById(R.id.tools_share);
        if (shareButton != null) {
            shareButton.setOnClickListener(new app.account.ClickDispatcher(this, 10));
        }

        bookmarkButton = findViewById(R.id.tools_bookmark);
        if (bookmarkButton != null) {
            bookmarkButton.setOnClickListener(new ToolbarModeListener(this, 1));
        }

        // Starts in the single-page state so the mode icon matches before any page is shown.
        setDoublePage(false);
    }

    public final void showBackButton() {
        // Turns the tablet home icon into a back arrow, replacing its drawable, click listener and
        // accessibility text together; phone layouts have no icHome view, so nothing happens
        // there.
        final ImageView imageView = findViewById(R.id.icHome);
        if (imageView != null) {
            imageView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_back_black_24dp));
            imageView.setOnClickListener(new ToolbarSliderListener(this, 1));
            imageView.setContentDescription(getContext().getString(R.string.back_desc));
        }
    }

    public final void navigate(ScrollTask.PageLocation location, View view) {
        // Does not scroll anything itself; it only posts a ScrollTask on the shared EventBus for a
        // subscriber to handle.
        EventBus.instance.post(new ScrollTask(location, view));
    }

    public final void updateCurrentPosition(boolean doublePage) {
        if (this.positionView != null) {
            this.positionView.setVisibility(View.VISIBLE);
            // With no layout or no pages, the date alone is shown instead.
            if (this.item.layout != null && this.item.layout.getPages(false) != null && this.item.layout.getPages(false).size() > 0) {
                // currentPage is 1-based, so page 1 reads index 0 of the page list.
                final Page page = this.item.layout.getPages(false).get(this.item.currentPage - 1);
                String string;
                // Spread text is used only in double-page mode and only for inner pages, because
                // the first and last pages stand alone. For example, page 4 of 20 gives the
                // arguments 4, 5, 20 in left-to-right issues and 5, 4, 20 in right-to-left ones.
                if (doublePage && !page.isLast() && !page.isFirst()) {
                    // Right-to-left issues list the right-hand page first
                    if (this.item.isRightToLeft()) {
                        string = String.format(this.getContext().getString(R.string.title_page_spread), page.number + 1, page.number, this.item.getPageCount());
                    } else {
                        string = String.format(this.getContext().getString(R.string.title_page_spread), page.number, page.number + 1, this.item.getPageCount());
                    }
                } else {
                    string = String.format(this.getContext().getString(R.string.title_page), page.number, this.item.getPageCount());
                }
                if (!TextUtils.isEmpty((CharSequence) this.dateText)) {
                    // Joins the date and position with a middle dot, for example "date · Page 4 of
                    // 20".
                    string = String.format("%1$s \u00b7 %2$s", this.dateText, string);
                }
                this.positionView.setText((CharSequence) string);
                if (this.pageSlider != null) {
                    // Keeps the slider's page state in step with the text that was just set.
                    this.pageSlider.refreshPageState();
                }
            } else {
                this.positionView.setText((CharSequence) this.dateText);
            }
        }
    }

    public void setDoublePageVisibility(boolean visible) {
        if (this.pageModeButton != null) {
            this.pageModeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setItem(final LibraryItem item) {
        this.item = item;
        if (Config.isTabletLayout()) {
            // On tablets the view that gets the extra layout rule depends on reading direction:
            // the home icon for right-to-left issues, the top-right group otherwise.
            final View viewById = this.findViewById((this.item.isRightToLeft()) ? R.id.icHome : R.id.pageViewToolbarTopRight);
            if (viewById != null) {
                ((RelativeLayout.LayoutParams)viewById.getLayoutParams()).addRule(11);
            }
        }
        final boolean nightMode = ContextUtils.isNightMode(this.getContext());
        // Night mode uses only the dark masthead and day mode only the light one. When the
        // matching file is missing, setMastHead is not called and the masthead view keeps whatever
        // state it already had.
        if (this.item.getDarkMastheadFile().exists() && nightMode) {
            this.setMastHead(this.item.getDarkMastheadFile());
        } else if (this.item.getMastheadFile().exists() && !nightMode) {
            this.setMastHead(this.item.getMastheadFile());
        }
        // The date must be set before updateCurrentPosition, which reads it. Passing false means
        // the first text is always the single-page form.
        this.dateText = this.item.formatDate(this.getResources().getString(R.string.date_format_1), Locale.getDefault());
        this.updateCurrentPosition(false);
    }

    public void setMastHead(final File file) {
        if (this.mastheadView != null) {
            try {
                final Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (bitmap == null) {
                    // BoundaryFactory-style decoding failures come back as null rather than as an
                    // exception, so null is turned into an exception to share the fallback path
                    // below.
                    throw new IllegalStateException("Masthead could not be decoded: " + file.getAbsolutePath());
                }
                this.mastheadView.setImageBitmap(bitmap);
                this.mastheadView.setVisibility(View.VISIBLE);
                this.titleView.setVisibility(View.GONE);
            } catch (Throwable t) {
                Logger.error(t);
                this.mastheadView.setVisibility(View.GONE);
                this.titleView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setTitle(final String text) {
        if (this.titleView != null) {
            this.titleView.setText((CharSequence)text);
        }
    }

    public void setBottomVisibility(final boolean bottomVisible, final boolean sliderVisible) {
        if (this.bottomBar != null) {
            this.bottomBar.setVisibility(bottomVisible ? View.VISIBLE : View.GONE);
        }
        if (this.pageSlider != null) {
            this.pageSlider.setVisibility(sliderVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows or hides the bottom bar and the slider together.
     */
    public void setBottomVisibility(final boolean visibility) {
        this.setBottomVisibility(visibility, visibility);
    }

    public SearchView getSearchView() {
        return this.searchView;
    }

    static {
        DEFAULT_FLAGS = 0;
    }

    public void setDoublePage(final boolean doublePage) {
        if (this.pageModeButton != null) {
            // Icon for the current page mode
            this.pageModeButton.setImageResource((doublePage ? 2131231004 : 2131230992));
        }
    }

    public void setTopVisibility(final boolean visibility) {
        // INVISIBLE rather than GONE, so the top bar keeps its space in the layout while hidden.
        this.topBar.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
    }
}
