/*
 * Stands in for android.util.Xml's static SAX parse methods under Robolectric. Each of the three
 * overloads wraps its input in an InputSource and hands it to a new XMLReader from the JDK's
 * SAXParserFactory, which reports events to the caller's handler.
 */
package com.evsanor.pressreader.android.oem;

import android.util.Xml;

import java.io.InputStream;
import java.io.Reader;

import javax.xml.parsers.SAXParserFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/** android.util.Xml's SAX parsing runs on the native Expat library, which Robolectric lacks: the JDK's parser does it here. */
@Implements(Xml.class)
public class ShadowXml {

    @Implementation
    protected static void parse(InputStream in, Xml.Encoding encoding, ContentHandler handler) throws Exception {
        InputSource source = new InputSource(in);
        // Xml.Encoding constants use underscores, as in UTF_8, while SAX expects charset names
        // such as UTF-8, so each underscore becomes a hyphen.
        source.setEncoding(encoding.name().replace('_', '-'));
        reader(handler).parse(source);
    }

    @Implementation
    protected static void parse(Reader in, ContentHandler handler) throws Exception {
        reader(handler).parse(new InputSource(in));
    }

    @Implementation
    protected static void parse(String xml, ContentHandler handler) throws Exception {
        reader(handler).parse(new InputSource(new java.io.StringReader(xml)));
    }

    /**
     * A new factory and reader are built on every call, so no parser state carries over between
     * parses. Namespace awareness lets the handler receive namespace URIs and local names.
     */
    private static XMLReader reader(ContentHandler handler) throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XMLReader reader = factory.newSAXParser().getXMLReader();
        reader.setContentHandler(handler);
        return reader;
    }
}
