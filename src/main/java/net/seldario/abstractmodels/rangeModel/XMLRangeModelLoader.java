/*
 * Fills a range model from an XML document through the inherited DOM helper. loadModel adds one
 * range per /rangeModel/element in document order. Because the model returns the first match,
 * earlier elements win where ranges overlap. main shows the call order: build the model and
 * converter, read the document, then load.
 */
package net.seldario.abstractmodels.rangeModel;

import java.util.List;

import net.seldario.abstractmodels.converters.IObjectConverter;
import net.seldario.abstractmodels.converters.StringObjectConverter;
import net.seldario.xml.DomDocumentHelper;

import org.dom4j.Element;

public class XMLRangeModelLoader extends DomDocumentHelper {

  IRangeModel model;
  IObjectConverter valueConverter;

  public XMLRangeModelLoader(IRangeModel model, IObjectConverter valueConverter) {
    this.model = model;
    this.valueConverter = valueConverter;
  }

  public void loadModel() {
     List list = selectNodes("/rangeModel/element");
     for (int i=0; i<list.size();i++) {
       Element element = (Element)list.get(i);
       readValue(element);
     }
   }

   private void readValue(Element element) {
     String name = element.selectSingleNode("name").getText().trim();
     String min = element.selectSingleNode("min").getText().trim();
     String max = element.selectSingleNode("max").getText().trim();
     // Only the value goes through the supplied converter; min and max are trimmed and then turned
     // into floats by the helper's getFloatValue.
     Object value = this.valueConverter.convert(element.selectSingleNode("value").getText().trim());

     model.add(getFloatValue(min),getFloatValue(max),value,name);


   }

   public static void main(String[] args) throws Exception {
     IObjectConverter value = new StringObjectConverter();
     IRangeModel model = new DefaultRangeModel();
     XMLRangeModelLoader loader = new XMLRangeModelLoader(model, value);
     loader.readDocumentFromResource("/net/seldario/abstractmodels/rangeModel/rangemodelxmlfileexample.xml");
     loader.loadModel();
   }
}
