// Stand-in for Google DataTransport (not served here in a form the app can call: it uses the members of an
// older, minified build). The app sends no events through it: the store holds what it is given.
// A transport context under its minified name: d() its priority, e(...) the same context at another priority.
package k5;

public abstract class m_2 {
    public abstract h5.d_2 d();

    public abstract m_2 e(h5.d_2 priority);
}
