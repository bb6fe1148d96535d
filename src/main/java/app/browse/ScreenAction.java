/*
 * Defines screen-level actions, kept separate from player commands. CloseAction and DismissAction
 * are shared singletons. TtsForceEnglishAction, TextAction and OpenWithArgs carry their data in
 * final fields. CloseClickListener passes CloseAction to the fragment's handleViewAction.
 */
package app.browse;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

public interface ScreenAction {
    public final class CloseAction implements ScreenAction {
        public static final CloseAction INSTANCE = new CloseAction();
    }

    public final class DismissAction implements ScreenAction {
        public static final DismissAction INSTANCE = new DismissAction();
    }

    public final class TtsForceEnglishAction implements ScreenAction {
        /**
         * Always holds the same fixed command text, since the constructor takes no arguments.
         */
        public final String command;

        public TtsForceEnglishAction() {
            this.command = "COMMAND_TTS_FORCE_ENGLISH";
        }
    }

    public final class TextAction implements ScreenAction {
        public final String first;
        public final String second;

        /**
         * Neither string is checked, so either may be null.
         */
        public TextAction(String first, String second) {
            this.first = first;
            this.second = second;
        }
    }

    public final class OpenWithArgs implements ScreenAction {
        public final LifecycleOwner lifecycleOwner;
        public final Bundle args;

        public OpenWithArgs(LifecycleOwner lifecycleOwner, Bundle args) {
            // Both the owner and the arguments must be non-null; the constructor throws otherwise.
            Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
            Intrinsics.checkNotNullParameter(args, "args");
            this.lifecycleOwner = lifecycleOwner;
            this.args = args;
        }
    }
}
