/*
 * Plain bean behind WSAPIAccess that stores the cause and mode. The mode starts at 0, which is
 * neither INT_MODE_NORMAL nor INT_MODE_EMERGENCY until setMode is called.
 */
package com.raltafen.xds.wsclient.impl;

import com.raltafen.xds.wsclient.WSAPIAccess;

public class WSAPIAccessImpl implements WSAPIAccess
{
    private String cause;
    
    private int mode;

    public String getCause()
    {
        return cause;
    }

    public void setCause(String cause)
    {
        this.cause = cause;
    }

    public int getMode()
    {
        return mode;
    }

    public void setMode(int mode)
    {
        this.mode = mode;
    }
}
