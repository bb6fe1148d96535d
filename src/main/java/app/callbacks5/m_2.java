// Firebase Messaging's fallback under the name the decompiled app gives it (the SDK is stood in for in
// stubs/): once the messaging service could not be started, e answers 403, the code that says so.
package app.callbacks5;

public final class m_2 implements j7.a_2<Object, Integer> {
    public static final m_2 e = new m_2();

    @Override
    public Integer e(j7.g_2<Object> task) {
        return 403;
    }
}
