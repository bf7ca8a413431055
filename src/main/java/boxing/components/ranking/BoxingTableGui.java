/*
 * Renders the ratings table by choosing colors, text and an optional image for each cell. It works
 * from a boxer record and the ratings table's column indices, status lookup, ping map and image
 * helpers. Status strings from the table drive both the foreground color and the status text. An
 * "audience" status is resolved through the match container and rating list to name the two boxers
 * being watched. Row -1 is the header row throughout.
 */
package boxing.components.ranking;

import boxing.ClientBoxerInfo;
import boxing.MatchContainer;
import boxing.MatchData;
import boxing.Ratings;
import boxing.ranking.RankPosition;

import gui.component.ITableGui;
import gui.component.ImagePos;

import java.awt.Color;
import java.awt.Image;

import net.zenrito.graphics.Colors;
import net.zenrito.logic.BoxerInfo;
import net.zenrito.logic.MatchDesc;

final class BoxingTableGui implements ITableGui
{
	private RatingsTable table;
	private MatchContainer container;
	private Ratings list;
	private boolean player;

	public BoxingTableGui(final RatingsTable table)
	{
		this.table = table;
	}

	/**
	 * Only this constructor sets the match container and rating list, which the audience status
	 * text reads; the single-argument form leaves both null.
	 */
	public BoxingTableGui(final RatingsTable table, final MatchContainer container,
		final Ratings list, final boolean player)
	{
		this(table);
		this.container = container;
		this.list = list;
		this.player = player;
	}

	public Color getForeground(final Object obj, final int row, final int col,
		final boolean isSelected)
	{
		if(row==-1)
			return Colors.defaultTableHeader;

		// Light gray is kept for any status that none of the checks below match.
		Color color = new Color(230, 230, 230);
		// The row object is cast to ClientBoxerInfo, so the model's entries must be of that type.
		ClientBoxerInfo info = (ClientBoxerInfo)obj;
		String status = table.getStatus(info.id);

		if(status.equals("busy"))
			color = Colors.ratings_busy;
		if(status.equals("online"))
			color = Colors.ratings_online;
		if(status.equals("playing"))
			color = Colors.ratings_singleplayer;

		if(status.startsWith("audience"))
			color = Colors.ratings_audience;

		return color;
	}

	public Color getDefaultBg()
	{
		return Color.black;
	}

	public Color getBackground(final Object obj, final int row, final int col,
		final boolean isSelected)
	{
		if(row==-1)
			return Colors.defaultTableHeader;
		if(isSelected)
			return Colors.defaultTableSelectionColor;
		return Colors.defaultTableBg;
	}

