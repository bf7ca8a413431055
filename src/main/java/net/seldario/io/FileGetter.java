package net.seldario.io;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FileGetter
{
  /** The whole text of a file, in the platform's charset. */
  public static String getTextFile(String fileName) throws IOException
  {
    return new String(Files.readAllBytes(Paths.get(fileName)));
  }
}
