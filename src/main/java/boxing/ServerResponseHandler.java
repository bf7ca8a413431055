/*
 * Relays every server event to the registered listeners without blocking the code that reports it.
 * Each callback copies its arguments into final locals and wraps a loop over the registered
 * handlers in an ActionListener. It then puts that task on its own ServerResponseQueue. The
 * queue's single background thread runs the tasks one at a time, so handlers are called on that
 * thread rather than the caller's. The only state is the handler table, which
 * addServerResponseListener and removeServerResponseHandler change and each queued task reads when
 * it runs.
 */
package boxing;

import boxing.ranking.RankPosition;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import mainserver.server.ServerDefinition;

import net.zenrito.logic.MatchDesc;

public class ServerResponseHandler implements ProtocolHandler{
	/**
	 * Each handler is stored as both key and value, so registering the same handler twice keeps a
	 * single entry. Handlers are called in whatever order Hashtable enumerates them, not in the
	 * order they were registered.
	 */
	private Hashtable handlers = new Hashtable();
	
	/**
	 * Holds up to 2000 entries and sleeps 500 ms between drains. Its constructor starts the worker
	 * thread, so each instance of this class owns a running dispatch thread from creation on. An
	 * event can wait about half a second before any handler sees it.
	 */
	ServerResponseQueue q = new ServerResponseQueue(2000,500);
	
