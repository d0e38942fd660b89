/*
 * Walks the DOM element tree of a parsed plist. It looks up direct children by tag, finds a key
 * element by its text, and steps to the next sibling element, which in a plist dict is the value
 * of that key. The methods keep no state. A typical lookup is findByText over the result of
 * childrenByTag, followed by nextElement.
 */
package com.caldaza.game.util;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * DOM helpers for reading plists. Only direct children are searched, so keys of nested
 * dictionaries are never matched.
 */
public final class XmlUtil {

  /**
   * The first direct child element with the given tag, or null.
   */
  public static Element childByTag(Element parent, String tag) {
    // The instanceof check skips whitespace text, comments and other non-element children.
    for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
      if (node instanceof Element && ((Element) node).getTagName().equals(tag))
        return (Element) node;
    }
    return null;
  }

  /**
   * Every direct child element with the given tag, in document order.
   */
  public static ArrayList<Element> childrenByTag(Element parent, String tag) {
    // Returns an empty list, never null, when no child matches.
    ArrayList<Element> children = new ArrayList<Element>();
    for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
      if (node instanceof Element && ((Element) node).getTagName().equals(tag))
        children.add((Element) node);
    }
    return children;
  }

  /**
   * The first element whose text equals text, or null.
   */
  public static Element findByText(List<Element> elements, String text) {
    for (Element element : elements) {
      // The comparison uses the trimmed text, so whitespace around a key in the document does not
      // stop a match.
      if (textOf(element).equals(text))
        return element;
    }
    return null;
  }

  /**
   * The next sibling that is an element, skipping text and comments; null at the end.
   */
  public static Element nextElement(Element element) {
    for (Node node = element.getNextSibling(); node != null; node = node.getNextSibling()) {
      if (node instanceof Element)
        return (Element) node;
    }
    return null;
  }

  // Returns the trimmed data of the last text child node
  public static String textOf(Element element)
  {
    String str = "";
    NodeList childNodes = element.getChildNodes();
    int i = childNodes.getLength();

    for (int j = 0; ; j++){
      if (j >= i) return str;
      
      Node node = childNodes.item(j);
      // CDATA sections are Text nodes in the DOM, so they are read as well.
      if ((node instanceof Text))
        str = ((Text)node).getData().trim();
    }
  }

  /**
   * Static helpers only; no instances.
   */
  private XmlUtil() {
  }
}
