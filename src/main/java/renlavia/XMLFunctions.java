package renlavia;

import boxing.ranking.RankPosition;
import boxing.server.RemoteResources;

import java.io.PrintWriter;
import java.io.StringWriter;

import net.zenrito.logic.BoxerInfo;
import net.seldario.xml.XMLTagBuilder;

/**
 * This class is a utility class with
 * static methods for producing XML formated
 * strings for various tasks used when communicating
 * with clients
 */


public class XMLFunctions {

	static String category_boxerinfo = "bi:";
	static String category_rankingPos = "ra:";

	public static String encode(String value)
	{
		return RemoteResources.encode(value);
	}

	public String decode(String value)
	{
		return RemoteResources.decode(value);
	}

	/**
	 * Make a string with XML formated ranking info about a perticular user
	 */
	public static String rankingPosToString(RankPosition pos)
	{
		// Produces something like <rs u='...' p='10' r='2' lr='3' lu='-1' rid='5'/>. Only the
		// username is encoded.
		XMLTagBuilder tag = new XMLTagBuilder("rs", false);
		tag.addAttr("u", encode(pos.username));
		tag.addAttr("p", "" + pos.points);
		tag.addAttr("r", "" + pos.rank);
		tag.addAttr("lr", "" + pos.lastRank);
		// -1 means no rating update is recorded. Otherwise lu holds getTime() of the update.
		long last_update = -1;
		if (pos.lastRatingUpdate != null)
			last_update = pos.lastRatingUpdate.getTime();
		tag.addAttr("lu", "" + last_update);
		tag.addAttr("p", "" + pos.points);
		tag.addAttr("rid", "" + pos.rank_id);
		String xml = tag.toString();
		return xml;
	}

	/**
	 * Make a string with XML formated info about a perticular match
	 */
	public static String matchDescToXml(ServerMatchDesc desc)
	{
		// Attributes are quoted with single quotes. Only usernames pass through encode, since
		// numbers cannot hold quotes. Example: <ms id='7' u1='a' u2='b' r='3' s='0'></ms>.
		String xml =
			"<ms id='" + desc.id + "'" +
			" u1='" + encode(desc.username1) + "'" +
			" u2='" + encode(desc.username2) + "'" +
			" r='" + desc.current_round + "'" +
			" s='" + desc.sch_for + "'></ms>";
		return xml;
	}

	/**
	 * BoxerInfoWriter prints into the StringWriter, whose buffer becomes the result.
	 */
	public static String boxerInfoToXml(BoxerInfo info, boolean isPlayer)
	{
		StringWriter writer = new StringWriter();
		PrintWriter pw = new PrintWriter(writer);
		BoxerInfoWriter.printBoxer(isPlayer, pw, info);
		String xml = writer.getBuffer().toString();
		return xml;
	}

	/**
	 * Defaults isPlayer to false.
	 */
	public static String boxerInfoToXml(BoxerInfo info)
	{
		return boxerInfoToXml(info, false);
	}

}
