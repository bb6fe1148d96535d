package responses;

import mm.XmlNode;

/** A command the server carried out; xmlNode is its response element. */
public final class SuccessResponse {
    public final XmlNode xmlNode;

    public SuccessResponse(XmlNode xmlNode) {
        this.xmlNode = xmlNode;
    }
}
