/*
 * Builds a HeadCollection from XML by serving as the parser's callback target: loadHeadCollection
 * wraps this handler and parses the stream, and startElement handles three tags. A "head" tag
 * creates a Head and registers it under its pic attribute. Each later "headimg" tag builds a
 * HeadImage from its attributes, attaches it to the most recent head according to its type, and
 * loads both side images into the boxer's image collection. A headimg that comes before any head
 * finds currentHead null. Heads pile up in the same collection for as long as this instance lives.
 */
package boxing;

import boxing.xml.BXMLAttributeList;
import boxing.xml.BXMLDocumentHandler;
import boxing.xml.DocumentHandler;

import java.awt.Image;
import java.awt.Point;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import net.seldario.sax.SimpleXMLParser;

public class HeadLoader extends DocumentHandler {
  HeadCollection    headCollection = new HeadCollection();
  String            name           = new String();
  Head              currentHead;
  HeadImage         currentHeadImage;
  ResourceProvider  loader;
  Boxer             boxer;

  public HeadLoader(Boxer boxer, ResourceProvider loader) {
    this.loader = loader;
    this.boxer = boxer;
  }

  /**
   * Called when a starttag is encountered
   */
  @Override
  public void startElement(String name, BXMLAttributeList list) {
    if (name.equals("headcollection")) {
      // The collection's name is only stored in this field; the returned HeadCollection never
      // receives it.
      this.name = list.getValue("name");
    } else if (name.equals("head")) {
      String picName = list.getValue("pic");
      currentHead = new Head(boxer, picName);
      headCollection.addHead(picName, currentHead);
    } else if (name.equals("headimg")) {
      currentHeadImage = new HeadImage(boxer);
      String type = list.getValue("type");
      String imgleft = list.getValue("imgleft");
      String imgright = list.getValue("imgright");
      // new Boolean(String) gives true only for "true" in any letter case; any other value gives
      // false.
      boolean leftFront = (new Boolean(list.getValue("leftfront")))
          .booleanValue();
      boolean rightFront = (new Boolean(list.getValue("rightfront")))
          .booleanValue();
      // A coordinate that is not a number makes parseInt throw NumberFormatException, and it
      // leaves startElement because these lines are outside the try.
      int xleft = Integer.parseInt(list.getValue("xleft"));
      int yleft = Integer.parseInt(list.getValue("yleft"));
      int xright = Integer.parseInt(list.getValue("xright"));
      int yright = Integer.parseInt(list.getValue("yright"));
      currentHeadImage.posLeft = new Point(xleft, yleft);
      currentHeadImage.posRight = new Point(xright, yright);
      currentHeadImage.setFront(true, leftFront);
      currentHeadImage.setFront(false, rightFront);
      // A type other than these four attaches the image to no head, but its pictures are still
      // loaded below.
      if (type.equals("normal")) {
        currentHead.imgNormal = currentHeadImage;
      } else if (type.equals("left")) {
        currentHead.imgLeft = currentHeadImage;
      } else if (type.equals("right")) {
        currentHead.imgRight = currentHeadImage;
      } else if (type.equals("up")) {
        currentHead.imgUp = currentHeadImage;
      }
      try {
        currentHeadImage.imgLeft = imgleft;
        currentHeadImage.imgRight = imgright;

        String head_image;
        if (boxer.isLeft())
          head_image = imgleft;
        else
          head_image = imgright;

        // A failed load of either side is ignored
        Image image;
        // Each side has its own try, so a missing imgright does not stop imgleft from loading; a
        // side that fails is never registered, and getImage returns null for it.
        try {
          image = loader.loadImage(true, boxer.getBoxerInfo(),
                                   imgright);
          boxer.getImageCollection().addImage(imgright, image);
        } catch (Exception e) {
        }

        try {
          image = loader.loadImage(true, boxer.getBoxerInfo(),
                                   imgleft);
          boxer.getImageCollection().addImage(imgleft, image);
        } catch (Exception e) {
        }
      } catch (Exception e) {
        // Anything that gets past the inner handlers ends the whole process with exit status 0.
        e.printStackTrace();
        System.exit(0);
      }

      if (type.equals("normal")) {
        currentHead.imgNormal = currentHeadImage;
      } else if (type.equals("left")) {
        currentHead.imgLeft = currentHeadImage;
      } else if (type.equals("right")) {
        currentHead.imgRight = currentHeadImage;
      } else if (type.equals("up")) {
        currentHead.imgUp = currentHeadImage;
      }

    }
  }

  /**
   * Called on text between tags
   */
  @Override
  public void characters(char[] c) {
  }

  /**
   * Called at the end of a tag
   */
  @Override
  public void endElement(String name) {
  }

  /**
   * The reader uses the platform default charset. The method returns the collection that the
   * callbacks filled during parsing, and a read failure propagates as IOException.
   */
  public HeadCollection loadHeadCollection(InputStream in)
      throws IOException {

    // Brug headHandler til at loade hovedet
    BXMLDocumentHandler handler = new BXMLDocumentHandler(this);
    // Lav en SimpleXMLParser
    SimpleXMLParser parser = new SimpleXMLParser(handler);
    // parse
    parser.parse(new InputStreamReader(in));

    return headCollection;
  }

}
