package net.seldario.sax;

import java.io.EOFException;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

/** This is a simple XML parsing class. It reads only well formed XML - or
 * in other words, the parser inteprets the XML as it is, and does not make
 * assumptions like: "This is not an end-tag, but it should be".
 * The class is event based, like the event model used in the SAX
 * XML parser.
 */
public class SimpleXMLParser
{
  XMLDocumentHandler handler;  
  
  public SimpleXMLParser(XMLDocumentHandler handler)
  {
    this.handler=handler;
  }
  
  String endTagString=">";  
  String startTagString="<";
    
  /**
   * Holds the text after the last '>' between calls to parse(String), so a tag split across calls
   * is parsed once it is complete.
   */
  StringBuffer tempMessage=new StringBuffer();
  
  /**
   * Parses everything up to and including the last '>' and keeps the rest. Example: "<a>x<b"
   * parses "<a>" and keeps "x<b"; a following ">y" then parses "x<b>" and keeps "y".
   */
  public void parse (String message) throws EOFException,IOException
  {
    if(message.contains(endTagString))
    {
      int lastIndexOfMessage=message.lastIndexOf(endTagString);
      // Searching from the last '>' finds that same character, so adding 1 gives the index just
      // after it.
      lastIndexOfMessage=message.indexOf(">",lastIndexOfMessage)+1;
      
      String lastPartOfMessage=message.substring(0,lastIndexOfMessage);
      String newMessage=message.substring(lastIndexOfMessage,message.length());
      
      //forsøg at parse
      tempMessage.append(lastPartOfMessage);
      StringReader reader=new StringReader(tempMessage.toString());
      // Each call that contains a '>' fires its own startDocument and endDocument.
      parse(reader);
      tempMessage=new StringBuffer(newMessage);
    }
    else
    {
      //ikke endtag - forsøg igen 
      tempMessage.append(message);
    }
  }
  
  /**
   * Fires startDocument, then text and tag events in reading order, then endDocument. Text after
   * the last '<' is read and never passed to characters.
   */
  public void parse(Reader xmlReader) throws  EOFException,IOException
  {            
    handler.startDocument();
    
    StringBuffer content=null;
    char c=0;    
    int i=0;
    
    while ((i=xmlReader.read())!=-1)
    {
      c=(char)i;
      if (c=='<')
      {
        //inde i en tag
        if (content!=null)
        {
          // Empty text between two tags is not reported.
          if (content.length()>0)            
            handler.characters(content.toString());
          
          content=null;                        
        }
        
        //find ud af om det er en starttag eller en
        //endtag - og parse den til en XMLTag
        XMLTag tag=getTag(xmlReader);
        if (tag.isStartTag()) 
        {
          handler.startTag(tag);   
        }
        else
        {          
          handler.endTag(tag);
        }      
      }
      else
      {
        if (content==null)
          content=new StringBuffer("");
        content.append(c);
      }
    }    
    
    handler.endDocument(); 
    
  }  
  
/**
 * <tag name="eksempel" attribut="skod"/>
 * ...
 * resultat=>
 * name eksempel
 * attribut skod
 */
  public XMLTag getTag(Reader reader) throws IOException
  {
    // used to gather data from the tag
    char c=' ';
    int i;
    int state=1;        
    boolean isStartTag=true;
    String tagName="";
    String attributes="";
    boolean isSingleTag=false;
    char prev_char=' ';
    int count=0;
    
    try
    {
      while ((i=reader.read())!=-1)
      {          
        c=(char)i;
        
        if (c=='/')
        {
          //denne del handler om at finde ud af om der er tale
          //om en single-tag (= <tag ..  />
          //eller om det er en end-tag, som i form ligner starttags
          //fx </tag>            
          if (state!=2)
          {
            prev_char=c;
            i=reader.read();
          }
          if (i==-1)
            break;
          c=(char) i;
          // Only a '/' as the very first character makes an end tag.
          if (count==0)
            isStartTag=false;
        }
        
        count++;
        //tilstand 2 er hvis der er mellemrum efter tagnavnet.
        //dette betyder at vi læser attributerne
        if (c==' ')
          state=2;
        
        if (c=='>')
        {
          //det er en single-tag
          if(prev_char=='/') 
            isSingleTag=true;            
          break;
        }
        
        isSingleTag=false;
        
        if (state==1)
        {
          tagName+=c;
        }
        else if (state==2)
        {
          attributes+=c;
        }
        // Spaces do not update prev_char, so "/ >" still counts as a single tag.
        if (c!=' ')
          prev_char=c;                        
      }
    }
    catch (IOException exception)
    {
      throw exception;        
    }
    
    XMLTag xmlTag=new XMLTag(tagName);
    xmlTag.list=getAttributes(attributes);
    xmlTag.setIsStartTag(isStartTag);
    xmlTag.setIsSingleTag(isSingleTag);
    return xmlTag;
    
  }
    
  /**
   * Splits an attribute string into name and value pairs. Example: " a='1' b=\"2\"" gives a=1 and
   * b=2. Either quote sign opens a value, and the next quote of either kind closes it.
   */
  private XMLAttributeList getAtttibuteList2(String attrString)
  {   
    char c;
    int quotes=0;
    XMLAttributeList list=new XMLAttributeList();    
    String name="";
    String value="";
    int pos=0;
    for (pos=0;pos<attrString.length();pos++)
    {
      name="";
      value="";
      char quoteChar=' ';
      for (int j=pos;j<attrString.length();j++)
      {
        c=attrString.charAt(j);
        if(c=='=')
          break;
        
        if (c!=' ')
          name+=c;
      }
      
      for (int i=pos;i<attrString.length();i++)
      {
        c=attrString.charAt(i);
        // pos ends on the closing quote, so the outer loop goes on just past it.
        pos=i;
        if (c=='\''|c=='"') 
        {
          if (quoteChar!=' ')
          {
            break; //den anden quote afslutter værdien
          }
          quoteChar=c;
        }
        else
        {
          if (quoteChar!=' ')
          value+=c;
        }        
      }
      
      list.addAttribute(new XMLAttribute(name,value));
    }
    return list;  
  }
  
  XMLAttributeList getAttributes(String attributes)
  {   
    return getAtttibuteList2(attributes);
  }

    
  public static void main(String[] args) throws Exception
  {
    XMLDocumentHandler handler=new XMLDocumentHandler() 
    {
      public void endDocument()
      {
        System.out.print("END DOCUMENT");
      }
      
      public void characters (String s)
      {
        System.out.println("CHARS = "+s);
      }
      
      public void endTag(XMLTag xmltag)
      {
        System.out.println("ENDTAG  "+xmltag);
      }
      
      public void startDocument()
      {
        System.out.print("START DOCUMENT");
      }
      
      public void startTag(XMLTag xmltag)
      {
        System.out.println("STARTTAG  "+xmltag);
      }
    };
    
    SimpleXMLParser parser=new SimpleXMLParser(handler);
    // The input has no closing '>', so getTag stops at the end of the stream and returns what it
    // has read.
    StringReader reader=new StringReader("<test>skod</test");
    parser.parse(reader);
    
  }
}
