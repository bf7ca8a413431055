/*
 * Draws two boxers' head energy, body energy, punching power and stamina as pairs of bars, one at
 * each side with a centred label between them, then the knockdown counts. The constructor sizes
 * each bar's maximum from the boxer's info. draw then copies the current values from the two
 * energy managers into the bars and paints them row by row into the given graphics.
 */
package net.zenrito.graphics;

import boxing.Boxer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JPanel;

import net.zenrito.logic.EnergyManager;

public class EnergyPanel extends JPanel{
	Boxer boxer1,boxer2;
	/**
	 * Measures the panel font so the labels can be centred.
	 */
	FontMetrics fm;
	EnergyBar staminaBar1,staminaBar2;
	EnergyBar headEnergyBar1,headEnergyBar2;
	EnergyBar bodyEnergyBar1,bodyEnergyBar2;
	EnergyBar punchingPowerBar1,punchingPowerBar2;
	EnergyBar speedBar1,speedBar2;
	Font font=new Font("Arial",Font.BOLD,12);
	
	/**
	 * Bars for the first boxer fill from their left edge and those for the second from their
	 * right, so both shrink toward the panel's outer sides.
	 */
	public EnergyPanel(Boxer boxer1,Boxer boxer2){		
		setFont(font);
		this.fm = getFontMetrics(font);
		this.boxer1=boxer1;
		this.boxer2=boxer2;		
		int statminaWidth=100;
		staminaBar1=new EnergyBar(boxer1.getBoxerInfo().stamina,statminaWidth,10,true);
		staminaBar2=new EnergyBar(boxer2.getBoxerInfo().stamina,statminaWidth,10,false);
		punchingPowerBar1=new EnergyBar(boxer1.getBoxerInfo().punchingPower,100,10,true);
		punchingPowerBar2=new EnergyBar(boxer2.getBoxerInfo().punchingPower,100,10,false);
		punchingPowerBar1=new EnergyBar(boxer1.getBoxerInfo().punchingPower,100,10,true);
		punchingPowerBar2=new EnergyBar(boxer2.getBoxerInfo().punchingPower,100,10,false);
		punchingPowerBar1.setColor(Color.yellow);
		punchingPowerBar2.setColor(Color.yellow);
		speedBar1=new EnergyBar(boxer1.getBoxerInfo().speed,40,10,true);
		speedBar2=new EnergyBar(boxer2.getBoxerInfo().speed,40,10,false);
		// Head and body bars both take the boxer's energy as their maximum.
		headEnergyBar1=new EnergyBar(boxer1.getBoxerInfo().energy,100,10,true);
		headEnergyBar2=new EnergyBar(boxer2.getBoxerInfo().energy,100,10,false);
		bodyEnergyBar1=new EnergyBar(boxer1.getBoxerInfo().energy,100,10,true);
		bodyEnergyBar2=new EnergyBar(boxer2.getBoxerInfo().energy,100,10,false);
	}
	
	
    /**
     * Keeps the layout's width but fixes the height at 200 pixels.
     */
    public Dimension getPreferredSize() {
    	return new Dimension((int)super.getPreferredSize().getWidth(),200);
    }
    
    public void paint(Graphics g){
		super.paint(g);		
	}
    	
	public void draw(Graphics g,EnergyManager manager1, EnergyManager manager2,int knd1,int knd2,int x,int y,int width){
		int space=4;
		setFont(font);
		headEnergyBar1.setValue(manager1.getCurrentHeadEnergy());
		headEnergyBar2.setValue(manager2.getCurrentHeadEnergy());
		headEnergyBar1.draw(x,y,g);
		// Right bars start at x+width-barWidth-2 because the border is barWidth+1 wide: width 400
		// and a bar of 100 give x+298, whose border ends at x+399, inside the area.
		headEnergyBar2.draw(x+width-(int)headEnergyBar2.getWidth()-2,y,g);		 
		String energyText="Head Energy";
		int energyWidth=fm.stringWidth(energyText);		
		g.setColor(Colors.energyPanelText);
		// Centres the label: width 400 and a label width of 80 start it at x+160.
		g.drawString(energyText,x+width/2-energyWidth/2,y+fm.getHeight());
		// Each row moves y down by the bar height plus 4, so 14 pixels with 10-pixel bars.
		y+=headEnergyBar2.getHeight()+space;
		bodyEnergyBar1.setValue(manager1.getCurrentBodyEnergy());
		bodyEnergyBar2.setValue(manager2.getCurrentBodyEnergy());
		bodyEnergyBar1.draw(x,y,g);
		bodyEnergyBar2.draw(x+width-(int)bodyEnergyBar2.getWidth()-2,y,g);		 
		energyText="Body Energy";
		energyWidth=fm.stringWidth(energyText);
		g.setColor(Colors.energyPanelText);
		g.drawString(energyText,x+width/2-energyWidth/2,y+fm.getHeight());
		y+=bodyEnergyBar2.getHeight()+space;
		// Punching power is cast to int, so 37.9 shows as 37.
		punchingPowerBar1.setValue((int)manager1.getCurrentPunchingPower());
		punchingPowerBar2.setValue((int)manager2.getCurrentPunchingPower());
		punchingPowerBar1.draw(x,y,g);
		punchingPowerBar2.draw(x+width-(int)punchingPowerBar2.getWidth()-2,y,g);		 
		String punchingPowerText=" Punching Power ";
		energyWidth=fm.stringWidth(punchingPowerText);
		g.setColor(Colors.energyPanelText);
		g.drawString(punchingPowerText,x+width/2-energyWidth/2,y+fm.getHeight());
		y+=punchingPowerBar2.getHeight()+space;
		staminaBar1.setValue(manager1.getCurrentStamina());
		staminaBar2.setValue(manager2.getCurrentStamina());
		staminaBar1.draw(x,y,g);
		staminaBar2.draw(x+width-(int)staminaBar2.getWidth()-2,y,g);		 
		String staminaText=" Stamina ";
		energyWidth=fm.stringWidth(staminaText);
		g.setColor(Colors.energyPanelText);
		g.drawString(staminaText,x+width/2-energyWidth/2,y+fm.getHeight());
		y+=punchingPowerBar2.getHeight()+space;
		g.setColor(Color.white);
		g.setColor(Colors.energyPanelText);
		g.setColor(Color.white);
		int knw=130;
		int knh=10;
		String knockDownsText="Knockdowns";
		int kndWidth=fm.stringWidth(knockDownsText);		
		// Knockdown labels sit 130 pixels in from each side at a fixed height that ignores y; the
		// counts go 15 pixels lower.
		g.drawString("knockdowns", x+knw, knh+fm.getHeight());
		g.drawString("knockdowns", x+width-knw-kndWidth, knh+fm.getHeight());
		g.drawString(""+knd2+"", x+knw+kndWidth/2-10, 15+knh+fm.getHeight());
		g.drawString(""+knd1+"", x+width-knw-kndWidth/2-5, 15+knh+fm.getHeight());
	}
	
}
