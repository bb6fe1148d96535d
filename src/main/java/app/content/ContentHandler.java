package app.content;

import app.article2.Article;
import commentsmodel.ArticleActionInfo;

/** Takes what a reader does in a flow of articles that the hosting screen must handle. */
public interface ContentHandler {
    void submitComment(Article article, ArticleActionInfo comment);
}
