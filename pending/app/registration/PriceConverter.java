package app.registration;

import mm.XmlNode;

/** The price text of a plan node: its price attribute, or the text of its price child. */
public final class PriceConverter implements XmlConverter<String> {
    @Override
    public String convert(XmlNode xmlNode) {
        String price = xmlNode.attributes.get("price");
        if (price != null) return price;
        XmlNode node = xmlNode.find("price");
        return node != null && node.text != null ? node.text : "";
    }
}
