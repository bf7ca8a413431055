/*
 * A JSP body tag that renders its body text as a Velocity template. When the end tag is reached,
 * it reads the buffered body, copies the page-scope attributes into a VelocityContext and
 * evaluates the text straight into the page's writer. Each evaluation creates and initializes its
 * own engine. The static getEngine and releaseEngine methods let callers borrow engines from and
 * return them to one shared EnginePool. The other lifecycle overrides only delegate to
 * BodyTagSupport.
 */
package net.seldario.velocity;

import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringReader;
import java.util.Enumeration;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

public class VelTag extends BodyTagSupport {
  static boolean inited = false;
  /* (non-Javadoc)
   * @see javax.servlet.jsp.tagext.BodyTagSupport#doAfterBody()
   */
  public int doAfterBody() throws JspException {
      return super.doAfterBody();
  }
  /* (non-Javadoc)
   * @see javax.servlet.jsp.tagext.BodyTagSupport#doInitBody()
   */
  public void doInitBody() throws JspException {
      super.doInitBody();
  }
  /* (non-Javadoc)
   * @see javax.servlet.jsp.tagext.BodyTagSupport#doStartTag()
   */
  public int doStartTag() throws JspException {
      return super.doStartTag();
  }
  /* (non-Javadoc)
   * @see javax.servlet.jsp.tagext.BodyTagSupport#getBodyContent()
   */
  public BodyContent getBodyContent() {
      return super.getBodyContent();
  }
  /* (non-Javadoc)
   * @see javax.servlet.jsp.tagext.BodyTagSupport#getPreviousOut()
   */
  public JspWriter getPreviousOut() {
      return super.getPreviousOut();
  }
  /* (non-Javadoc)
   * @see javax.servlet.jsp.tagext.BodyTagSupport#release()
   */
  public void release() {
      super.release();
  }
  /* (non-Javadoc)
   * @see javax.servlet.jsp.tagext.BodyTagSupport#setBodyContent(javax.servlet.jsp.tagext.BodyContent)
   */
  public void setBodyContent(BodyContent b) {
      super.setBodyContent(b);
  }
  /* (non-Javadoc)
   * @see javax.servlet.jsp.tagext.TagSupport#doEndTag()
   */
  public int doEndTag() throws JspException {
    try {
      // Any exception here, including one thrown while reading the body, goes to standard error,
      // and the tag still ends normally.
      String content=getBodyContent().getString();
      processVelocity(content);
    } catch (Exception e) {
      e.printStackTrace();
    }
      return super.doEndTag();
  }
  /**
   * When evaluation fails, the stack trace is written into the page output, so the rendered page
   * shows it in place of the template result.
   */
  private void processVelocity(String vel) {
    VelocityEngine engine=null;
    try {
      try {
        engine = new VelocityEngine();
        engine.init();
        // Prepare a context and add data
        VelocityContext context = new VelocityContext();
        // Only page-scope attributes are exposed, and each one becomes a template variable under
        // the same name. Request, session and application attributes are not copied.
        @SuppressWarnings("rawtypes") Enumeration keys =
        pageContext.getAttributeNamesInScope(PageContext.PAGE_SCOPE);
        while (keys.hasMoreElements()) {
          String  key   = (String) keys.nextElement();
          Object  value = pageContext.getAttribute(key);
          context.put(key, value);
        }
        Reader r = new StringReader(vel);
        // The string "veltag" is the log tag that Velocity uses when it reports errors for this
        // evaluation.
        engine.evaluate(context, pageContext.getOut(), "veltag", r);
        pageContext.getOut().flush();
      } catch (Exception e) {
        e.printStackTrace(new PrintWriter(pageContext.getOut()));
      }
    } catch (Throwable e) {
      throw e;
    } 
  }
  /**
   * One pool shared by every tag instance and thread that uses this class.
   */
  static EnginePool pool=new EnginePool();
  public static VelocityEngine getEngine() throws Exception {
    VelocityEngine e=(VelocityEngine)pool.borrowObject();
    // Prints the current total of borrowed plus idle engines each time an engine is borrowed.
    System.out.println("NUMBER OF ENGINES= "+(pool.getNumActive()+pool.getNumIdle()));
    return e;
  }
  /**
   * Any error from returning the engine is ignored.
   */
  public static void releaseEngine(VelocityEngine e) {
    try {
      pool.returnObject(e);
    } catch (Exception e1) {
    }
  }
  /**
   * Borrows engines in a loop and prints each one, without ever returning them to the pool.
   */
  public static void main(String arg[]) throws Exception {
    Template t=new Template();
    for (int i=0;i<200;i++) {
      VelocityEngine e= getEngine();
      System.out.println(i+"  "+e);
    }
  }
}
