package un;

/** Another name the files give {@link Factory}. */
public interface InstanceProvider<T> extends Factory<T> {
}
