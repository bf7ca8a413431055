/*
 * Builds one ClientBoxerInfo per "b" element of a ratings reply. The "b" start tag creates it with
 * the fight record, the nested "c" and "n" tags add appearance and identity, and the "b" end tag
 * hands it to the response handler. The info field carries the object between these callbacks, so
 * "c" and "n" tags must appear inside a "b" element.
 */
package boxing.connection;

import boxing.ClientBoxerInfo;
import boxing.Ratings;

import net.zenrito.graphics.Colors;
import net.seldario.sax.XMLAttributeList;
import net.seldario.sax.XMLTag;

public class RatingsTagHandler extends ClientTagHandler
{
	Ratings ratings = new Ratings();
	/**
	 * Boxer being assembled; each "b" start tag replaces it with a new object.
	 */
	ClientBoxerInfo info;

	public RatingsTagHandler()
	{
	}

	public void startDocument()
	{
	}

	public void endTag(XMLTag tag)
	{
		if (tag.getName().equals("b"))
		{
			getResponseHandler().boxerInfoReceived(info);
		}
	}

	public void startTag(XMLTag tag)
	{
		String name = tag.getName();
		XMLAttributeList list = tag.list;
		if (name.equals("b"))
		{
			info = new ClientBoxerInfo();
			info.won = Integer.parseInt(list.getAttribute("w").getValue());
			info.lost = Integer.parseInt(list.getAttribute("l").getValue());
			info.draw = Integer.parseInt(list.getAttribute("d").getValue());
			info.ko = Integer.parseInt(list.getAttribute("k").getValue());
			info.winning_streak = Integer.parseInt(list.getAttribute("ws").getValue());
			// Any non-empty value sets the flag, and only an empty string clears it; the computer
			// flag below works the same way.
			info.isPlayer = !list.getAttribute("isplayer").getValue().equals("");
			System.out.println("IS PLAYER = "+list.getAttribute("isplayer"));
			info.isComputer = !list.getAttribute("iscomputer").getValue().equals("");
		} else if (name.equals("c"))
		{
			info.faceName = list.getAttribute("f").getValue();
			info.hairColor = list.getAttribute("h").getValue();
			info.color = list.getAttribute("s").getValue();
			// Trunks, belt and shoe colors go through Colors.getColor, while f, h and s stay as
			// raw strings.
			info.trunksColor = Colors.getColor(list.getAttribute("t").getValue());
			info.beltColor = Colors.getColor(list.getAttribute("bc").getValue());
			info.shoeColor = Colors.getColor(list.getAttribute("sc").getValue());
			info.faceName = list.getAttribute("f").getValue();
			info.energy = Integer.parseInt(list.getAttribute("e").getValue());
		} else if (name.equals("n"))
		{
			info.id = decode(list.getAttribute("u").getValue());
			info.name = decode(list.getAttribute("n").getValue());
		}
	}

	public void endDocument()
	{
	}

	public void characters(String text)
	{
	}
}
