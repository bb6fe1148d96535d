package dagger;

/** Sets the injected fields of an object that was made elsewhere (a view, a fragment). */
public interface MembersInjector<T> {

    void injectMembers(T instance);
}
