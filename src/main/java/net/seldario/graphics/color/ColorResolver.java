package net.seldario.graphics.color;

import java.awt.Color;

/** Colours by name: a name is the colour's "r;g;b". */
public class ColorResolver
{
  public static String getName(Color color)
  {
    if (color==null)
      return "";
    return color.getRed()+";"+color.getGreen()+";"+color.getBlue();
  }

  public static Color getColor(String name)
  {
    String[] rgb=name.trim().split(";");
    return new Color(Integer.parseInt(rgb[0]),Integer.parseInt(rgb[1]),Integer.parseInt(rgb[2]));
  }
}
