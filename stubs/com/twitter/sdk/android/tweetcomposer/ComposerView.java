// Stand-in for the Twitter Kit SDK (not served here): the tweet composer's view, its text and its
// tweet-button callbacks.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

public class ComposerView extends LinearLayout {
    public final EditText text;
    public a_2.a_3 k;

    public ComposerView(Context context) {
        super(context);
        text = new EditText(context);
        addView(text);
    }

    public String getTweetText() {
        return text.getText().toString();
    }
}
