/*
 * Creates one of three components depending on kind, matching the three shared instances. Kind 0
 * builds a HeartBeatController from the container's Context, a string from g9.d_2, the
 * LayoutChangeListener set and the ra.g_2 provider. Kind 1 delegates to
 * FirebaseInstallationsRegistrar.a. Any other kind builds an ra.b_2 from the ra.d_2 set and one
 * process-wide ra.c_2.
 */
package app.heartbeat;

import android.content.Context;

import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import java.util.Set;

public final class HeartbeatComponentFactory implements k9.e_2 {
    public final int kind;

    public HeartbeatComponentFactory(int kind) {
        this.kind = kind;
    }

    public static final HeartbeatComponentFactory HEARTBEAT_FACTORY =
            new HeartbeatComponentFactory(0);
    public static final HeartbeatComponentFactory INSTALLATIONS_FACTORY =
            new HeartbeatComponentFactory(1);
    public static final HeartbeatComponentFactory CONSUMER_FACTORY =
            new HeartbeatComponentFactory(2);

    @Override
    public final Object a(k9.c_2 container) {
        switch (kind) {
            case 0: {
                // Kind 0 and the default branch cast the container to k9.r, so any other container
                // type fails with ClassCastException.
                final k9.r restricted = (k9.r) container;
                return new HeartBeatController(
                        restricted.a(Context.class),
                        restricted.a(g9.d_2.class).d(),
                        restricted.d(LayoutChangeListener.class),
                        restricted.b(ra.g_2.class));
            }
            case 1: {
                return FirebaseInstallationsRegistrar.a(container);
            }
            default: {
                final Set set = ((k9.r) container).d(ra.d_2.class);
                // Lazily create the shared instance with double-checked locking.
                ra.c_2 registrar = ra.c_2.c;
                if (registrar == null) {
                    synchronized (ra.c_2.class) {
                        // Read again under the lock because another thread may have stored an
                        // instance between the first check and taking the lock.
                        registrar = ra.c_2.c;
                        if (registrar == null) {
                            registrar = new ra.c_2(0);
                            ra.c_2.c = registrar;
                        }
                    }
                }
                return new ra.b_2(set, registrar);
            }
        }
    }
}
