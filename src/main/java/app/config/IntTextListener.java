/*
 * Writes an element's text into a target chosen by kind: the read-tracking threshold, an image
 * block's file name, a rich-text result, or an issue label.
 */
package app.config;

import android.sax.EndTextElementListener;

import app.api.IssueFields;

import app.article2.Block;
import app.article2.RichText;

import kotlin.jvm.internal.Intrinsics;

public final class IntTextListener implements EndTextElementListener {
    public final int kind;
    public final Object target;

    public IntTextListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.sax.EndTextElementListener
    public final void end(String body) {
        switch (this.kind) {
            case 0:
                KymAnalyticsConfig kymAnalyticsConfig = (KymAnalyticsConfig) this.target;
                Intrinsics.checkNotNullParameter(kymAnalyticsConfig, "$result");
                Intrinsics.checkNotNullExpressionValue(body, "body");
                // The server sends the threshold in minutes; it is stored in milliseconds.
                kymAnalyticsConfig.readTrackThreshold = Integer.parseInt(body) * 60 * 1000;
                return;
            case 1:
                Block.ParserState parserState = (Block.ParserState) this.target;
                // Only spaces are encoded. For example, "a b.jpg" becomes "a%20b.jpg" before it is
                // appended to baseUrl and registered as a resource.
                parserState.block.fileName = body.replace(" ", "%20");
                Block.addResource(parserState.block.baseUrl + parserState.block.fileName);
                return;
            case 2:
                RichText.RichTextParser richTextParser = (RichText.RichTextParser) this.target;
                richTextParser.result.text = body;
                return;
            default:
                IssueFields issueFields = (IssueFields) this.target;
                issueFields.label = body;
                return;
        }
    }
}
