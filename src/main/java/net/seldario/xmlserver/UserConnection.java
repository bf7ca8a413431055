/*
 * Handles one client's session. Incoming XML chunks go to a SimpleXMLParser, which calls back into
 * this object, and this object passes each event to the current TagHandler in a tree. startTag
 * moves down to the child registered under the tag name, if there is one. endTag moves up to the
 * parent when the name matches the current handler. Outgoing text goes through the ISender given
 * to setSender.
 */
package net.seldario.xmlserver;

import java.io.IOException;

import net.seldario.sax.SimpleXMLParser;
import net.seldario.sax.XMLDocumentHandler;
import net.seldario.sax.XMLTag;

public abstract class UserConnection implements XMLDocumentHandler  {
	private TagHandler currentTagHandler;
	private String username;
  private String type;
  /**
   * Must be set through setSender before sendString or close is called.
   */
  ISender sender;
	SimpleXMLParser parser;
  protected IConnectionInfo connectionInfo;
  public void setConnectionInfo(IConnectionInfo info) {
    connectionInfo = info;
  }
  public IConnectionInfo getConnectionInfo() {
    return connectionInfo;  
  }
	public String getType() {
  	return type;
  }

	public String getIp() {
		return getConnectionInfo().getIp();
	}
	protected void setTagHandler(TagHandler tagHandler) {
		this.currentTagHandler=tagHandler;
	}
	/**
	 * The handler passed in becomes the starting node for routing tag events.
	 */
	public UserConnection(TagHandler handler) throws IOException {
		setTagHandler(handler);
		parser=new SimpleXMLParser(this);
	}
	public void startConnection() throws java.io.IOException {
	}
	public void setUserName(String username) {
		
		this.username=username;
	}
	public String getUsername() {
		return username;
	}
  public abstract void connectionClosed();
  public void close() {
  	// Throws NullPointerException if no sender has been set.
  	sender.close();
  }
  StringBuffer tempMessage = new StringBuffer();
  
  private boolean contains(String mainString, String subString) {
    
    return false;
  }
  String endTagString="</";
  String startTagString="<";
	/**
	 * Feeds a received chunk of XML to the parser.
	 * 
	 * @param message
	 */
	public void messageReceived(String message) {
  
    try {
      // Parse errors are printed and swallowed, so callers never see them.
      parser.parse(message);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  public void setSender(ISender sender) {
    this.sender = sender;
  }
  public void sendString(String message) {
    try {
      // Adds a line break, so "hello" goes out as "hello\n". Errors, including a missing sender,
      // are printed and not thrown.
      sender.send(message+"\n");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
	/* (non-Javadoc)
	 * @see net.seldario.sax.XMLDocumentHandler#endTag(net.seldario.sax.XMLTag)
	 */
	public void endTag(XMLTag tag) {
		try {
			// Exceptions from the handler are silently ignored.
			currentTagHandler.endTag(tag);
		} catch (Exception e) {
			
		}
		// This check runs after the handler's endTag, so the move up to the parent happens even
		// when that handler failed.
		if (tag.getName().equals(currentTagHandler.getTagName())) {
			currentTagHandler=currentTagHandler.getParent();
		}
	}
	/* (non-Javadoc)
	 * @see net.seldario.sax.XMLDocumentHandler#startTag(net.seldario.sax.XMLTag)
	 */
	public void startTag(XMLTag tag) {
  	// An unknown tag does not change the current handler, which then receives that tag's events
  	// itself. For example, with current handler "login" and no "foo" child, <foo> is passed to the
  	// login handler.
  	TagHandler handler=currentTagHandler.getChild(tag.getName());
  	if (handler != null) {
  		currentTagHandler=handler;
  	}
  	// The handler is given this connection before every start event, so it can reply through
  	// getConnection.
  	currentTagHandler.setConnection(this);
  	try {
  		currentTagHandler.startTag(tag);
  	} catch (Exception e) {
  		e.printStackTrace();
  	}
	}
	/* (non-Javadoc)
	 * @see net.seldario.sax.XMLDocumentHandler#characters(java.lang.String)
	 */
	public void characters(String chars) {
    try {
  		currentTagHandler.characters(chars);
    } catch (Exception e) {
      e.printStackTrace();
    }
	}
	/* (non-Javadoc)
	 * @see net.seldario.sax.XMLDocumentHandler#endDocument()
	 */
	public void endDocument() {
		
	}
	/**
	 * Creates the parser but no current handler; the subclass sets that with setTagHandler.
	 */
	public UserConnection() {
		parser=new SimpleXMLParser(this);
	}
	/* (non-Javadoc)
	 * @see net.seldario.sax.XMLDocumentHandler#startDocument()
	 */
	public void startDocument() {
		
	}
  public static void main(String[] args) throws Exception {
    UserConnection conn=new UserConnection(){
      public void connectionClosed() {
      
      }
    };
    // Feeds in one closed element and one element that is left open, through an anonymous subclass
    // built with the no-arg constructor.
    conn.messageReceived("<skod>SKODKAJ</skod><hej>KAJKAGE");
  }
}
