package app.article2;

/** An article's region on a page of the PDF. */
public class PdfArticle extends ArticleRegion {
}
