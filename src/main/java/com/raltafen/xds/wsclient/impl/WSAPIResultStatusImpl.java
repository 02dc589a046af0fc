/*
 * Mutable outcome holder implementing WSAPIResultStatus: a success flag, a numeric code and a
 * label, each stored exactly as given with no validation.
 */
package com.raltafen.xds.wsclient.impl;

import com.raltafen.xds.wsclient.WSAPIResultStatus;

/**
 * Plain holder of a call's outcome; false, 0 and null until set.
 */
public class WSAPIResultStatusImpl implements WSAPIResultStatus
{
    private boolean status;
    
    /**
     * Any int is accepted; in the endpoint tests, 0 accompanies a search with matches and 1 a
     * search with none.
     */
    private int statusCode;
    
    private String statusLabel;

    public boolean getStatus()
    {
        return status;
    }

    public void setStatus(boolean status)
    {
        this.status = status;
    }

    public int getStatusCode()
    {
        return statusCode;
    }

    public void setStatusCode(int statusCode)
    {
        this.statusCode = statusCode;
    }

    public String getStatusLabel()
    {
        return statusLabel;
    }

    public void setStatusLabel(String statusLabel)
    {
        this.statusLabel = statusLabel;
    }
}
