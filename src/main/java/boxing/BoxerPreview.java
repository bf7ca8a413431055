/*
 * Canvas that shows a boxer's walk1 frame and, optionally, the boxer's record as text. The
 * constructor and setInfo call updateBoxer, which loads a Boxer through the ResourceProvider,
 * waits for images and repaints. paint draws the frame into an offscreen image 200 pixels wide,
 * copies it to the canvas scaled to 80 percent, and then writes the record rows directly on the
 * canvas. If no boxer has loaded, only the bordered canvas itself is painted.
 */
package boxing;

import gui.component.BorderedCanvas;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

import net.zenrito.graphics.Colors;

public class BoxerPreview extends BorderedCanvas {

    int count;
    int posx;
    int posy;
    net.zenrito.logic.BoxerInfo info;
    Image bodyImage;
    Image faceImage;
    ResourceProvider loader;
    boolean showRecord;

    Boxer boxer;

    /**
     * showRecord decides whether paint adds the name and record rows.
     */
    public BoxerPreview(ResourceProvider loader, net.zenrito.logic.BoxerInfo info, boolean showRecord) {
        this.showRecord = showRecord;

        this.info = info;
        this.loader = loader;
        updateBoxer();
    }

    public void setInfo(net.zenrito.logic.BoxerInfo info) {
        this.info = info;
        updateBoxer();
    }

    /**
     * paint recomputes posx and posy on each call, so values set here are replaced at the next
     * paint.
     */
    public void setX(int x) {
        posx = x;
    }

    public void setY(int y) {
        posy = y;
    }

    public void updateBoxer() {

        // Any load failure is swallowed and the previously loaded boxer stays, or none if this is
        // the first load.
        try {
            Boxer tempBoxer = loader.loadBoxer(new ProgressAdapter(), info, true);
            this.boxer = tempBoxer;
            loader.waitForImages();
            repaint();
        }
        catch(Exception e) {
        }
    }

    /**
     * Offscreen buffer created on the first paint with the canvas height at that moment; later
     * resizes reuse it unchanged.
     */
    Image img;

    boolean isLoading;

    /**
     * Repaints only when the flag equals ALLBITS exactly, so a flag combining ALLBITS with other
     * bits triggers nothing; returning true asks AWT to keep sending updates.
     */
    public boolean imageUpdate
        (Image img, int flag,
        int x, int y,
        int w, int h)
    {
        System.out.println("IMG UPDATE");
        if (flag == java.awt.image.ImageObserver.ALLBITS) {
            System.out.println("ALLBITS");
            repaint();
        }
        return true;
    }

    public void paint(Graphics gr) {

        super.paint(gr);
        if (this.boxer == null) return;
        Picture pic = this.boxer.getPictureCollection().getPicture("walk1");

        if (img == null) {
            img = createImage(200, getHeight());
        }

        Graphics g = img.getGraphics();


        g.setColor(this.getContentColor());
        g.fillRect(0, 0, img.getWidth(this), img.getHeight(this));


        // A quarter of the width or height minus an offset: a 400 by 300 canvas gives posx 50 and
        // posy 40, and a 100 wide canvas gives -25, which the next lines raise to 10.
        posx = getBounds().width/2/2 - 50;
        posy = getBounds().height/2/2 - 35;

        if (posx < 0) posx = 10;
        if (posy < 0) posy = 10;

        // Subtracting the picture's own position puts its origin at the left edge of the buffer
        // and 40 pixels down.
        int x = 0 - pic.getPos().x;
        int y = 0 - pic.getPos().y + 40;

        pic.draw(g, x, y, this);

        // On a 600 by 400 canvas the buffer, 200 by 400, is drawn at (200, 50) scaled to 160 by
        // 320.
        int picx = getWidth()/3;
        int picy = (getHeight()/8);

        double imgw = img.getWidth(this);
        imgw *= 0.8;

        double imgh = img.getHeight(this);
        imgh *= 0.8;

        gr.drawImage(img, picx, picy,
                  (int)imgw, (int)imgh,
                  this);
        // The offscreen graphics are released, and the record text below is drawn straight onto
        // the canvas.
        g.dispose();
        g = gr;

        if (showRecord) {

            Font font = new Font("Arial", Font.BOLD, 14);
            FontMetrics fm = g.getFontMetrics(font);
                
            g.setFont(font);        
            // Rows start 140 pixels right of and 30 below posx and posy; each row is the font
            // height plus 2 below the previous, and values sit 60 pixels right of their labels.
            int tx = posx + 140;
            int ty = posy + 30;
                
            final int ygap = fm.getHeight() + 2;
            final int xgap = 60;
                
            // Only the name row is white; the rows after it use Colors.textForeground.
            g.setColor(Color.white); 
            g.drawString("Name :", tx, ty);
            g.drawString(info.name + "" , tx + xgap, ty);
            ty += ygap;
                
            g.setColor(Colors.textForeground);
                
            g.drawString("Won :", tx, ty);
            g.drawString(info.won + "" , tx + xgap, ty);
            ty += ygap;
                
            g.drawString("Lost :", tx, ty);
            g.drawString(info.lost + "" , tx + xgap, ty);
            ty += ygap;
                
            g.drawString("Ko's :", tx, ty);
            g.drawString(info.ko + "" , tx + xgap, ty);
            ty += ygap;
                
            g.drawString("Draw :", tx, ty);
            g.drawString(info.draw + "" , tx + xgap, ty);
            ty += ygap;
                
            g.drawString("Streak :", tx, ty);
            g.drawString(info.winning_streak + "" , tx + xgap, ty);
            ty += ygap;
                
        }
    }

    /**
     * Width and height come from the current bounds, which paint uses for layout.
     */
    public int getWidth() {
        return getBounds().width;
    }
    public int getHeight() {
        return getBounds().height;
    }

}
