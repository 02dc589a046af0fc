package com.raltafen.xds.wsclient;

/**
 * Abstracts object creation that implements business objects. A base implementations should be provided. In this way, business objects could be easily replaced by another implementation.
 *
 */
public abstract class WSAPIFactory
{
    private static WSAPIFactory instance;
    
    /**
     * Used only when the system property com.raltafen.xds.wsclient.WSAPIFactory is unset.
     */
    private static String DEFAULT_WSAPIFACTORY = "com.raltafen.acrs.d2r2.directory.ws.client.WSAPIClientProxyFactory";
    
    /**
     * Lazily loads and caches the factory; the property is read only on the first call, so later
     * changes to it are ignored.
     */
    public static WSAPIFactory getInstance()
    {
        try
        {
            // Not synchronized, so two threads racing on the first call may each build a factory
            // and the last assignment wins.
            if (instance == null) 
            {
                String wsapiFactoryName = System.getProperty("com.raltafen.xds.wsclient.WSAPIFactory");
                wsapiFactoryName = wsapiFactoryName != null ? wsapiFactoryName : DEFAULT_WSAPIFACTORY;
                
                // Needs a public no-arg constructor on a concrete class; DefaultWSAPIFactory is
                // abstract and cannot be named here directly.
                instance = (WSAPIFactory) Class.forName (wsapiFactoryName).newInstance();
            }

            return instance;
        }
        catch (InstantiationException ex)
        {
            // Every loading failure is rethrown unchecked, so callers of any Factory.create see a
            // RuntimeException.
            throw new RuntimeException (ex);
        }
        catch (IllegalAccessException ex)
        {
            throw new RuntimeException (ex);
        }
        catch (ClassNotFoundException ex)
        {
            throw new RuntimeException (ex);
        }
    }
    
    public abstract WSAPIAccess createAccess ();
    
    public abstract WSAPIAddress createAddress ();
    
    public abstract WSAPIParameter createParameter ();

    public abstract WSAPIPatient createPatient ();
    
    public abstract WSAPIPatientRequest createPatientRequest ();
    
    public abstract WSAPIPatientResult createPatientResult ();
    
    public abstract WSAPIResultStatus createResultStatus ();
    
    public abstract WSAPISearchEndPoint createSearchEndPoint ();
}
