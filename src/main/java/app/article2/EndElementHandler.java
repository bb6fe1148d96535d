/*
 * SAX end-element listener whose kind picks the action. Kind 0 finishes an article region: it
 * takes the caption and byline parsers' results as title and byline, appends the region to blocks
 * (creating the list on first use), and clears both results so the next region starts empty. Any
 * other kind closes the parser state's stream and finishes that state.
 */
package app.article2;

import android.sax.EndElementListener;

import java.util.ArrayList;

public final class EndElementHandler implements EndElementListener {
    public final int kind;
    public final Object target;

    public EndElementHandler(Object object, int i) {
        this.kind = i;
        this.target = object;
    }

    @Override
    public final void end() {
        switch (this.kind) {
            case 0:
                ArticleRegion.ArticleParser articleParser = (ArticleRegion.ArticleParser) this.target;

                articleParser.article.title = articleParser.captionParser.getResult();
                articleParser.article.byline = articleParser.bylineParser.getResult();
                if (articleParser.blocks == null) {
                    articleParser.blocks = new ArrayList();
                }
                articleParser.blocks.add(articleParser.article);
                articleParser.captionParser.result = null;
                articleParser.bylineParser.result = null;
                break;
            default:
                Constants.ParserState parserState = (Constants.ParserState) this.target;
                Constants.close(parserState.stream);
                parserState.finish();
                break;
        }
    }
}
