/*
 * Wraps one selected object of any type for a listener.
 */
package boxing;

public class SelectionEvent
{
    Object obj;

    public SelectionEvent(Object obj)
    {
        this.obj = obj;
    }

    public Object getSelectedObject()
    {
        return this.obj;
    }
}
