package gs;

/** Kotlin's MatchResult as the files name it: a match found by e_2. */
public interface c_2 {
}
