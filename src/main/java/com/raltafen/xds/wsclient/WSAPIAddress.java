package com.raltafen.xds.wsclient;

public interface WSAPIAddress
{
    /**
     * @return The city
     */
    String getCity();
    
    /**
     * @return The country
     */
    String getCountry();
    
    /**
     * @return The zip code
     */
    String getZipCode();

    /**
     * @return the first box
     */
    public String getBox1();

    /**
     * @return the second box
     */
    public String getBox2();

    /**
     * @return the third box
     */
    public String getBox3();
    
    /**
     * @return true if all the parameters in address are null or empty, false otherwise
     */
    public boolean isEmpty();
    
    /**
     * Each create call returns a fresh, empty address from the active factory.
     */
    final class Factory
    {
        public static WSAPIAddress create ()
        {
            return WSAPIFactory.getInstance().createAddress();
        }
        
        private Factory() {}
    }
}
