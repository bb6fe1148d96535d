package layout;

import android.content.Context;
import android.util.DisplayMetrics;

import app.article2.Article;
import app.article2.ArticleRegion;

import java.util.List;

/**
 * Lays out article previews for a given area (the screen when no size is given): which image
 * region of an article is shown in a feed row or as the cover of the article view.
 */
public class ArticleLayoutManager {
    /** Feed previews are shown in a wide frame. */
    private static final float PREVIEW_ASPECT = 16f / 9f;

    public final Context context;
    public final int width;
    public final int height;

    public ArticleLayoutManager(Context context, int width, int height) {
        this.context = context;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        this.width = width > 0 ? width : metrics.widthPixels;
        this.height = height > 0 ? height : metrics.heightPixels;
    }

    /** The region that best fills a preview frame, or null when the article has no image region. */
    public ArticleRegion findRegion(Article article) {
        return bestRegion(article.getAllRegions(), previewAspect());
    }

    /** The width to height ratio of a feed preview's frame. */
    protected float previewAspect() {
        return PREVIEW_ASPECT;
    }

    /** The region that best fills this manager's whole area, used as the article's cover. */
    public ArticleRegion findCoverImage(Article article) {
        return bestRegion(article.getAllRegions(), (float) width / height);
    }

    /** Scores each region by its area weighted by how close its shape is to the frame's. */
    private static ArticleRegion bestRegion(List<ArticleRegion> regions, float aspect) {
        ArticleRegion best = null;
        double bestScore = 0;
        for (ArticleRegion region : regions) {
            if (region.rect == null || region.rect.width <= 0 || region.rect.height <= 0) continue;
            float ratio = (float) region.rect.width / region.rect.height;
            double score = (double) region.rect.width * region.rect.height * Math.min(ratio, aspect) / Math.max(ratio, aspect);
            if (score > bestScore) {
                bestScore = score;
                best = region;
            }
        }
        return best;
    }
}
