/*
 * Client for a server's scripts. Every request is the base URL plus a script name and a query
 * string. Uploads send objects as base64 text in an HTTP POST body. Downloads pass the built URL
 * to ObjectConverter and cast the object it returns.
 */
package boxing.http;

import boxing.Encoder;
import boxing.Progress;
import boxing.Result;
import boxing.SinglePlayerGameDesc;
import boxing.history.HistoryMatch;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;

import net.zenrito.logic.BoxerInfo;
import net.seldario.io.ObjectConverter;

public class RemoteHttpStub
{
  String base;




  public RemoteHttpStub(String base)
  {
    this.base = base;
    
  }
  
  
  
  /**
   * Opening the output stream with doOutput set makes this a POST. Each object is written as its
   * own base64 string, with no separator between them, and a null array sends an empty body. The
   * caller gets the response stream and must close it. The method is synchronized, so a stub runs
   * one upload at a time.
   */
  public synchronized InputStream writeTo(String jsp, Serializable [] objects) throws IOException
  {
	URL url = new URL(base+jsp);
	HttpURLConnection conn = (HttpURLConnection) url.openConnection();

	conn.setDoInput(true);
	conn.setDoOutput(true);

	conn.setUseCaches(false);

	OutputStream out = new BufferedOutputStream(conn.getOutputStream());
	if (objects!=null)
	for (int i=0;i<objects.length;i++)
	{
		String base64 = ObjectConverter.createBase64String(objects[i]);
		out.write(base64.getBytes());
	}
	out.flush();
	out.close();

	int len = (int)conn.getContentLength();
	if (len==-1)
	    len = 6846; // fallback when the length is unknown
	return conn.getInputStream();
  }
  
  public void saveSinglePlayerGame(Progress p,SinglePlayerGameDesc desc) throws IOException
  {
	  Serializable [] s = {desc};
	  // Only the request matters here, so the response stream is closed unread.
	  writeTo("saveSingleplayerGame.jsp",s).close();
  }
  
  public SinglePlayerGameDesc loadSinglePlayerGame(Progress p,String username) throws IOException,ClassNotFoundException
  {
	  return (SinglePlayerGameDesc)ObjectConverter.createObjectFromBase64Url(getBase()+"getSingleplayerGame.jsp?username="+Encoder.encode(username));	  
  }
  
  public String getBase()
  {
	  return base;
  }
  public BoxerInfo getBoxerInfo(Progress progress,String username)
  {
	  // Usernames are the only free text put into a URL, and both places that do so run them
	  // through Encoder.encode first.
	  username = Encoder.encode(username);
	  String url = getBase()+"getBoxerInfo?username="+username;
	  return (BoxerInfo)ObjectConverter.createObjectFromBase64Url(url);	  
  }
  public SinglePlayerGameDesc getNewGame(Progress progress) throws IOException
  {
    return (SinglePlayerGameDesc)ObjectConverter.createObjectFromBase64Url(getBase()+"createSingleplayerGame.jsp");
  }

  public HistoryMatch getHistoryMatch(long id)
  {
      return (HistoryMatch)ObjectConverter.createObjectFromBase64Url(getBase()+"getHistoryMatch?fight_id="+id);
  }

  public Result getResult(int id) throws IOException
  {
    return (Result)ObjectConverter.createObjectFromBase64Url(getBase()+"getResult?fight_id="+id);
  }

  public int getNextGameId(Progress p) throws IOException
  {
    int id = 0;
    try{
      Serializable[] serializables = new Serializable[0];


    }catch(Exception e){}
    return id;

  }


   /**
    * Manual check against a locally running server that prints one result and two boxer infos.
    */
   public static void main(String [] args) throws Exception
   {
       RemoteHttpStub st = new RemoteHttpStub("http://localhost:9000/scripts/");
       System.out.println(st.getResult(632697));
       System.out.println(st.getBoxerInfo(null, "sampleboxer"));
       System.out.println(st.getBoxerInfo(null, "otherboxer"));
   }
}
