package app.di2;

/** A built dependency component; holder gives the one the current AppInitializer made. */
public interface DependencyGraph {
    Holder holder = new Holder();

    final class Holder {
        public DependencyGraph current() {
            return AppInitializer.holder.getCacheStore();
        }
    }
}
