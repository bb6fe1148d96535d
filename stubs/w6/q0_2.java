// Stand-in for Firebase Analytics app measurement (not served here in a form the app can call: it uses the
// members of an older, minified build). It records what it is given and sends nothing.
// Receives a task's answer: h0(...) as text, j(...) as a bundle, each waiting at most the given milliseconds.
package w6;

import android.os.Bundle;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class q0_2 {
    private final CountDownLatch done = new CountDownLatch(1);
    private Bundle answer;

    void answer(Bundle value) {
        answer = value;
        done.countDown();
    }

    public Bundle j(long millis) {
        try {
            done.await(millis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return answer;
    }

    public String h0(long millis) {
        return (String) d1(j(millis), String.class);
    }

    /** The bundle's value "r" when it is of the type asked for, else null. */
    public static Object d1(Bundle bundle, Class<?> type) {
        Object value = bundle == null ? null : bundle.get("r");
        return type.isInstance(value) ? value : null;
    }
}
