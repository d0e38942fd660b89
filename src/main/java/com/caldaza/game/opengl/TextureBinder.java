/*
 * Parses plist XML atlas descriptions from the app's assets into named AtlasFrame entries kept in
 * one shared registry. bind asks the TextureManager for the asset folder of a page and index,
 * parses the plist, and reads the image size from the texture dictionary. It then creates one
 * AtlasFrame per entry of the frames dictionary, each pointing at a shared AtlasImage. Plist
 * dictionaries are read as key elements each followed by a value element, a pattern that readValue
 * and the key lookups rely on. getFrame returns frames that bind has already registered.
 */
package com.caldaza.game.opengl;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import com.caldaza.util.LocalizedAssets;
import com.caldaza.util.GameLog;
import com.caldaza.game.screen.ScreenSetup;
import com.caldaza.game.util.XmlUtil;

public final class TextureBinder {
  private static final String logTag = "Plist";
  /**
   * Maps frame key to AtlasFrame across every atlas bound so far; a key seen again replaces the
   * earlier frame.
   */
  private HashMap frames = new HashMap();

  /**
   * Single shared registry, since the constructor is private.
   */
  public static TextureBinder instance = new TextureBinder();

  /**
   * Returns null for a key no bound plist has defined.
   */
  public AtlasFrame getFrame(String frameKey)
  {
    return (AtlasFrame)this.frames.get(frameKey);
  }

  /**
   * Reads the plist at basePath + plistName and registers its frames against the image at
   * basePath + imageName. Any failure is rethrown as an unchecked Error.
   */
  public void bind(TextureManager textureManager, int page, int index, String imageName, String plistName) {
    String basePath = textureManager.getPath(page, index);
    GameLog.debugTagged("Plist", basePath + plistName + imageName);
    String path = basePath + plistName;
    String imagePath = basePath + imageName;
    try {
      String localizedPath = LocalizedAssets.resolveLocalized(path);
      InputStream inputStream = ScreenSetup.getAssets().open(localizedPath);
      InputSource inputSource = new InputSource(inputStream);
      DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
      // Non-validating parse, so a DTD in the plist does not need to be checked.
      builderFactory.setNamespaceAware(true);
      builderFactory.setValidating(false);
      DocumentBuilder builder = builderFactory.newDocumentBuilder();
      org.w3c.dom.Document document = builder.parse(inputSource);
      inputStream.close();
      // First dict under the plist root holds the top-level keys such as texture and frames.
      Element dictElement = XmlUtil.childByTag(document.getDocumentElement(), "dict");
      // Finds the key whose text is texture and takes the element that follows it, which is that
      // key's value dictionary.
      Element imageInfoElement = XmlUtil.nextElement(XmlUtil.findByText(XmlUtil.childrenByTag(dictElement, "key"), "texture"));
      GameLog.debugTagged("Plist", "imageinfo:" + imageInfoElement.getNodeName());
      // Every frame of this plist shares this one AtlasImage; it is reachable only through those
      // frames.
      AtlasImage atlasImage = parseImageInfo(imageInfoElement);
      atlasImage.fileName = imagePath;
      atlasImage.page = page;
      atlasImage.index = index;

      Element subFrames = XmlUtil.nextElement(XmlUtil.findByText(XmlUtil.childrenByTag(dictElement, "key"), "frames"));
      parseFrames(subFrames, atlasImage);
    } catch (Exception exception) {
      // Checked parse and IO exceptions, and any runtime failure from a missing key or malformed
      // entry, leave as an Error, so callers need no throws clause.
      throw new Error(exception);
    }
  }

  // Children alternate between a name element and its frame dictionary
  private void parseFrames(Element frames, AtlasImage atlasImage) {
    ArrayList subFrames = getChildElements(frames);
    int frameCount = subFrames.size();

    // Steps two elements at a time; six children yield three frames at i = 0, 2 and 4, while an
    // odd count makes get(i + 1) throw.
    for (int i = 0; ; i += 2) {
      if (i >= frameCount) {
        return;
      }
      AtlasFrame atlasFrame = new AtlasFrame();
      atlasFrame.image = atlasImage;
      Element nameEl = (Element)subFrames.get(i);
      atlasFrame.key = XmlUtil.textOf(nameEl);

      Element frame = (Element)subFrames.get(i + 1);
      // Position and sizes are parsed as integers and the offsets as floats, so a decimal in an
      // integer field throws NumberFormatException.
      atlasFrame.x = Integer.parseInt(readValue(frame, "x"));
      atlasFrame.y = Integer.parseInt(readValue(frame, "y"));
      atlasFrame.width = Integer.parseInt(readValue(frame, "width"));
      atlasFrame.height = Integer.parseInt(readValue(frame, "height"));
      atlasFrame.offsetX = Float.parseFloat(readValue(frame, "offsetX"));
      atlasFrame.offsetY = Float.parseFloat(readValue(frame, "offsetY"));
      atlasFrame.originalWidth = Integer.parseInt(readValue(frame, "originalWidth"));
      atlasFrame.originalHeight = Integer.parseInt(readValue(frame, "originalHeight"));
      this.frames.put(atlasFrame.key, atlasFrame);
    }
  }

