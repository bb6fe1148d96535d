package kl;

import org.w3c.dom.Element;

/** One field of the registration form, from a fieldset of the registration config, and the value the user entered. */
public class RegistrationField {
    public final String key;
    public final boolean required;
    /** The field's own error message; 0 means the generic required message. */
    public int errorResId;
    public String value;

    public RegistrationField(Element fieldset) {
        this.key = fieldset.getAttribute("key");
        this.required = Boolean.parseBoolean(fieldset.getAttribute("required"));
    }
}