	public String getText(final Object obj, final int row, final int col,
		final boolean isSelected)
	{
		ClientBoxerInfo info = (ClientBoxerInfo)obj; //Get info
		if(row == -1) //Title row
		{
			if(col == (table.c_rank))
			{
				return "Rank";
			}
			else
			if(col == (table.c_rank))
			{
				return "";
			}
			else
			if(col==table.c_points)
			{
				return "  Points";
			}
			else
			if(col==table.c_name)
			{
				return "Name";
			}
			else
			if(col==table.c_won)
			{
				return "Won";
			}
			else
			if(col==table.c_lost)
			{
				return "Lost";
			}
			else
			if(col==table.c_ko)
			{
				return "Ko";
			}
			else
			if(col==table.c_draw)
			{
				return "Draw";
			}
			else
			if(col==table.c_streak)
			{
				return "Streak";
			}
			else
			if(col==table.c_ping)
			{
				return "Ping";
			}
			else
			if(col==table.c_status)
			{
				return " Status";
			}
			else
			{
				return "";
			}
		}
		// Unranked boxers show an empty rank cell; ranked ones show the rank position's own
		// description.
		if(col == table.c_rank)
		{
			String dirString = "";
			if(info.getRankpos() != null)
			{
				int direction = info.getRankpos().lastRank
					- info.getRankpos().rank;
				if(direction > 0)
					dirString = "Up " + Math.abs(direction);
				else
					if(direction < 0)
						dirString = "Down "
							+ Math.abs(direction);
			}
			if(info.getRankpos() == null)
				return dirString;
			return info.getRankpos()
				.getRankDesc();
		}
		else
		if(col==table.c_points)
		{
			if(info.getRankpos() == null)
				return "";
			return ""+info.getRankpos().points;
		}
		else
		if(col==table.c_name)
		{
			return ""+info.name;
		}
		else
		if(col==table.c_won)
		{
			return ""+info.won;
		}
		else
		if(col==table.c_lost)
		{
			return ""+info.lost;
		}
		else
		if(col==table.c_ko)
		{
			return ""+info.ko;
		}
		else
		if(col==table.c_draw)
		{
			return ""+info.draw;
		}
		else
		if(col==table.c_streak)
		{
			return "  "+info.winning_streak;
		}
		else
		if(col==table.c_status)
		{
			String status = table.getStatus(info.id);
			if(status.equals("busy"))
				return "fighting";
			if(status.equals("online"))
				return "online";
			if(status.equals("playing"))
				return "singleplayer";
			if(status.startsWith("audience")) //Watching a match
			{
				// The match id follows the eight letters of "audience" and one separator
				// character, so substring(9) yields it. For example, "audience" plus a separator
				// plus "42" gives 42. A non-numeric tail throws NumberFormatException.
				int id = Integer.parseInt(status.substring(9, status.length()));
				MatchData d = container.getMatchData(id);
				// A match unknown to the container, or either boxer missing from the list, shows a
				// blank cell.
				if(d==null)
					return "";
				MatchDesc desc = d.getMatchDesc();

				BoxerInfo info1 = list.getBoxerInfo(desc.user1);
				BoxerInfo info2 = list.getBoxerInfo(desc.user2);

				if(info1 == null | info2 == null)
					return "";

				return "  viewing "+info1.name+" VS "+info2.name;
			}
		} else if(col == table.c_ping) {
			Integer time = (Integer)table.ping.get(info.id);
			if(info.id.equals("mlp") && time != null) {
				time = new Integer(time.intValue() - 15);
				if(time.intValue() < 0) {
					time = new Integer(10);
				}
			}
			// Boxers with no ping entry show an empty cell.
			if(time==null)
				return "";
			return "  "+time.intValue()+"ms";
		}
		return "";
	}

	public ImagePos getImagePosAt(final Object obj, final int row, final int col,
		final boolean isSelected)
	{
		if(row<0)
			return null;
		ClientBoxerInfo info = (ClientBoxerInfo)obj;

		ImagePos pos = null;
		if(col == table.c_rank)
		{ //Draw rank arrows
			RankPosition rp = info.getRankpos();
			if(rp == null) //Not ranked yet
				return null;
			if(rp.lastRatingUpdate==null) //Is new
				return null;
			if(rp.lastRank == rp.rank) //No change,
				// or change out of date
				return null;

			boolean up = true;

			Color bg = Color.black;
			if(isSelected)
				bg = Color.blue;

			// A larger rank number is worse, so an increase points the arrow down. For example,
			// lastRank 5 and rank 3 give an up arrow with y_fac 4, while lastRank 3 and rank 5
			// give a down arrow with y_fac 6.
			if(rp.rank > rp.lastRank) //Down
				up = false; //Rank is bigger, point down

			pos = new ImagePos();
			pos.w = -1;
			pos.h = -1;
			pos.x_fac = 0;
			if(up)
			{ //Arrow up
				pos.y_fac = 4;
			}
			else
			{ //Arrow down
				pos.y_fac = 6;
			}

			// Any failure while building the arrow leaves the image null, which the check below
			// turns into no image.
			try
			{
				pos.image = table.getArrow(bg, 10, 10, up, rp);
			}
			catch(Exception e) //Awt not active
			{}

			if(pos.image == null) //Could not load the image
				return null;
			return pos;
		}
		else if(col == table.c_ping) {
			// The table picks the ping image from the time; no entry means no image.
			Integer time = (Integer)table.ping.get(info.id);
			if(time!=null) {
				pos = new ImagePos();
				pos.w = -1;
				pos.h = 15;
				pos.x_fac = -3;
				pos.y_fac = 3;

				pos.image = table.getPingImage(time);
				if(pos.image == null) return null;
				return pos;
			}
		} else if(col == table.c_face) {
			// Unlike the other columns, the face column always returns a position, even when
			// loadFaces gives no image.
			Image i = table.loadFaces(info);
			pos = new ImagePos();
			pos.w = 15;
			pos.h = 15;
			pos.x_fac = -3;
			pos.y_fac = 3;

			pos.image = i;
			return pos;
	    }
		return null;
	}
}
