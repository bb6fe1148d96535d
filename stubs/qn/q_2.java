// Stand-in for the Twitter Kit SDK (not served here): told when a link in a tweet view is clicked, in place
// of the view opening it.
package qn;

public interface q_2 {
    void a();
}
