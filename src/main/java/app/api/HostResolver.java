package app.api;

import java.net.InetAddress;
import java.net.UnknownHostException;

import app.config.ConfigSource;
import app.registration2.TaskRunnable;
import logging.Logger;

/** The delivery-queue host the service client talks to, found by a "dq-discovery" request. */
public final class HostResolver implements ConfigSource {
    /** No key is kept in the app; the field only stands where the callers read it. */
    public static final byte[] aesKey = new byte[0];
    public String host;
    /** Where the "dq-discovery" request goes: a setting, so that a run can point it at this machine. */
    public static String discoveryServer = "https://dq.delivery.example";

    /** True while no host is known or the known one no longer resolves. */
    public boolean isDnsMismatch() {
        if (host == null) {
            return true;
        }
        try {
            InetAddress.getByName(host);
            return false;
        } catch (UnknownHostException e) {
            return true;
        }
    }

    /** Asks the server for the host again; the answer sets host. */
    public void resolve() {
        try {
            new TaskRunnable(this, 1).run();
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
