/*
 * Keeps a fixed set of integer codes that callers can test with contains. The static initializer
 * fills the set once, when the class loads.
 */
package app.api;

import java.util.HashSet;

public final class StatusCodes {
    /**
     * A HashSet of boxed Integers, so a lookup with an int autoboxes it and runs in constant
     * expected time.
     */
    public static final HashSet<Integer> KNOWN_CODES;

    static {
        KNOWN_CODES = new HashSet<>();
        KNOWN_CODES.add(1);
        KNOWN_CODES.add(2);
        KNOWN_CODES.add(3);
        KNOWN_CODES.add(4);
        KNOWN_CODES.add(5);
        KNOWN_CODES.add(6);
        KNOWN_CODES.add(7);
        KNOWN_CODES.add(100);
        KNOWN_CODES.add(101);
        KNOWN_CODES.add(200);
        KNOWN_CODES.add(201);
        KNOWN_CODES.add(202);
        KNOWN_CODES.add(203);
        KNOWN_CODES.add(204);
        KNOWN_CODES.add(206);
        KNOWN_CODES.add(400);
        KNOWN_CODES.add(401);
        KNOWN_CODES.add(401);
        KNOWN_CODES.add(410);
        KNOWN_CODES.add(411);
        KNOWN_CODES.add(420);
        KNOWN_CODES.add(421);
        KNOWN_CODES.add(450);
        KNOWN_CODES.add(451);
    }
}
