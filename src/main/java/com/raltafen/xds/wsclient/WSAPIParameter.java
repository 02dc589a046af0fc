/*
 * A name and value pair; the nested Factory gets an empty instance from the shared WSAPIFactory
 * and sets both fields before returning it.
 */
package com.raltafen.xds.wsclient;

public interface WSAPIParameter
{
    String getName();
    
    String getValue();
    
    void setName (String name);
    
    void setValue (String value);
    
    final class Factory
    {
        public static WSAPIParameter create (String name, String value)
        {
            WSAPIParameter toReturn = WSAPIFactory.getInstance().createParameter();
            
            toReturn.setName(name);
            toReturn.setValue(value);
            
            return toReturn;
        }
        
        private Factory() {}
    }
}
