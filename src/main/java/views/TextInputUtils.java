package views;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/** Reading the text typed into a material input field. */
public final class TextInputUtils {
    private TextInputUtils() {
    }

    /** The field's text; empty when the layout has no edit text. */
    public static String getText(TextInputLayout layout) {
        EditText editText = layout.getEditText();
        return editText == null ? "" : editText.getText().toString();
    }
}
