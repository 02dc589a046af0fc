/*
 * Reports the outcome of a call as a success flag, a numeric code and a label. Factory.create
 * takes an instance from the shared WSAPIFactory and sets all three values in that order before
 * returning it.
 */
package com.raltafen.xds.wsclient;

public interface WSAPIResultStatus
{
    int getStatusCode ();
    
    String getStatusLabel ();
    
    boolean getStatus ();
    
    void setStatus (boolean status);

    void setStatusCode (int statusCode);

    void setStatusLabel (String statusLabel);
    
    final class Factory
    {
        public static WSAPIResultStatus create (boolean status, int statusCode, String statusLabel)
        {
            WSAPIResultStatus toReturn = WSAPIFactory.getInstance().createResultStatus();
            
            toReturn.setStatus(status);
            toReturn.setStatusCode(statusCode);
            toReturn.setStatusLabel(statusLabel);
            
            return toReturn;
        }
        
        private Factory() {}
    }
}
