/*
 * Checked exception for failed service calls; its constructors mirror Exception's: cause only,
 * message and cause, message only, or none.
 */
package com.raltafen.xds.wsclient.exception;

public class WSAPIException extends Exception
{
    public WSAPIException(Throwable cause)
    {
        super(cause);
    }

    public WSAPIException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public WSAPIException(String message)
    {
        super(message);
    }

    public WSAPIException()
    {}
    
}
