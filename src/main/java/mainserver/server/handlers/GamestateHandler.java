/*
 * Takes the id from a gamestates tag, then hands the tag's text to RemoteResources.saveGameStates
 * on a new thread so parsing goes on without waiting.
 */
package mainserver.server.handlers;

import boxing.server.RemoteResources;

import net.seldario.sax.XMLTag;

public class GamestateHandler extends MainServerTagHandler{

	int id;
	
	public void startTag(XMLTag tag){
		if(tag.getName().equals("gamestates")){
			id = Integer.parseInt(tag.getAttribute("id").getValue());
			System.out.println("***Gamestate ID = "+ id);
		}
	}
	
	public void characters(final String chars){
		// The catch covers only creating and starting the thread; errors thrown inside run stay on
		// that thread.
		try {
			Runnable t = new Runnable(){
				public void run() {
					RemoteResources.saveGameStates(id,chars);
				}
			};
			new Thread(t).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
