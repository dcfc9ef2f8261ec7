/*
 * Unchecked exception carrying a message and the exception that caused it, available through
 * getCause.
 */
package unnamed;

public class WrappedRuntimeException extends RuntimeException
{
    public WrappedRuntimeException(String detailMessage, Exception wrapped)
    {
        super(detailMessage, wrapped);
    }
}
