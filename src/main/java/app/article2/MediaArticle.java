/*
 * Presents an Image as an article region: rect is the image size at the origin, url is its
 * thumbnail URL so getUrl returns it directly, and title and byline are empty texts.
 */
package app.article2;

public final class MediaArticle extends ArticleRegion
{

    public final Image media;

    public MediaArticle(final Image image)
    {
        this.media = image;
        final ArticleRegion article2 = new ArticleRegion();
        article2.rect = new PageSize(0, 0, image.width,
                image.height);
        article2.url = image.thumbnailUrl;
        article2.byline = new RichText();
        article2.title = new RichText();
        this.rect = article2.rect;
        this.url = article2.url;
        this.page = article2.page;
        this.regionGuid = article2.regionGuid;
        this.title = article2.title;
        this.byline = article2.byline;
    }
}
