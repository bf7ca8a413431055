/*
 * Fills a key-value model from an XML document through the inherited DOM helper. The document is
 * read first through that helper, as XMLRangeModelLoader's main does with
 * readDocumentFromResource. loadModel then converts the text of /keyValueModel/defaultValue into
 * the model's default. After that it walks every /keyValueModel/element and stores the converted
 * value text under the text of its name child.
 */
package net.seldario.abstractmodels.keyvaluemodel;

import java.util.List;
import java.util.StringTokenizer;

import net.seldario.abstractmodels.converters.IObjectConverter;
import net.seldario.xml.DomDocumentHelper;

import org.dom4j.Element;
import org.dom4j.Node;

public class XMLKeyValueModelLoader extends DomDocumentHelper {
    IKeyValueModel model;
    IObjectConverter converter;

    public XMLKeyValueModelLoader(IKeyValueModel model, IObjectConverter converter) {
        this.model = model;
        this.converter = converter;
    }

    public void loadModel() {
        Node n = selectSingleNode("/keyValueModel/defaultValue");
        Object value = converter.convert(n.getText());
        model.setDefaultValue(value);
        List list = selectNodes("/keyValueModel/element");
        for (int i = 0; i < list.size(); i++) {
            Element element = (Element)list.get(i);
            readKeyValuePair(element);
        }
    }

    private void readKeyValuePair(Element element) {
        String name = element.selectSingleNode("name").getText().trim();
        String valueString = element.selectSingleNode("value").getText();

        // Add support for values seperated with comma
        StringTokenizer stValues = new StringTokenizer(valueString,",");

        if (valueString.contains(",")) {
            System.out.println("SKODKAJ");
        }

        for(;stValues.hasMoreElements();) {

            Object value = converter.convert( (String) stValues.nextToken());

            // Each comma separated name gets the value
          StringTokenizer st = new StringTokenizer(name,",");
          while(st.hasMoreElements()) {
            String n = ((String) st.nextElement()).trim();
            StringTokenizer st2 = new StringTokenizer(n,",");

            while(st2.hasMoreElements()) {
              st2.nextToken();
              model.setValue(n, value);
            }
          }
        }
    }
}
