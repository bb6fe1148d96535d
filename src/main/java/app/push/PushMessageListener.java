/*
 * Callback contract for push delivery: handleMessage takes a non-null remote message and returns a
 * boolean, and onNewToken receives a possibly null token.
 */
package app.push;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.messaging.RemoteMessage;

public interface PushMessageListener {

    boolean handleMessage(@NonNull final RemoteMessage data);

    void onNewToken(@Nullable final String token);
}
