/*
 * UI colour settings kept as public static fields that are not final, so assigning one changes it
 * for every later reader.
 */
package net.zenrito.graphics;

import java.awt.Color;

import net.seldario.graphics.color.ColorResolver;

public class Colors extends ColorResolver{
	public static Color backGround=Color.black;	
	public static Color foreGround=Color.white;
	public static Color buttonBg=Color.darkGray;
	public static Color buttonForeground=Color.white;
	public static Color textForeground=Color.black;
	public static Color textBackground=Color.white;
	/**
	 * EnergyPanel draws its bar labels in this colour.
	 */
	public static Color energyPanelText=Color.yellow;
	public static Color defaultTableHeader=Color.darkGray;
	public static Color defaultTableSelectionColor=Color.gray;
	public static Color defaultTableBg=Color.black;
	/**
	 * Colours for the ratings states: busy, online, single player and audience.
	 */
	public static Color ratings_busy=Color.red;
	public static Color ratings_online=Color.green;
	public static Color ratings_singleplayer=Color.cyan;
	public static Color ratings_audience=Color.orange;
	public static Color ratings_bg_selected=Color.darkGray;
	public static Color ratings_bg_bg=Color.black;
}
