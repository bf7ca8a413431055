/*
 * Keeps Picture objects in a Hashtable keyed by each picture's name at the time it is added.
 * Adding a name again replaces the earlier picture, and lookups of unknown names return null.
 */
package boxing;

import java.util.Enumeration;
import java.util.Hashtable;

public class PictureCollection {
    Hashtable pictures = new Hashtable();
    
    
    public void removePicture(String name){
        pictures.remove(name);
    }
    public PictureCollection() {
    }
    public Enumeration getPictures(){
        return pictures.elements();
    }
    public void addPicture(Picture picture) {
        pictures.put(picture.getName(), picture);
    }
    public Enumeration getPictureNames() {
        return pictures.keys();
    }
    public Picture getPicture(String name){
        return (Picture) pictures.get(name);
    }
}
