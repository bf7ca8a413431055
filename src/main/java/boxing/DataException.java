/*
 * Checked exception that only carries a message.
 */
package boxing;

public class DataException extends Exception
{
    public DataException(String str)
    {
        super(str);
    }
}
