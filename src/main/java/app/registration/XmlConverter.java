/*
 * Contract for turning a parsed XmlNode into a value of type T.
 */
package app.registration;

import mm.XmlNode;

public interface XmlConverter<T> {
    T convert(XmlNode xmlNode);
}
