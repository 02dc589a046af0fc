/*
 * Address bean with three box lines, a city, a zip code and a country, plus a cached isEmpty flag.
 * Every setter stores its value and then recomputes the flag over all six fields, so isEmpty stays
 * correct whatever order the fields are set in.
 */
package com.raltafen.xds.wsclient.impl;

import com.raltafen.xds.wsclient.WSAPIAddress;

public class WSAPIAddressImpl implements WSAPIAddress
{
    private String city;

    private String zipCode;

    private String country;
    
    /**
     * True for a fresh instance, since all six fields start null; only the setters change it.
     */
    private boolean isEmpty = true;

    private String box1;

    private String box2;

    private String box3;

    @Override
    public String getCity()
    {
        return city;
    }

    @Override
    public String getZipCode()
    {
        return zipCode;
    }

    @Override
    public String getCountry()
    {
        return country;
    }

    /**
     * Starts with a newline, so addresses that WSAPIPatientImpl.toString appends back to back each
     * begin on their own line; null fields print as "null".
     */
    public String toString()
    {
        String returnString  = "\nAddress=";
        returnString += "\nbox1="+box1;
        returnString += "\nbox2="+box2;
        returnString += "\nbox3="+box3;
        returnString += "\ncity="+city;
        returnString += "\nzipCode="+zipCode;
        returnString += "\ncountry="+country;
        return returnString;
    }

    public String getBox1()
    {
        return box1;
    }

    public String getBox2()
    {
        return box2;
    }

    public String getBox3()
    {
        return box3;
    }

    /**
     * Each setter writes its field before the recomputation, so the loop sees the new value.
     */
    public void setBox1(String box1)
    {
        this.box1 = box1;
        
        checkIfParameterEmpty (box1);
    }

    public void setBox2(String box2)
    {
        this.box2 = box2;
        
        checkIfParameterEmpty (box2);
    }

    public void setCity(String city)
    {
        this.city = city;
        
        checkIfParameterEmpty (city);
    }

    public void setCountry(String country)
    {
        this.country = country;
        
        checkIfParameterEmpty (country);
    }

    public void setZipCode(String zipCode)
    {
        this.zipCode = zipCode;
        
        checkIfParameterEmpty (zipCode);
    }

    public void setBox3(String box3)
    {
        this.box3 = box3;
        
        checkIfParameterEmpty (box3);
    }
    
    /**
     * Recomputes the flag over every field, so clearing the last set field makes isEmpty true again;
     * the value just set is read from its field like the others.
     */
    private void checkIfParameterEmpty (String parameter)
    {
        isEmpty = true;
        String[] fields = {box1, box2, box3, city, zipCode, country};
        for (int i = 0; i < fields.length; i++)
        {
            // Only null and "" count as empty, so setBox1(" ") makes isEmpty false because a
            // single space is not trimmed.
            isEmpty &= (fields[i] == null || fields[i].equals(""));
        }
    }

    @Override
    public boolean isEmpty()
    {
        return isEmpty;
    }
}
