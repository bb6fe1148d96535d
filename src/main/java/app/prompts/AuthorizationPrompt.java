package app.prompts;

import android.view.View;

/** Prompt that the device needs authorization; its button opens device authorization. */
public class AuthorizationPrompt {
    public final View rootView;

    public AuthorizationPrompt(View rootView) {
        this.rootView = rootView;
    }
}
