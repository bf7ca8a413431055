package net.zenrito.graphics;

import java.awt.Color;

import net.seldario.graphics.color.ColorResolver;

public class Colors extends ColorResolver{
	/**
	 * Static and mutable, so a change affects every reader.
	 */
	public static Color backGround=Color.black;	
}
