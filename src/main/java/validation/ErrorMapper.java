package validation;

/** Checks of what the user typed into a form field. */
public final class ErrorMapper {
    private ErrorMapper() {
    }

    /** A field counts as filled in when it holds something other than blanks. */
    public static boolean isValid(CharSequence text) {
        return text != null && text.toString().trim().length() > 0;
    }
}
