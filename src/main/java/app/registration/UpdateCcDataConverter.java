package app.registration;

import mm.XmlNode;

/** Whether the server took the new card data: true unless the answer carries an error element. */
public final class UpdateCcDataConverter implements XmlConverter<Boolean> {
    @Override
    public Boolean convert(XmlNode xmlNode) {
        return xmlNode.find("error") == null;
    }
}
