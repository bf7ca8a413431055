/*
 * Swing panel that shows rated players in a table, under a headline naming the current room and
 * server, with a button that challenges the selected player. The constructor loads icons, then
 * builds a BoxerTableModel and a BoxingTableGui over the same Ratings list, passes both of them
 * this panel, and wraps them in a SwingWrappedSimpleTable. The other methods supply ping icons,
 * fading rank-change arrows, face previews, user status and points to win. setChallengeListener
 * must be called before any challenge is sent.
 */
package boxing.components.ranking;

import boxing.ClientBoxerInfo;
import boxing.Constants;
import boxing.GUI;
import boxing.IRatingsSelector;
import boxing.LocalResourceLoader;
import boxing.MainApp;
import boxing.MatchContainer;
import boxing.Ratings;
import boxing.UserStatusManager;
import boxing.ranking.RankPosition;

import gui.component.ISimpleTable;
import gui.component.ITableGui;
import gui.component.ITableModel;
import gui.component.SwingWrappedSimpleTable;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.zenrito.logic.BoxerInfo;

public class RatingsTable extends JPanel implements IRatingsSelector {

    Image downImage;
    /**
     * Minutes after a rating update during which an arrow may show; createArrow also divides the
     * elapsed minutes by it to fade the arrow.
     */
    float show_arrow_min = 7;

    Image upImage;

    /**
     * Column indices 0 to 10, used to set column widths.
     */
    int cols = 11;
    int c_rank = 0;
    int c_name = 1;
    int c_won = 2;
    int c_lost = 3;
    int c_ko = 4;
    int c_draw = 5;
    int c_streak = 6;
    int c_points = 7;
    int c_ping = 8;
    int c_status = 9;
    int c_face = 10;

     private ActionListener challengeListener;

    private Ratings onlineList;
    boolean isSingePlayer;

    Image belt_image;
    /**
     * Nine icons, indexed by the latency bands of getPingImage.
     */
    Image[] ping_images;
    private ISimpleTable table;
    private Hashtable faces = new Hashtable();

    MatchContainer matchContainer;
    LocalResourceLoader loader;
    Hashtable ping;
    UserStatusManager statusManager;

    String currentRoom = "";
    JLabel headLine;
    boolean showOnline;

    public Component getComponent() {
        return this;
    }

    /**
     * Replaces the list read by numberOfOnline, update and getPlayerInfo; the model and gui were
     * built with the constructor's list and are not given this one.
     */
    public void setRatings(Ratings ratings) {
        this.onlineList = ratings;
    }

    public int numberOfOnline() {
        if (onlineList == null) {
            return 0;
        }
        return onlineList.size();
    }

    /**
     * Sorts before refreshing so the table sees the new order; throws NullPointerException if no
     * list is set.
     */
    public void update() {
        onlineList.sort();
        table.update();
    }

    public String getCurrentRoom() {
        return currentRoom;
    }

    public void setCurrentRoom(String room) {
        this.currentRoom = room;
        headLine.setText("You are now in room : " + room + " at server : " +
                         Constants.currentServer);
        this.repaint();
    }

    /**
     * A later ping from the same sender replaces the earlier time.
     */
    public void pingReceived(String from, int time) {
        ping.put(from, new Integer(time));
    }

    public BoxerInfo getSelected() {
        return (BoxerInfo) table.getSelected();
    }

    public String getStatus(String username) {
        if (statusManager == null) return null;
        return statusManager.getUserStatus(username);
    }


