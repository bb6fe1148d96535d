package kl;

import android.content.Context;
import android.util.SparseArray;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import app.core.locator.AppContainer;

/** Reads the fieldsets of a registration config (an XML raw resource). */
public final class RegistrationFieldSet {
    private RegistrationFieldSet() {
    }

    /** The fieldset elements of the raw resource. */
    public static NodeList load(int resId) throws Exception {
        try (InputStream input = AppContainer.getInstance().context.getResources().openRawResource(resId)) {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(input).getElementsByTagName("fieldset");
        }
    }

    /** Puts each fieldset of the resource into fields under the id its layout_id names; a missing resource (0) adds nothing. */
    public static void load(SparseArray<RegistrationField> fields, int resId) {
        if (resId == 0) return;
        Context context = AppContainer.getInstance().context;
        try {
            NodeList list = load(resId);
            for (int i = 0; i < list.getLength(); i++) {
                Element fieldset = (Element) list.item(i);
                fields.put(context.getResources().getIdentifier(fieldset.getAttribute("layout_id"), "id", context.getPackageName()),
                        new RegistrationField(fieldset));
            }
        } catch (Exception e) {
            mu.a_2.a.d(e);
        }
    }
}
