/*
 * Builds a new boxer account from a create_boxer element. A b tag starts a fresh BoxerInfo holding
 * the password, c fills in the appearance, n sets the username and screen name, and the closing
 * create_boxer tag validates and creates the account. The child tags must arrive in that order,
 * because c and n write into the info that b made. Success creates the boxer remotely and accepts
 * the connection; a rejection sends a failure message and closes the connection.
 */
package renlavia.handlers;

import boxing.server.RemoteResources;

import net.zenrito.graphics.Colors;
import net.zenrito.logic.BoxerInfo;
import net.seldario.sax.XMLAttributeList;
import net.seldario.sax.XMLTag;

public class NewBoxerHandler extends BoxerTagHandler {

    /**
     * Shared across startTag calls and replaced on each b tag.
     */
    BoxerInfo info;

    @Override
    public void startTag(XMLTag tag) {
        XMLAttributeList list = tag.list;
        String name = tag.getName();
        if (name.equals("b")) {
            info = new BoxerInfo();
            info.password = decode(list.getAttribute("password").getValue());
        } else if (name.equals("c")) {
            info.faceName = list.getAttribute("f").getValue();
            info.hairColor = list.getAttribute("h").getValue();
            info.color = list.getAttribute("s").getValue();
            // Hair colour and the s colour stay as strings, while trunks, shoe and belt colours
            // are converted through Colors.
            info.trunksColor = Colors.getColor(list.getAttribute("t").getValue());
            info.shoeColor = Colors.getColor(list.getAttribute("sc").getValue());
            info.beltColor = Colors.getColor(list.getAttribute("bc").getValue());
            info.faceName = list.getAttribute("f").getValue();
        } else if (name.equals("n")) {
            info.id = decode(list.getAttribute("u").getValue());
            info.name = decode(list.getAttribute("n").getValue());
        }
    }

    @Override
    public void endTag(XMLTag tag) {
        try {
            if (tag.getName().equals("create_boxer")) {
                getRemoteRessources();
                // The checks run in order and the first one that fails decides the message: a
                // taken id, then a password equal to the id or screen name, then a password
                // shorter than 3 characters, so "ab" is refused and "abc" passes.
                if (RemoteResources.getBoxerInfo(info.id) != null) {
                    sendDenial("That username is allready taken");
                } else if ((info.id.equals(info.password) | info.name.equals(info.password)))
                    sendDenial("Your password must not be the same as your username or screenname");
                else if (info.password.length() < 3)
                    sendDenial("Your password should be at least 3 characters");
                else {
                    getRemoteRessources();
                    RemoteResources.createNewBoxer(info);
                    acceptConnection(info);
                }
            }

        } catch (Exception e1) {

            // Errors are only printed, and the client gets no reply.
            e1.printStackTrace();
        }
    }

    /**
     * Sends the reason as encoded text inside create_failed, waits three seconds, then closes the
     * connection; any error is printed.
     */
    public void sendDenial(String message) {
        try {
            String xml = "<session><create_failed>" + encode(message) + "</create_failed></session>";
            println(xml);
            Thread.sleep(3000);
            getConnection().close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
