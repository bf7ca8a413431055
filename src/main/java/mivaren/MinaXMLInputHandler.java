package mivaren;

import java.net.InetSocketAddress;

import net.seldario.xmlserver.ConnectionFactory;
import net.seldario.xmlserver.UserConnection;

import org.apache.mina.common.IoFilter;
import org.apache.mina.common.IoHandlerAdapter;
import org.apache.mina.common.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;

public class MinaXMLInputHandler extends IoHandlerAdapter {
	/**
	 * A single codec filter instance is shared by every session. A received line may be up to
	 * 4 MB, as game states and results come in one line; the decoder drops the rest of a longer
	 * one, and its line end ends the session.
	 */
	private static IoFilter CODEC_FILTER = new ProtocolCodecFilter(codecFactory());

	private static TextLineCodecFactory codecFactory() {
		TextLineCodecFactory factory = new TextLineCodecFactory();
		factory.setDecoderMaxLineLength(4 * 1024 * 1024);
		return factory;
	}
	private ConnectionFactory cf;
	public MinaXMLInputHandler(ConnectionFactory cf){
		this.cf=cf;
	}   

    public void sessionCreated(IoSession session) throws Exception {        
        // The text line codec splits input at line ends, so each messageReceived call gets one
        // line without its terminator.
        session.getFilterChain().addLast("codec", CODEC_FILTER);        
        UserConnection userConnection=cf.createConnection();
        InetSocketAddress adr=(InetSocketAddress)session.getRemoteAddress();
        // getHostName can trigger a reverse DNS lookup for the remote address.
        String ip=adr.getHostName();
        userConnection.setConnectionInfo(new MinaConnectionInfo(ip));
        userConnection.setSender(new SessionSender(session));        
        // Later events find their UserConnection through this attachment.
        session.setAttachment(userConnection);        
    }

    public void exceptionCaught(IoSession session, Throwable cause) {
        cause.printStackTrace();
        // Any error ends the session, and the resulting sessionClosed event closes the connection.
        session.close();
    }

    public void messageReceived(IoSession session, Object message) {
        // Puts back the newline the codec stripped before passing the line on.
        String str = message.toString()+"\n";
        UserConnection conn=(UserConnection)session.getAttachment();
        conn.messageReceived(str);
    }

    public void sessionClosed(IoSession session) throws Exception{
        super.sessionClosed(session);
        System.out.println("Session Closed");
        UserConnection conn=(UserConnection)session.getAttachment();
        conn.close();
    }



}
