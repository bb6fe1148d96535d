package j3;

import java.io.File;

/** Where animations fetched from the network are kept (Lottie's network cache under its minified name). */
public class e_2 {
    public final File directory;

    public e_2(File directory) {
        this.directory = directory;
    }
}
