/*
 * An androidx ViewModel with no fields or methods of its own.
 */
package app.comments.ui;

import androidx.lifecycle.ViewModel;

public final class CommentsViewModel extends ViewModel {
}
