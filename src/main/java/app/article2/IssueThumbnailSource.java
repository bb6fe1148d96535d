/*
 * Supplies PageImageUrlResolver with what it needs for an issue thumbnail URL: the base URL from
 * the thumbnail service, and request parameters taken from the issue. getImageUrl blocks until the
 * service answers, and it returns null when the image server is disabled or no service was given.
 */
package app.article2;

import com.evsanor.pressreader.android.core.Service;

import app.api.ImageUrls;
import app.core.ImageServer;
import app.core.PageImageUrlResolver;

public final class IssueThumbnailSource implements PageImageUrlResolver.ParamsSource
{
    public final Issue issue;
    public final Service service;
    public final int width;
    public final int height;

    @Override
    public final String getImageUrl()
    {
        return ImageServer.isEnabled() && this.service != null
                ? ImageUrls.getThumbnailUrls(this.service).blockingGet()
                : null;
    }

    @Override
    public final PageImageUrlResolver.PageImageParams createRequest()
    {
        return new PageImageUrlResolver.PageImageParams(
                this.issue.cid,
                this.width,
                this.issue.date,
                null,
                this.issue.version,
                null,
                this.height,
                null,
                null);
    }

    public IssueThumbnailSource(final Issue issueValue, final Service serviceValue, final int widthValue)
    {
        this.issue = issueValue;
        this.service = serviceValue;
        this.width = widthValue;
        // Every thumbnail request uses a fixed height of 240 alongside the given width.
        this.height = 240;
    }
}
