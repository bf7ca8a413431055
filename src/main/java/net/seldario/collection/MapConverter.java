package net.seldario.collection;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * A map as key=value pairs joined by '&', keys and values url-encoded, so the text holds
 * no '<', '>', '=' or '&' of its own and can stand as the text of an XML element.
 */
public class MapConverter
{
  public static String convertToKeyValuePairString(Map<String,String> map)
  {
    StringBuilder result=new StringBuilder();
    for (Map.Entry<String,String> e : map.entrySet())
    {
      if (result.length()>0)
        result.append('&');
      result.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
    }
    return result.toString();
  }

  public static Map<String,String> convertKeyValuePairStringToMap(String s)
  {
    Map<String,String> map=new HashMap<String,String>();
    for (String pair : s.trim().split("&"))
    {
      int i=pair.indexOf('=');
      if (i>0)
        map.put(decode(pair.substring(0,i)),decode(pair.substring(i+1)));
    }
    return map;
  }

  private static String encode(String s)
  {
    try
    {
      return URLEncoder.encode(s==null ? "" : s,"UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      throw new IllegalStateException(e);
    }
  }

  private static String decode(String s)
  {
    try
    {
      return URLDecoder.decode(s.trim(),"UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      throw new IllegalStateException(e);
    }
  }
}
