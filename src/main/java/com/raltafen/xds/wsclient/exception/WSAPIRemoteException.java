/*
 * Checked exception that also carries a SOAP fault code and reason. The constructor is protected,
 * so instances come from subclasses or this package, and the private setters leave both fields
 * fixed after construction.
 */
package com.raltafen.xds.wsclient.exception;

public class WSAPIRemoteException extends WSAPIException
{
    private String soapFaultCode;
    private String soapFaultReason;

    protected WSAPIRemoteException(String message, String code, String reason)
    {
        super(message);
        setSoapFaultCode(code);
        setSoapFaultReason(reason);
    }

    public String getSoapFaultCode()
    {
        return soapFaultCode;
    }

    private void setSoapFaultCode(String soapFaultCode)
    {
        this.soapFaultCode = soapFaultCode;
    }

    public String getSoapFaultReason()
    {
        return soapFaultReason;
    }

    private void setSoapFaultReason(String soapFaultReason)
    {
        this.soapFaultReason = soapFaultReason;
    }
}
