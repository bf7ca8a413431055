/*
 * Callback receiving a SelectionEvent that wraps the selected object.
 */
package boxing;

public interface SelectionListener
{
    public void ObjectSelected(SelectionEvent e);
}
