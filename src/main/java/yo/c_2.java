package yo;

/** RxJava 2 ErrorMode under its minified name. */
public enum c_2 {
    IMMEDIATE,
    BOUNDARY,
    END
}
