package app.interests;

/** Follows and unfollows the interest a screen shows; handed to that screen's listeners. */
public class InterestController {
}
