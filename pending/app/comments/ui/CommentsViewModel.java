package app.comments.ui;

import androidx.lifecycle.k0_2;

/**
 * Declares no state or behavior beyond its lifecycle base class.
 */
public final class CommentsViewModel extends k0_2 {
}
