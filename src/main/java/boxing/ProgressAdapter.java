/*
 * Progress implementation whose methods ignore both progress values and titles.
 */
package boxing;

public class ProgressAdapter implements Progress {
    public void progress(int value,int expected) {
        
    }
    public void setTitle(String s){
        
    }
}
