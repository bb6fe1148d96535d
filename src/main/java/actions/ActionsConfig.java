package actions;

import com.evsanor.pressreader.android.core.Service;

import app.library.LibraryItem;

/** The article actions a page's script offers; toString gives the script call that sets them. */
public final class ActionsConfig {
    public final String config;

    public ActionsConfig(String config) {
        this.config = config;
    }

    /** Without an issue no action is offered; an issue's pages may be shared by email, Facebook and Twitter. */
    public static ActionsConfig create(LibraryItem issue, Service service) {
        return new ActionsConfig(issue == null ? "{}" : "{config: {native: {sharing: {email: true, facebook:true, twitter:true}}}}");
    }

    @Override
    public String toString() {
        return "TextViewAPI.ActionsConfig(" + config + ")";
    }
}
