/*
 * Adapts a MINA IoSession to the sender interface: send writes the string, and close closes once
 * queued writes have flushed.
 */
package mivaren;

import net.seldario.xmlserver.ISender;

import org.apache.mina.common.IoSession;

public class SessionSender implements ISender{
	IoSession session;
	public void close() {
		session.closeOnFlush();
	}
	public SessionSender(IoSession session) {
		this.session=session;
	}
	public void send(String str) {
		session.write(str);
	}

}