	/**
	 * Every callback below follows this pattern. The caller returns as soon as the task is queued,
	 * and the handlers run later on the queue's thread in the order the queue yields the tasks.
	 */
	public void viewReceived(final String view) {
		ActionListener t = new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				// The enumeration is taken when the task runs, not when it is queued. A handler
				// registered after the event arrived but before the task was drained still
				// receives it.
				Enumeration e = handlers.elements();
				
				while(e.hasMoreElements()){
					
					ProtocolHandler handler = (ProtocolHandler) e.nextElement();
				
					// If a handler throws, this loop stops and the remaining handlers miss the
					// event. The queue catches and prints the exception, then goes on to the next
					// task.
					handler.viewReceived(view);
				}
			}
		};
		
		q.addResponse(t);
	}

	public void membershipExpired(final String message,final String url) {
		ActionListener t = new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				Enumeration e = handlers.elements();
				
				while(e.hasMoreElements()){
					
					ProtocolHandler handler = (ProtocolHandler) e.nextElement();
				
					handler.membershipExpired(message,url);
				}
			}
		};
		
		q.addResponse(t);
	}
	
	/**
	 * The same ServerDefinition instance reaches every handler, so if one handler changes it, the
	 * handlers called after it see the change.
	 */
	public void serverReceived(final ServerDefinition s) {
		ActionListener t = new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				Enumeration e = handlers.elements();
				
				while(e.hasMoreElements()){
					
					ProtocolHandler handler = (ProtocolHandler) e.nextElement();
				
					handler.serverReceived(s);
				}
			}
		};
		
		q.addResponse(t);
	}

	public void rankingPosReceived(final RankPosition r) {
		ActionListener t = new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				Enumeration e = handlers.elements();
				
				while(e.hasMoreElements()){
					
					ProtocolHandler handler = (ProtocolHandler) e.nextElement();
				
					handler.rankingPosReceived(r);
				}
			}
		};
		
		q.addResponse(t);
	}

	public void roomEntered(final String id) {
		ActionListener t = new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				Enumeration e = handlers.elements();
				
				while(e.hasMoreElements()){
					
					ProtocolHandler handler = (ProtocolHandler) e.nextElement();
				
					handler.roomEntered(id);
				}
			}
		};
		
		q.addResponse(t);
	}

	/**
	 * The Vector is passed by reference and read only when the task runs. Changes the caller makes
	 * after this method returns can appear in what the handlers see.
	 */
	public void roomsReceived(final Vector rooms) {
		ActionListener t = new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				Enumeration e = handlers.elements();
				
				while(e.hasMoreElements()){
					
					ProtocolHandler handler = (ProtocolHandler) e.nextElement();
				
					handler.roomsReceived(rooms);
				}
			}
		};
		
		q.addResponse(t);
	}

	public void ranksReceived(final Vector ranks) {
		ActionListener t = new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				Enumeration e = handlers.elements();
				
				while(e.hasMoreElements()){
					
					ProtocolHandler handler = (ProtocolHandler) e.nextElement();
				
					handler.ranksReceived(ranks);
				}
			}
		};
		
		q.addResponse(t);
	}

	/**
	 * The Sf_Update object is shared by all handlers in the same way, since its fields are public
	 * and mutable.
	 */
	public void scheduledFightUpdate(final Sf_Update update) {
		ActionListener t = new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				Enumeration e = handlers.elements();
				
				while(e.hasMoreElements()){
					
					ProtocolHandler handler = (ProtocolHandler) e.nextElement();
				
					handler.scheduledFightUpdate(update);
				}
			}
		};
		
		q.addResponse(t);
	}

	public void scheduledFightReceived(final ScheduledFight sf) {
		ActionListener t = new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				Enumeration e = handlers.elements();
				
				while(e.hasMoreElements()){
					
					ProtocolHandler handler = (ProtocolHandler) e.nextElement();
				
					handler.scheduledFightReceived(sf);
				}
			}
		};
		
		q.addResponse(t);
	}

	/**
	 * fightId is an int, so its value is fixed when the call is made. The two strings are captured
	 * as references.
	 */
	public void fightMessage(final String from, final int fightId, final String message) {
		ActionListener t = new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				Enumeration e = handlers.elements();
				
				while(e.hasMoreElements()){
					
					ProtocolHandler handler = (ProtocolHandler) e.nextElement();
				
					handler.fightMessage(from, fightId, message);
				}
			}
		};
		
		q.addResponse(t);
	}

	public void serverDateReceived(final Date date) {
		ActionListener t = new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				Enumeration e = handlers.elements();
				
				while(e.hasMoreElements()){
					
					ProtocolHandler handler = (ProtocolHandler) e.nextElement();
				
					handler.serverDateReceived(date);
				}
			}
		};
		
		q.addResponse(t);
	}

	public void pingReceived(final String from,final int ping) {
		
		ActionListener t = new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				Enumeration e = handlers.elements();
				
				while(e.hasMoreElements()){
					
					ProtocolHandler handler = (ProtocolHandler) e.nextElement();
				
					handler.pingReceived(from,ping);
				}
			}
		};
		
		q.addResponse(t);
	}
	
	/**
	 * Hashtable rejects a null key with a NullPointerException, so a null handler fails here
	 * rather than during dispatch.
	 */
	public void addServerResponseListener(ProtocolHandler handler){
		handlers.put(handler,handler);
	}
	
	/**
	 * Tasks that are already queued are not cancelled. Whether they still reach this handler
	 * depends on when each task takes its enumeration.
	 */
	public void removeServerResponseHandler(ProtocolHandler handler){
		handlers.remove(handler);
	}

	public void ratingsReceived(final Ratings ratings) {
		ActionListener t = new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				Enumeration e = handlers.elements();
				
				while(e.hasMoreElements()){
					
					ProtocolHandler handler = (ProtocolHandler) e.nextElement();
				
					handler.ratingsReceived(ratings);
				}
			}
		};
		
		q.addResponse(t);
	}

	public void newRound(final int id, final int round) {
		ActionListener t = new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				Enumeration e = handlers.elements();
				
				while(e.hasMoreElements()){
					
					ProtocolHandler handler = (ProtocolHandler) e.nextElement();
				
					handler.newRound(id,round);
				}
			}
		};
		
		q.addResponse(t);
	}

	public void resultReceived(final int id,final String user1,final String user2,final int type, final int round) {
		ActionListener t = new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				Enumeration e = handlers.elements();
				
				while(e.hasMoreElements()){
					
					ProtocolHandler handler = (ProtocolHandler) e.nextElement();
				
					handler.resultReceived(id,user1,user2,type,round);
				}
			}
		};
		
		q.addResponse(t);
	}

	/**
	 * The console print happens at once on the caller's thread. Only the notifications to handlers
	 * are deferred.
	 */
	public void matchStarted(final int id, final int scheduledFor,final int round, final String username1, final String username2) {
		System.out.println("MACTH STARTED"+id);
		ActionListener t = new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				Enumeration e = handlers.elements();
				
				while(e.hasMoreElements()){
					
					ProtocolHandler handler = (ProtocolHandler) e.nextElement();
						
					handler.matchStarted(id,scheduledFor,round,username1,username2);
				}
			}
		};
		
		q.addResponse(t);
	}
	
	/**
	 * One thread runs the tasks one at a time, so the handlers for a matchStarted task and a
	 * matchEnded task never run interleaved.
	 */
	public void matchEnded(final int id){
		ActionListener t = new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				Enumeration e = handlers.elements();
				
				while(e.hasMoreElements()){
					
					ProtocolHandler handler = (ProtocolHandler) e.nextElement();
						
					handler.matchEnded(id);
				}
			}
		};
		
		q.addResponse(t);
	}

	public void messageRecevied(final String from,final String message) {
		ActionListener t = new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				Enumeration e = handlers.elements();
				
				while(e.hasMoreElements()){
					
					ProtocolHandler handler = (ProtocolHandler) e.nextElement();
				
					handler.messageRecevied(from, message);
				}
			}
		};
		
		q.addResponse(t);
	}

	public void newUser(final String username) {
		ActionListener t = new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				Enumeration e = handlers.elements();
				
				while(e.hasMoreElements()){
					
					ProtocolHandler handler = (ProtocolHandler) e.nextElement();
				
					handler.newUser(username);
				}
			}
		};
		
		q.addResponse(t);
	}

	public void challengeReceived(final String username, final String client) {
		ActionListener t = new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				Enumeration e = handlers.elements();
				
				while(e.hasMoreElements()){
					
					ProtocolHandler handler = (ProtocolHandler) e.nextElement();
				
					handler.challengeReceived(username,client);
				}
			}
		};
		
		q.addResponse(t);
	}

	public void challengeAccepted(final String username, final String client) {
		
		ActionListener t = new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				Enumeration e = handlers.elements();
				
				while(e.hasMoreElements()){
					
					ProtocolHandler handler = (ProtocolHandler) e.nextElement();
				
					handler.challengeAccepted(username,client);
				}
			}
		};
		
		q.addResponse(t);
	}

	public void userStatusChanged(final String username, final String status) {
		ActionListener t = new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				Enumeration e = handlers.elements();
				
				while(e.hasMoreElements()){
					
					ProtocolHandler handler = (ProtocolHandler) e.nextElement();
				
					handler.userStatusChanged(username,status);
				}
			}
		};
		
		q.addResponse(t);
	}

	public void ratingUpdated(final String user, final int points, final boolean isChampion) {
		ActionListener t = new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				Enumeration e = handlers.elements();
				
				while(e.hasMoreElements()){
					
					ProtocolHandler handler = (ProtocolHandler) e.nextElement();
				
					handler.ratingUpdated(user,points,isChampion);
				}
			}
		};
		
		q.addResponse(t);
	}

	/**
	 * The payload is forwarded as a plain Object, with no check or cast here.
	 */
	public void loginSuccesfull(final Object obj) {
		ActionListener t = new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				Enumeration e = handlers.elements();
				
				while(e.hasMoreElements()){
					
					ProtocolHandler handler = (ProtocolHandler) e.nextElement();
					
					handler.loginSuccesfull(obj);
				}
			}
		};
		
		q.addResponse(t);
	}

	/**
	 * This callback has no arguments but is still queued, so it stays in order with the other
	 * events instead of overtaking them.
	 */
	public void loginFailed() {
		ActionListener t = new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				Enumeration e = handlers.elements();
				
				while(e.hasMoreElements()){
					
					ProtocolHandler handler = (ProtocolHandler) e.nextElement();
					
					handler.loginFailed();
				}
			}
		};
		
		q.addResponse(t);
	}

	public void matchDescReceived(final MatchDesc desc) {
		ActionListener t = new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				Enumeration e = handlers.elements();
				
				while(e.hasMoreElements()){
					
					ProtocolHandler handler = (ProtocolHandler) e.nextElement();
					
					handler.matchDescReceived(desc);
				}
			}
		};
		
		q.addResponse(t);
	}

	public void boxerInfoReceived(final net.zenrito.logic.BoxerInfo info) {
		ActionListener t = new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				Enumeration e = handlers.elements();
				
				while(e.hasMoreElements()){
					
					ProtocolHandler handler = (ProtocolHandler) e.nextElement();
					
					handler.boxerInfoReceived(info);
				}
			}
		};
		
		q.addResponse(t);
	}

	public void createBoxerFailed(final String message) {
		ActionListener t = new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				Enumeration e = handlers.elements();
				
				while(e.hasMoreElements()){
					
					ProtocolHandler handler = (ProtocolHandler) e.nextElement();
					
					handler.createBoxerFailed(message);
				}
			}
		};
		
		q.addResponse(t);
	}

	/**
	 * The same map object is handed to every handler, with no copy made here.
	 */
	public void keysReceived(final Map<String, String> map) {
		ActionListener t = new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				Enumeration e = handlers.elements();
				
				while(e.hasMoreElements()){
					
					ProtocolHandler handler = (ProtocolHandler) e.nextElement();
					
					handler.keysReceived(map);
				}
			}
		};
		
		q.addResponse(t);
	}
	
}
