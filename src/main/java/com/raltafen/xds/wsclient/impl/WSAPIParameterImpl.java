/*
 * Mutable name and value pair implementing WSAPIParameter, with no checks on either field, so any
 * value, null included, can be set or replaced at any time.
 */
package com.raltafen.xds.wsclient.impl;

import com.raltafen.xds.wsclient.WSAPIParameter;

/**
 * Plain name and value holder; both start null until set.
 */
public class WSAPIParameterImpl implements WSAPIParameter
{
    private String name;
    
    private String value;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }
}