    public RatingsTable(UserStatusManager statusManager, Hashtable pingList,
                        boolean isSingePlayer, MainApp mainApp,
                        MatchContainer matchContainer, Ratings archive,
                        Ratings onlineList) {
        ping_images = new Image[9];
        ping = new Hashtable();
        currentRoom = "";
        showOnline = true;
        // The caller's pingList replaces the empty table made above, so pingReceived writes where
        // the caller can read.
        ping = pingList;
        this.statusManager = statusManager;
        this.onlineList = onlineList;
        this.isSingePlayer = isSingePlayer;
        loader = new LocalResourceLoader(mainApp);
        loader.waitForImages();
        this.matchContainer = matchContainer;
        loadImages();
        // Model and gui share onlineList, and both receive this panel.
        ITableModel model = new BoxerTableModel(this, onlineList);
        ITableGui gui = new BoxingTableGui(this, matchContainer, onlineList,
                isSingePlayer);


        setLayout(new BorderLayout());
        table = new SwingWrappedSimpleTable(model, gui);
        table.setFont(new Font("Arial", Font.PLAIN, 10));
        // With rs = 30, rank and points get 40, name 90, status 80, and the other counts and ping
        // 30; the face column gets no width here.
        int rs = 30;
        table.setColWidth(c_rank, rs + 10);
        table.setColWidth(c_name, rs + 60);
        table.setColWidth(c_won, rs);
        table.setColWidth(c_lost, rs);
        table.setColWidth(c_draw, rs);
        table.setColWidth(c_ko, rs);
        table.setColWidth(c_streak, rs);
        table.setColWidth(c_points, rs + 10);
        table.setColWidth(c_ping, rs);
        table.setColWidth(c_status, rs + 50);
        table.setSelectionColumn(-2);
        JPanel northJPanel = GUI.createJPanel();
        northJPanel.setLayout(new BorderLayout());
        headLine = GUI.createLabel("You are now in room : no room selected");
        JPanel buttonJPanel = GUI.createJPanel();

        JButton challengeJButton = GUI.createTextButton(
                "Send challenge to selected");
        // Does nothing when no row is selected.
        challengeJButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                BoxerInfo info = (BoxerInfo) table.getSelected();
                if (info != null) {
                    challenge(info);
                }
            }
        });
        JPanel labelJPanel = GUI.createJPanel();
        labelJPanel.add(headLine);
        buttonJPanel.add(challengeJButton);
        northJPanel.add(labelJPanel, BorderLayout.NORTH);
        northJPanel.add(buttonJPanel, BorderLayout.CENTER);
        JPanel centerJPanel = GUI.createJPanel();
        centerJPanel.setLayout(new BorderLayout());
        centerJPanel.add(table.getComponent());
        add(northJPanel, BorderLayout.NORTH);
        add(centerJPanel, BorderLayout.CENTER);
    }


    /**
     * A failure is printed and the remaining slots stay null; slots 0 to 2 share one icon.
     */
    private void loadImages() {
        try {
            belt_image = loader.loadRawImage("belt.gif");

            ping_images[0] = loader.loadRawImage("icon_sad.gif");
            ping_images[1] = loader.loadRawImage("icon_sad.gif");
            ping_images[2] = loader.loadRawImage("icon_sad.gif");
            // hm.. - icon_hmm.gif
            ping_images[3] = loader.loadRawImage("icon_hmm.gif");
            // smile - icon_smile.gif
            ping_images[4] = loader.loadRawImage("icon_smile.gif");
            // biggrin - icon_biggrin.gif
            ping_images[5] = loader.loadRawImage("icon_biggrin.gif");
            // cool - icon_cool.gif
            ping_images[6] = loader.loadRawImage("icon_cool.gif");
            // evil - icon_evil.gif
            ping_images[7] = loader.loadRawImage("icon_evil.gif");
            // twisted - icon_twisted.gif
            ping_images[8] = loader.loadRawImage("icon_twisted.gif");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The first matching threshold wins: above 400 gives slot 0, above 300 gives slot 1, and so on
     * down to 0 through 100 for slot 8. For example, 180 fails the 190 test and passes the 170
     * test, giving slot 4. Negative times give null.
     */
    public Image getPingImage(int time) {

        if (time > 400) {
            return ping_images[0];
        }
        else if (time > 300) {
            return ping_images[1];
        }
        else if (time > 210) {
            return ping_images[2];
        }
        else if (time > 190) {
            return ping_images[3];
        }
        else if (time > 170) {
            return ping_images[4];
        }
        else if (time > 150) {
            return ping_images[5];
        }
        else if (time > 130) {
            return ping_images[6];
        }
        else if (time > 100) {
            return ping_images[7];
        }
        else if (time >= 0) {
            return ping_images[8];
        }
        else {
            return null;
        }

    }


    boolean shouldShowArrow(RankPosition rp) {
        // A lastRank of -3 never shows an arrow.
        if (rp.lastRank == -3) {
      return false;
    }
        // in minutes
        float min = ( (System.currentTimeMillis() -
                       rp.lastRatingUpdate.getTime()) / 1000) / (float) 60;

        // Milliseconds are truncated to whole seconds before dividing by 60. 330500 ms gives 330
        // s, which is 5.5 minutes, under 7, so the arrow shows; 420 s gives exactly 7 and hides
        // it.
        if (min >= show_arrow_min) {
            return false;
        }
        return true;
    }


    /**
     * @param lastUpdate when the rating was last updated in
     * milliseconds
     */
    public Image createArrow(boolean up, Color bgColor, int w, int h,
                             long lastUpdate) {

        Image newImage = createImage(w, h);

        Color color = null;
        Polygon pl = new Polygon();
        // Up arrows are green with the apex at top centre; down arrows are red with the apex at
        // bottom centre.
        if (up) {
            color = Color.green;
            pl.addPoint(w / 2, 0);
            pl.addPoint(w, h);
            pl.addPoint(0, h);
        }
        else {
            color = Color.red;
            pl.addPoint(0, 0);
            pl.addPoint(w, 0);
            pl.addPoint(w / 2, h);
        }

        Graphics2D g = (Graphics2D) newImage.getGraphics();
        // in minutes
        float min = ( (System.currentTimeMillis() - lastUpdate) / 1000.0f) / (float) 60;
        // the arrow fades out as the update gets older
        float alpha = (1.0f - (float) (min / show_arrow_min));

        // Here seconds stay fractional. At 3.5 minutes alpha is 1 - 3.5/7 = 0.5. getArrow calls
        // this only under show_arrow_min, which keeps alpha above 0 and within the 0 to 1 range
        // that AlphaComposite.getInstance accepts.
        g.setColor(bgColor);
        g.fillRect(0, 0, w, h);
        // Because the background was just filled, SRC_ATOP blends the triangle over it at that
        // alpha.
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_ATOP,
                alpha));
        g.setColor(color);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                           RenderingHints.VALUE_ANTIALIAS_ON);

        g.fill(pl);
        g.setColor(Color.white);
        return newImage;
    }


    /**
     * Null when shouldShowArrow rules the arrow out, otherwise a freshly drawn image.
     */
    Image getArrow(Color bg, int w, int h, boolean up, RankPosition rankPos) {
        long lastUpdate = rankPos.lastRatingUpdate.getTime();
        if (!shouldShowArrow(rankPos)) {
            return null;
        }
        else {
            return createArrow(up, bg, w, h, lastUpdate);
        }
    }

    public void setChallengeListener(ActionListener l) {
        this.challengeListener = l;
    }

    /**
     * The boxer becomes the event source, with id 0 and no command; if no listener is set this
     * throws NullPointerException.
     */
    public void challenge(BoxerInfo info ) {
        challengeListener.actionPerformed(new ActionEvent(info,0,null));
    }


    /**
     * Returns 0 when either player or either rank position is null, or either rank is -3;
     * otherwise returns RankPosition.getPointsToWin with both positions and 30.
     */
    int getPointsToWin_(ClientBoxerInfo info1, ClientBoxerInfo info2)  {
        if ( (info1 == null) | (info2 == null)) {
            return 0;

        }
        if ( (info1.getRankpos() == null) | (info2.getRankpos() == null)) {
            return 0;
        }
        if ( (info1.getRankpos().rank == -3) | (info2.getRankpos().rank == -3)) {

            return 0;
        }
        return RankPosition.getPointsToWin(info1.getRankpos(),
                                           info2.getRankpos(), 30);

    }

    /**
     * Face head3 is loaded as head5. The file is the face name plus preview.gif, read through a
     * new loader on GUI.main. Any exception, a null faceName included, is printed and null is
     * returned.
     */
    public Image loadFaces(BoxerInfo info) {
        try {
             String faceName = info.faceName;
            if (faceName.equals("head3")) {
                faceName = "head5";
            }
            Image image = new LocalResourceLoader(GUI.main).loadImage(true, info, faceName +
                    "preview.gif");
            return image;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public ClientBoxerInfo getPlayerInfo() {
        return (ClientBoxerInfo) onlineList.getPlayerInfo();
    }


    public static void main(String[] args) {

    }


}
