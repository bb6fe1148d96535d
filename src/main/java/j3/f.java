package j3;

/** Fetches animation files from the network (Lottie's network fetcher under its minified name). */
public interface f {
}
