/*
 * Base for the client's tag handlers: it wraps the project's Encoder and Decoder and reaches the
 * ProtocolHandler through the connection, which it casts to BoxingConnection.
 */
package boxing.connection;

import boxing.BoxingConnection;
import boxing.Decoder;
import boxing.Encoder;
import boxing.ProtocolHandler;

import net.seldario.xmlserver.TagHandler;

public abstract class ClientTagHandler extends TagHandler {

    public ClientTagHandler() {
        super();
    }

    public String encode(String str) {
        return Encoder.encode(str);
    }

    public String decode(String str) {
        return Decoder.decode(str);
    }

    /**
     * Throws ClassCastException if the handler is attached to any other connection type.
     */
    public BoxingConnection getBoxingConnection() {
        return (BoxingConnection) super.getConnection();
    }

    public ProtocolHandler getResponseHandler() {
        return getBoxingConnection().getResponseHandler();
    }

}
