/*
 * Turns a Serializable object into Java serialization bytes and then base64 text, and turns text
 * fetched from a URL back into an object. Both directions go through the Base64 helper, whose
 * decoder skips line breaks in the fetched text.
 */
package net.seldario.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URL;

import net.seldario.base64.Base64;

/** Serialized objects as base64 text. */
public class ObjectConverter
{
  public static String createBase64String(Serializable object) throws IOException
  {
    ByteArrayOutputStream bytes=new ByteArrayOutputStream();
    ObjectOutputStream out=new ObjectOutputStream(bytes);
    out.writeObject(object);
    // Closing before toByteArray flushes the stream's buffered data, so the bytes are complete.
    out.close();
    return Base64.encodeBytes(bytes.toByteArray());
  }

  /** The object whose base64 text the url answers, or null when it can't be had. */
  public static Object createObjectFromBase64Url(String url)
  {
    try
    {
      InputStream in=new URL(url).openStream();
      ByteArrayOutputStream text=new ByteArrayOutputStream();
      in.transferTo(text);
      in.close();
      // Base64 text is plain ASCII, so decoding the buffer in the platform charset keeps it
      // intact.
      return new ObjectInputStream(new java.io.ByteArrayInputStream(Base64.decode(text.toString()))).readObject();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return null;
    }
  }
}
