package boxing.http;

import boxing.Progress;

import java.io.IOException;
import java.io.InputStream;

/** A <code>ProgressInputStream</code> reports the number of bytes read so far, out of an expected maximum,
 * to a <code>Progress</code> listener.
 */
public class ProgressInputStream extends InputStream
{
 int count = 0;
 int max;
 Progress progress;
 InputStream in;

 public  ProgressInputStream(int max, Progress progress,InputStream in)
 {
   this.in = in;
   this.max = max;
   this.progress = progress;
 }

 public int read() throws IOException
 {
   count++;
   if (progress!=null)
     progress.progress(count,max);
   return in.read();
 }

 public void close()throws IOException
 {
   in.close();
 }
}
