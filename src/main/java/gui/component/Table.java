/*
 * Custom-painted table that draws only the rows visible in its parent into an offscreen image,
 * then copies that image to where those rows belong for the offset set by setStartY. Screen row 0
 * holds model row -1, the header, so model row r always sits between component y (r+1) and (r+2)
 * times the font height; painting, clicking and the preferred size all rely on this layout.
 */
package gui.component;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

import javax.swing.JPanel;

public class Table extends JPanel implements ISimpleTable{

	private int selectionColumn;
	private  ITableModel model;
	private  ITableGui gui;
	private  int default_col_width=50;
	/**
	 * Maps a column index to its width; columns with no entry use default_col_width of 50.
	 */
	private  Hashtable col_size = new Hashtable();
	/**
	 * Row height in pixels, equal to the font height; paint and getPreferredSize set it and the
	 * click handler reads it.
	 */
	private  int ygap;
	private  int selected;
	private Image bgImage;
	int startY=0;
	Component parentComponent;
	Image img;
	
	public void setStartY(int y) {
		startY=y;
	}
	
	public void setBgImage(Image image) {
		this.bgImage=image;
	}
	
	 public Rectangle getBounds() {
		return super.getBounds();
	}

	public int getRowHeight(Graphics g) {
		if (getGraphics()==null) return 0;
		FontMetrics fm =g.getFontMetrics(getFont());
		return fm.getHeight();
	}
	
	
	 public Table(Component parentComponent, ITableModel model, ITableGui tableGui) {
		this.parentComponent=parentComponent;
		this.model=model;
		this.gui=tableGui;
		addMouseListener(new MouseAdapter(){
			public void mousePressed(MouseEvent e) {
				// With 15-pixel rows, a click at y=40 gives 40/15-1 = 1, the row drawn from y 30
				// to 45; a click on the header gives -1.
				selected=e.getY()/ygap-1;
				repaint();
			}
		});
	}
	 
	public void setColWidth(int col, int width) {
		col_size.put(new Integer(col), new Integer(width));
	}
	
	public int getColWidth(int col) {
		Integer w = (Integer) col_size.get(new Integer(col));
		if (w!=null) return w.intValue();
		return default_col_width;
	}
	
	public void update(Graphics g) {
		paint(g);
	}

	public void paint(Graphics gr) {
		super.paint(gr);
		FontMetrics fm = gr.getFontMetrics(getFont());
		int startRow = (int) ((double)startY / (double) fm.getHeight());
		int screenRow=0;
		// Together these two steps give startRow = startY/height - 1 in every case: with 15-pixel
		// rows and startY 35 that is 1, and at the top it is -1, the header row.
		if (startRow==0) startRow=-1;
		if (startRow>=0) startRow--;
		int visibleRows = parentComponent.getBounds().height/fm.getHeight();
		int scr=0;
		int count=0;
		long mils=System.currentTimeMillis();
		img = createImage(parentComponent.getBounds().width,parentComponent.getBounds().height);
		Graphics2D g  = (Graphics2D) img.getGraphics();
		g.setFont(getFont());
		g.setColor(gui.getDefaultBg());
		g.fillRect(0,0,img.getWidth(this),img.getHeight(this));
		if (bgImage!=null) {
			g.drawImage(bgImage,0,0,getSize().width,getSize().height,this);
		}
		int cols=model.getColumns();
		int rows = model.getRows();
		ygap=fm.getHeight();
		for (int r=startRow; r<startRow+visibleRows && r<rows; r++) {
			int x=0;
			for (int c=0; c<cols; c++) {
			  count++;
			  Object obj = model.getValueAt(r,c);
			  int col_width=getColWidth(c);
			  boolean isSelected = selected==r;
			  int y=screenRow*ygap+ygap;
			  String string = gui.getText(obj,r,c,isSelected);
			  Color bgColor = gui.getBackground(obj,r,c,isSelected);
			  if (bgColor!=null) {
				  g.setColor(bgColor);
				  // Only the selected row's cell in the selection column gets a raised 3D fill;
				  // every other cell gets a flat fill.
				  if ((isSelected) & c==selectionColumn) {
						g.fill3DRect(x, y - ygap + 4, col_width, ygap, true);
				  } else {
				  	g.fillRect(x, y - ygap + 4, col_width, ygap);
				  }
			  }
			  Color color = gui.getForeground(obj,r,c,isSelected);
			  g.setColor(color);
			  ImagePos pos = gui.getImagePosAt(obj,r,c,isSelected);
			  if (pos!=null) {
			    Image img=pos.image;
			    // A -1 size is replaced by the image's own size and written back into the
			    // ImagePos; the text then starts after the image's width.
			    if (pos.h==-1 | pos.w==-1) {
				  pos.w=img.getWidth(this);
				  pos.h=img.getHeight(this);
			    }
				g.drawImage(img,x+pos.x_fac,y-ygap+pos.y_fac,pos.w,pos.h,this);
				g.drawString(string, x+pos.w, y);
			  } else {
				g.drawString(string, x, y);
			  }
			  x+=col_width;
			}
			screenRow++;
		}
		g.dispose();
		// Places the image where its first row belongs, e.g. y 30 for startRow 1 with 15-pixel
		// rows; getRowHeight returns 0 while the panel is not displayable.
		int startImg=(startRow+1)*getRowHeight(gr);
		gr.drawImage(img,0,startImg,this);  
	}
	
	public void setSelectionColumn(int col) {
		this.selectionColumn=col;
	}

	public Object getSelected() {
		return model.getValueAt(selected,0);
	}
	
	public Dimension getPreferredSize() {
		FontMetrics fm = getFontMetrics(getFont());
		ygap=fm.getHeight();
		int cols=model.getColumns();
		int col_width=0;
		for(int i=0; i<cols; i++) {
			col_width+=getColWidth(i);
		}
		// Width is the sum of the column widths, and height fits the rows plus two more, one of
		// them the header: 10 rows at 15 pixels give 180.
		return new Dimension(col_width,model.getRows()*ygap+ygap*2);
	}
	
	public Component getComponent() {
		return this;
	}

	public void update() {
		repaint();
	}
	
}
