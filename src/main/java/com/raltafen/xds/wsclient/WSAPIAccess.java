/*
 * Holds an access mode and a cause string; the nested Factory builds an instance through the
 * shared WSAPIFactory and sets both values in one call.
 */
package com.raltafen.xds.wsclient;

public interface WSAPIAccess
{
    final static int INT_MODE_NORMAL = 1;
    final static int INT_MODE_EMERGENCY = 2;
    
    String getCause();
    
    void setCause (String cause);
    
    int getMode();
    
    void setMode (int mode);
    
    final class Factory
    {
        public static WSAPIAccess create (int mode, String cause)
        {
            // On first use, getInstance loads the factory class named by a system property and
            // wraps any load failure in a RuntimeException.
            WSAPIAccess toReturn = WSAPIFactory.getInstance().createAccess();
            toReturn.setMode(mode);
            toReturn.setCause(cause);
            
            return toReturn;
        }
        
        private Factory() {}
    }
}
