/*
 * Mutable bean behind WSAPIPatientRequest that holds the search criteria, the author pair set by
 * the Factory, an access object and a raw parameter list. Every field starts null until its setter
 * runs, and the getters return what was stored.
 */
package com.raltafen.xds.wsclient.impl;

import com.raltafen.xds.wsclient.WSAPIAccess;
import com.raltafen.xds.wsclient.WSAPIPatientRequest;

import java.util.List;

public class WSAPIPatientRequestImpl implements WSAPIPatientRequest
{
    /**
     * Held by reference. toString prints it through its own toString, and WSAPIAccessImpl defines
     * none, so the default Object text of class name and hash appears.
     */
    private WSAPIAccess access;
    
    private String aqs;
    
    private String birthDate;
    
    private String forName;
    
    private String lastName;
    
    private String authorType;
    
    private String authorId;
    
    private List parameters;
    
    public void setAccess (WSAPIAccess access)
    {
        this.access = access;
    }
    
    public void setAqs (String aqs)
    {
        this.aqs = aqs;
    }
    
    public void setBirthDate (String birthDate)
    {
        this.birthDate = birthDate;
    }
    
    public void setForName (String forName)
    {
        this.forName = forName;
    }
    
    public void setLastName (String lastName)
    {
        this.lastName = lastName;
    }
    
    public void setAuthorType (String authorType)
    {
        this.authorType = authorType;
    }
    
    public void setAuthorId (String authorId)
    {
        this.authorId = authorId;
    }
    
    public WSAPIAccess getAccess ()
    {
        return this.access;
    }
    
    public String getAqs ()
    {
        return this.aqs;
    }
    
    public String getBirthDate ()
    {
        return this.birthDate;
    }
    
    public String getForName ()
    {
        return this.forName;
    }
    
    public String getLastName ()
    {
        return this.lastName;
    }
    
    public String getAuthorId ()
    {
        return this.authorId;
    }
    
    public String getAuthorType ()
    {
        return this.authorType;
    }
    
    /**
     * Writes one line per field, each indented by a space; parameters are left out and unset
     * fields print as "null". For example, a request from Factory.create("a1","t1") prints
     * authorId=a1 and authorType=t1, with the other five fields as null.
     */
    public String toString()
    {
        String returnString  = "PatientRequest=";
        returnString += "\n access="+access;
        returnString += "\n aqs="+aqs;
        returnString += "\n authorId="+authorId;
        returnString += "\n authorType="+authorType;	
        returnString += "\n birthDate="+birthDate;
        returnString += "\n forName="+forName;
        returnString += "\n lastName="+lastName;
        
        return returnString;
    }
    
    /**
     * @return the parameters
     */
    public List getParameters()
    {
        return parameters;
    }

    /**
     * @param parameters the parameters to set
     */
    public void setParameters(List parameters)
    {
        // Stores the list as given, so later changes to the caller's list show through
        // getParameters.
        this.parameters = parameters;
    }
}
