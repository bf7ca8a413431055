/*
 * Unit tests of the net.seldario helpers: SimpleXMLParser fed in pieces, a MapConverter map
 * carried through a keys element and parsed back, Base64 decoding, and IntQueue. Events turns
 * parser callbacks into strings, so a single assertion checks both their order and their values.
 */
package net.seldario;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.seldario.base64.Base64;
import net.seldario.collection.IntQueue;
import net.seldario.collection.MapConverter;
import net.seldario.sax.SimpleXMLParser;
import net.seldario.sax.XMLDocumentHandler;
import net.seldario.sax.XMLTag;
import net.seldario.xml.XMLTagBuilder;

import org.junit.Test;

public class LibrariesTest {

	/** Collects the parser's events as text. */
	static class Events implements XMLDocumentHandler {
		List<String> events = new ArrayList<String>();
		/**
		 * Keeps only the latest characters call, so with several text chunks only the last is
		 * seen.
		 */
		String text = "";

		public void startDocument() {
		}

		public void endDocument() {
		}

		public void startTag(XMLTag tag) {
			// Asks every tag for an attribute named missing; the test expects an object with an
			// empty value there, not null.
			events.add("<" + tag.getName() + " a=" + tag.getAttribute("a").getValue() + " missing="
					+ tag.getAttribute("missing").getValue());
		}

		public void characters(String s) {
			text = s;
		}

		public void endTag(XMLTag tag) {
			events.add("/" + tag.getName());
		}
	}

	@Test
	public void parserGivesAttributesAndEmptyForMissingOnes() throws Exception {
		Events events = new Events();
		SimpleXMLParser parser = new SimpleXMLParser(events);
		// Input arrives in two calls, so the parser has to carry its state across them; the
		// session tag, which has no attributes, gives empty values.
		parser.parse("<session >\n<m a='x y'>\n");
		parser.parse("</m>\n");
		assertEquals("[<session a= missing=, <m a=x y missing=, /m]", events.events.toString());
	}

	@Test
	public void keysSurviveTheKeysElement() throws Exception {
		Map<String, String> keys = new HashMap<String, String>();
		// The value contains markup, an ampersand and an equals sign, and kb is empty, so the
		// round trip exercises escaping in both MapConverter and the XML.
		keys.put("server.conf", "<config name='a&b'>=x</config>");
		keys.put("kb", "");
		XMLTagBuilder tag = new XMLTagBuilder("keys", false);
		tag.setContent(MapConverter.convertToKeyValuePairString(keys));
		Events events = new Events();
		new SimpleXMLParser(events).parse(tag.toString());
		assertEquals(keys, MapConverter.convertKeyValuePairStringToMap(events.text));
	}

	@Test
	public void base64DecodesAcrossLineBreaks() {
		byte[] bytes = "a game state that is long enough to wrap".getBytes();
		String text = Base64.encodeBytes(bytes);
		// decode must skip line breaks before, inside and after the encoded text.
		assertArrayEquals(bytes, Base64.decode("\n" + text.substring(0, 10) + "\n" + text.substring(10) + "\n"));
	}

	@Test
	public void intQueueKeepsTheLastValues() {
		IntQueue queue = new IntQueue(3);
		for (int i = 1; i <= 5; i++)
			queue.push(i);
		// With room for 3, pushing 1 to 5 leaves 3, 4 and 5, so the sum is 12 and the average 4.
		assertEquals(12, queue.sum());
		assertEquals(4, queue.average());
	}
}
