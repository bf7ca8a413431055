/*
 * Lazily builds one shared RemoteHttpStub from the host and servletUrl entries of the renlavia
 * resource bundle.
 */
package renlavia;

import boxing.server.RemoteHttpStub;

import java.util.ResourceBundle;

/**
 * HttpData holds the httpstub responsible for communicating
 * on the servlet.
 * 
 *
 */
public class HttpData {
	
	private static RemoteHttpStub stub;
	
	private static void init() {
		if (stub==null) {
			ResourceBundle rb = ResourceBundle.getBundle("renlavia");
			String host = rb.getString("host");
			String serlvetUrl = rb.getString("servletUrl");
			// servletUrl is appended to host with nothing inserted between them.
			String str = "http://"+host+serlvetUrl;
			stub= new RemoteHttpStub(str);
		}
	}
	
	public static RemoteHttpStub getStub() {
		init();
		return stub;
	}

	/**
	 * Calls the stub for "sampleboxer", passing null as the first argument.
	 */
	public static void main(String[] args) throws Exception{
		HttpData data = new HttpData();
		data.getStub().getBoxerInfo(null,"sampleboxer");
	}
	
	
}