  /**
   * Expects the texture dict's children as key, value, key, value, with width and height in either
   * order. If the first key is width, width is at index 1 and height at 3. Otherwise the order is
   * taken as height then width: with height 512 and width 1024, index 0 reads height, so width
   * comes from index 3 (1024) and height from index 1 (512). Fewer than four child elements
   * throws.
   */
  private static AtlasImage parseImageInfo(Element imageInfoElement) {
    AtlasImage atlasImage = new AtlasImage();
    
    ArrayList subElements = getChildElements(imageInfoElement);
    GameLog.debugTagged("Plist", imageInfoElement.getNodeName() + "-key-0:" + XmlUtil.textOf((Element)subElements.get(0)));
    String widthText;
    String heightText;
    if (!XmlUtil.textOf((Element)subElements.get(0)).equals("width"))
    {
      widthText = XmlUtil.textOf((Element)subElements.get(3));
      heightText = XmlUtil.textOf((Element)subElements.get(1));
    }else{
      widthText = XmlUtil.textOf((Element)subElements.get(1));
      heightText = XmlUtil.textOf((Element)subElements.get(3));
    }
    atlasImage.width = Integer.parseInt(widthText);
    atlasImage.height = Integer.parseInt(heightText);
    
    return atlasImage; 
  }

  /**
   * Keeps only Element children, skipping whitespace text and comments, so list indexes count
   * elements alone; an element with no child elements gives an empty list.
   */
  private static ArrayList getChildElements(Element element)
  {
    ArrayList children = new ArrayList();
    NodeList childNodes = element.getChildNodes();
    int i = childNodes.getLength();

    for (int j = 0; ; j++){
      if (j >= i) return children;
      
      Node node = childNodes.item(j);
      if ((node instanceof Element))
        children.add((Element)node);
    }
  }

  /**
   * Looks up a key child with the given text in a plist dict and returns the text of the value
   * element right after it.
   */
  private static String readValue(Element element, String key)
  {
    return XmlUtil.textOf(XmlUtil.nextElement(XmlUtil.findByText(XmlUtil.childrenByTag(element, "key"), key)));
  }

  /**
   * Same parse as bind, but with caller-supplied plist and image paths and no TextureManager
   * lookup.
   */
  private void loadTexture(String plistPath, String imagePath, int page, int index)
  {
    try {
      String localizedPath = LocalizedAssets.resolveLocalized(plistPath);
      InputStream inputStream = ScreenSetup.getAssets().open(localizedPath);
      InputSource inputSource = new InputSource(inputStream);
      DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
      builderFactory.setNamespaceAware(true);
      builderFactory.setValidating(false);
      DocumentBuilder builder = builderFactory.newDocumentBuilder();
      org.w3c.dom.Document document = builder.parse(inputSource);
      inputStream.close();
      Element dictElement = XmlUtil.childByTag(document.getDocumentElement(), "dict");

      Element imageInfoEl = XmlUtil.nextElement(XmlUtil.findByText(XmlUtil.childrenByTag(dictElement, "key"), "texture"));
      GameLog.debugTagged("Plist", "imageinfo:" + imageInfoEl.getNodeName());
      AtlasImage atlasImage = parseImageInfo(imageInfoEl);
      atlasImage.fileName = imagePath;
      atlasImage.page = page;
      atlasImage.index = index;

      Element subFrames = XmlUtil.nextElement(XmlUtil.findByText(XmlUtil.childrenByTag(dictElement, "key"), "frames"));
      parseFrames(subFrames, atlasImage);
    } catch (Exception exception) {
      throw new Error(exception);
    }
  }

  private TextureBinder() {
  }
}
