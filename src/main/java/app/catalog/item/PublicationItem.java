package app.catalog.item;

import android.content.Context;
import android.view.View;

import app.download.ui.NewspaperOpenHandler;
import app.model.newspaper.Publication;
import app.publications.hub.PublicationDetailsViewModel;

/**
 * An issue on a publication's details page. When the page shows a single issue, a click opens it
 * for reading at once.
 */
public final class PublicationItem extends NewspaperOpenHandler {
    public final boolean singleIssue;
    public final PublicationDetailsViewModel viewModel;
    public final boolean compact;

    public PublicationItem(boolean singleIssue, PublicationDetailsViewModel viewModel, Publication newspaper, io.a_2 subscriptions, String baseUrl, int width, int height, boolean showTitles, boolean showLabels, boolean compact) {
        super(newspaper, subscriptions, baseUrl, width, height, showTitles, false, showLabels);
        this.singleIssue = singleIssue;
        this.viewModel = viewModel;
        this.compact = compact;
    }

    @Override
    public void onItemClick(Context context, View view, boolean openForReading) {
        super.onItemClick(context, view, openForReading || singleIssue);
    }
}
