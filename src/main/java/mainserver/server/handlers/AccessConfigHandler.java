/*
 * Builds an AccessConfig from an access XML document, as a SAX-style handler whose startTag and
 * endTag calls arrive in document order. The access tag sets the password and privacy flag and
 * opens the section. The members and banned tags set a flag that sends each later u tag's name
 * into the matching list until their end tag clears the flag.
 */
package mainserver.server.handlers;

import mainserver.server.AccessConfig;

import net.seldario.sax.XMLDocumentHandler;
import net.seldario.sax.XMLTag;

public class AccessConfigHandler implements XMLDocumentHandler {

    public AccessConfig accessConfig = new AccessConfig();
    
    public void startDocument() {
    }

    public void endDocument() {
    }
    
    /**
     * Set by the access tag and never cleared; banned and members tags seen before it are ignored.
     */
    boolean isConfig = false;
    boolean isBanned = false;
    boolean isMember = false;
    
    public AccessConfig getAccessConfig(){
        return accessConfig;
    }

    public void startTag(XMLTag xmltag) {
        String tag = xmltag.getName();
        if(tag.equals("access") ){
            isConfig = true;
            accessConfig.setPassword(xmltag.getAttribute("password").getValue());
            // new Boolean(String) is true only for "true", with case ignored; any other value
            // gives false.
            accessConfig.setIsPrivate(new Boolean(xmltag.getAttribute("is_private").getValue()));
        } else if(tag.equals("banned") & isConfig){
            isBanned = true;
        } else if(tag.equals("members") & isConfig){
            isMember = true;
        }else if (tag.equals("u")) {
            String username = xmltag.getAttribute("name").getValue();
            // Members is checked first, so a u tag with both sections open counts as a member, and
            // a u tag outside both is dropped.
            if(isMember) {
                accessConfig.addMember(username);
            } else if(isBanned) {
                accessConfig.addBanned(username);
            } 
        } 
    }

    public void characters(String text) {
    }

    public void endTag(XMLTag tag) {
    	if(tag.getName().equals("banned")) {
            isBanned = false;
        } else if(tag.getName().equals("members")) {
            isMember = false;
        }
    }
}
