// Stand-in for the Facebook login SDK: sign-in providers are plain stand-ins here (and the served SDK needs
// an app id and its own start-up provider). Receives activity results; the stand-in's logins never start an activity.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
