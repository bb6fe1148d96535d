// Stand-in for DataTransport's critical-section callback under its minified name: c runs the work and
// returns its value.
package r5;

/** Work that produces a value when run: c runs it. */
public interface c_2 {
    Object c();
}
