package permissions;

import com.evsanor.pressreader.android.core.Service;

import services.CommentsAvailability;

public final class CommentPermissions {
    private CommentPermissions() {
    }

    /** Comments can be written while they are on and the service has a signed-in user. */
    public static boolean canComment(Service service) {
        return CommentsAvailability.isEnabled() && service != null && service.isSignedIn();
    }
}
