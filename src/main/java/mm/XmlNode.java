package mm;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** One element of a parsed XML document: its name, attributes, text and child elements. */
public class XmlNode {
    public String name;
    public final Map<String, String> attributes = new HashMap<>();
    public final ArrayList<XmlNode> children = new ArrayList<>();
    public String text;

    public XmlNode() {
    }

    public XmlNode(String name) {
        this.name = name;
    }

    /** Fills this node with the document's root element read from the stream. */
    public void parse(InputStream input) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(input, null);
        ArrayDeque<XmlNode> open = new ArrayDeque<>();
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                XmlNode node = open.isEmpty() ? this : new XmlNode();
                node.name = parser.getName();
                for (int i = 0; i < parser.getAttributeCount(); i++) node.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                if (!open.isEmpty()) open.peek().children.add(node);
                open.push(node);
            } else if (event == XmlPullParser.TEXT && !open.isEmpty()) {
                XmlNode node = open.peek();
                node.text = node.text == null ? parser.getText() : node.text + parser.getText();
            } else if (event == XmlPullParser.END_TAG) {
                open.pop();
            }
        }
    }

    /** Drops the parsed tree once the caller has read it. */
    public void release() {
        children.clear();
        attributes.clear();
        text = null;
    }

    public String getAttribute(String key) {
        return attributes.get(key);
    }

    /** The first direct child of that name, or null. */
    public XmlNode getChild(String childName) {
        for (XmlNode child : children) {
            if (childName.equals(child.name)) return child;
        }
        return null;
    }

    /** The first element of that name below this one, depth first, or null. */
    public XmlNode find(String nodeName) {
        for (XmlNode child : children) {
            XmlNode found = nodeName.equals(child.name) ? child : child.find(nodeName);
            if (found != null) return found;
        }
        return null;
    }

    /** The text of the child of that name, else the attribute of that name. */
    public String value(String key) {
        XmlNode child = getChild(key);
        return child != null ? child.text : attributes.get(key);
    }
}
