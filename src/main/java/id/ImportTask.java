package id;

/** One step of an import: moves what it handles from the given source to the target. */
public interface ImportTask {
    go.b_2 run(String from, String target);
}
