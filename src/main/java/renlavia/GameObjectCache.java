/*
 * Read-through cache for boxer infos and rank positions: each getter looks in one shared expiring
 * cache under its own category prefix and, on a miss, fetches from RemoteResources.
 */
package renlavia;

import boxing.ranking.RankPosition;
import boxing.server.RemoteResources;

import com.valdetia.util.ExpiringCategorizedCache;

import net.zenrito.logic.BoxerInfo;

/**
 * Cache for boxer infos and rank positions
 * 
 */
public class GameObjectCache {

   /**
    * Static, so every GameObjectCache instance reads and fills the same cache.
    */
   static ExpiringCategorizedCache cache = new ExpiringCategorizedCache();	
   
   // keys
   private static final String OBJECT_KEY_BOXERINFO="bi:";
   private static final String OBJECT_KEY_RANKPOS="ra:";
   
   public BoxerInfo getBoxerInfo(String username) {
	   BoxerInfo bi = (BoxerInfo)cache.getCachedObject(OBJECT_KEY_BOXERINFO,username);
	   if (bi!=null) return bi;
       bi = RemoteResources.getBoxerInfo(username);
       // Null results are not stored, so a missing boxer is fetched remotely on every call.
       if (bi!=null) {
    	   cache.addCachedObject(OBJECT_KEY_BOXERINFO,username,bi);
       }
       return bi;
   }
   
   public RankPosition getRankPos(String username,String ratings_id) {
	   // Key is username followed directly by rating id, e.g. "joe" and "7" give "joe7".
	   String key = username+ratings_id;
	   RankPosition pos = (RankPosition)cache.getCachedObject(OBJECT_KEY_RANKPOS,key);
	   if (pos!=null) return pos;
	   pos = RemoteResources.getRankPosForUser(username, ratings_id);
	   if (pos!=null) {
	      cache.addCachedObject(OBJECT_KEY_RANKPOS,key,pos);
	   }
	   return pos;
   }
   
}
