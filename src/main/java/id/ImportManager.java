package id;

/** Runs imports into one target. */
public class ImportManager {
    public final String target;

    public ImportManager(String target) {
        this.target = target;
    }

    public String getTarget() {
        return target;
    }
}
