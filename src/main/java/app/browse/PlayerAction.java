/*
 * Lists the commands the radio player screen can send, all as classes implementing PlayerAction.
 * Most are stateless and exposed as one shared INSTANCE each. SkipAction, SeekToAction and
 * SeekProgressAction instead carry an int. No class overrides equals, so a receiver must match by
 * type with instanceof rather than by comparing against another action object.
 */
package app.browse;

public interface PlayerAction {
    public final class SkipAction implements PlayerAction {
        /**
         * The skip amount is stored as given; neither its sign nor its unit is checked here.
         */
        public final int amount;

        public SkipAction(int amount) {
            this.amount = amount;
        }
    }

    public final class SeekToAction implements PlayerAction {
        /**
         * SeekBarListener fills this with the seek bar's progress times 1000, so a drag to 90
         * arrives as 90000.
         */
        public final int position;

        public SeekToAction(int value) {
            this.position = value;
        }
    }

    public final class SettingsAction implements PlayerAction {
        /**
         * Built once in the static initializer when the class is first used. The implicit public
         * constructor still allows other instances, and these would not be == to INSTANCE.
         */
        public static final SettingsAction INSTANCE;

        static {
            SettingsAction settingsAction = new SettingsAction();
            INSTANCE = settingsAction;
        }
    }

    public final class ShareAction implements PlayerAction {
        public static final ShareAction INSTANCE;

        static {
            ShareAction shareAction = new ShareAction();
            INSTANCE = shareAction;
        }
    }

    public final class BackAction implements PlayerAction {
        public static final BackAction INSTANCE;

        static {
            BackAction backAction = new BackAction();
            INSTANCE = backAction;
        }
    }

    public final class BookmarkAction implements PlayerAction {
        public static final BookmarkAction INSTANCE;

        static {
            BookmarkAction bookmarkAction = new BookmarkAction();
            INSTANCE = bookmarkAction;
        }
    }

    public final class PreviousAction implements PlayerAction {
        public static final PreviousAction INSTANCE;

        static {
            PreviousAction previousAction = new PreviousAction();
            INSTANCE = previousAction;
        }
    }

    public final class NextAction implements PlayerAction {
        public static final NextAction INSTANCE;

        static {
            NextAction nextAction = new NextAction();
            INSTANCE = nextAction;
        }
    }

    public final class TranslateAction implements PlayerAction {
        public static final TranslateAction INSTANCE;

        static {
            TranslateAction translateAction = new TranslateAction();
            INSTANCE = translateAction;
        }
    }

    public final class StopAction implements PlayerAction {
        public static final StopAction INSTANCE;

        static {
            StopAction stopAction = new StopAction();
            INSTANCE = stopAction;
        }
    }

    public final class RetryAction implements PlayerAction {
        public static final RetryAction INSTANCE;

        static {
            RetryAction retryAction = new RetryAction();
            INSTANCE = retryAction;
        }
    }

    /** The seek bar's thumb moved to this position (seconds) while dragged. */
    public final class SeekProgressAction implements PlayerAction {
        /**
         * The value is stored exactly as passed; nothing here converts it the way SeekBarListener
         * scales SeekToAction.
         */
        public final int position;

        public SeekProgressAction(int position) {
            this.position = position;
        }
    }

    public final class PauseAction implements PlayerAction {
        /**
         * Initialised inline rather than in a static block; both forms create the single instance
         * when the class is first initialised.
         */
        public static final PauseAction INSTANCE = new PauseAction();
    }

    public final class ForwardAction implements PlayerAction {
        public static final ForwardAction INSTANCE = new ForwardAction();
    }

    public final class RewindAction implements PlayerAction {
        public static final RewindAction INSTANCE = new RewindAction();
    }

    public final class ChangeSpeedAction implements PlayerAction {
        public static final ChangeSpeedAction INSTANCE = new ChangeSpeedAction();
    }

    public final class SeekStartAction implements PlayerAction {
        public static final SeekStartAction INSTANCE = new SeekStartAction();
    }

    public final class SeekEndAction implements PlayerAction {
        public static final SeekEndAction INSTANCE = new SeekEndAction();
    }
}
