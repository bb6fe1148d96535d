package un;

/** The short name the files give {@link Factory}. */
public interface d_2<T> extends Factory<T> {
}
