/*
 * Turns an account XML node into the registration form fields, held in a SparseArray keyed by
 * field id. It loads the base field definitions, then the app's registration_config raw resource,
 * into the same array. Next it copies matching child node text into field values and overwrites
 * the name and email fields from the account-status attributes. Last, it appends a country code to
 * the credit card country.
 */
package app.registration;

import android.util.SparseArray;

import au.com.pacificmags.digital.diabeticliving.R;

import kl.RegistrationField;
import kl.RegistrationFieldSet;

import mm.XmlNode;

import tp.Intrinsics;

import app.core.locator.AppContainer;

public final class RegistrationConfigConverter implements XmlConverter {

    @Override
    public final Object convert(XmlNode xmlNode) {
        String personalCountryCode;
        String countryCode;
        Intrinsics.checkNotNullParameter(xmlNode, "xmlNode");
        SparseArray<RegistrationField> fields = new SparseArray<>();
        RegistrationFieldSet.load(fields, R.raw.registration_config_base);
        AppContainer appContainer = AppContainer.getInstance();
        // getIdentifier yields 0 when the package has no raw resource with that name.
        RegistrationFieldSet.load(fields, appContainer.context.getResources().getIdentifier("registration_config", "raw", AppContainer.getInstance().context.getPackageName()));
        int size = fields.size();
        for (int i = 0; i < size; i++) {
            RegistrationField field = fields.valueAt(i);
            // Each field's key names the child node to read; a field without a matching node keeps
            // the value it was loaded with.
            XmlNode node = xmlNode.find(field.key);
            if (node != null) {
                field.value = node.text;
            }
        }
        // Precondition: account-status must exist whenever any of the name or email fields is
        // defined, because its attributes are read without a null check.
        XmlNode accountStatus = xmlNode.find("account-status");
        RegistrationField firstNameField = fields.get(R.id.user_first_name);
        if (firstNameField != null) {
            // These attribute values replace anything the loop above set for the same fields.
            firstNameField.value = accountStatus.attributes.get("first-name");
        }
        RegistrationField lastNameField = fields.get(R.id.user_last_name);
        if (lastNameField != null) {
            lastNameField.value = accountStatus.attributes.get("last-name");
        }
        RegistrationField emailField = fields.get(R.id.user_email);
        if (emailField != null) {
            emailField.value = accountStatus.attributes.get("user-name");
        }
        XmlNode personalCountryNode = xmlNode.find("personal-country-code");
        if (personalCountryNode == null || (personalCountryCode = personalCountryNode.text) == null) {
            personalCountryCode = null;
        }
        XmlNode countryNode = xmlNode.find("country-code");
        if (countryNode == null || (countryCode = countryNode.text) == null) {
            countryCode = null;
        }
        RegistrationField cardCountryField = fields.get(R.id.user_credit_card_country);
        String cardCountry = cardCountryField != null ? cardCountryField.value : null;
        // Append the country code, falling back to the personal country code when it is empty
        if (!(cardCountry == null || cardCountry.length() == 0)) {
            // Example: a value of AU, an empty country-code and a personal-country-code of NZ give
            // AU;NZ. If neither code is present, string concatenation appends the word null.
            cardCountryField.value = cardCountryField.value + ';' + ((countryCode == null || countryCode.length() == 0) ? personalCountryCode : countryCode);
        }
        return fields;
    }
}
