/*
 * Mutable patient bean behind WSAPIPatient. The interface exposes only getters, so filling a
 * record needs the setters declared here on the concrete type. Fields are stored and returned as
 * given, with no validation and no copy of the address list. toString builds a multi-line dump of
 * every field and, when the address list is set, appends the text of each address.
 */
package com.raltafen.xds.wsclient.impl;

import com.raltafen.xds.wsclient.WSAPIAddress;
import com.raltafen.xds.wsclient.WSAPIPatient;

import java.util.Iterator;
import java.util.List;

public class WSAPIPatientImpl implements WSAPIPatient
{
    private String lastName;

    private String forName;

    private String usualLastName;

    /**
     * When unset, sex reads 0, the value of WSAPIPatientRequest.SEX_MALE; 1 and 2 are the other
     * codes defined there.
     */
    private int sex;

    /**
     * Stored as a plain int; when unset it reads 0.
     */
    private int death;

    private String birthDate;

    private String deathDate;

    private String birthZipCode;

    private String birthCity;

    private String birthCountry;

    /**
     * Kept by reference: getAddresses returns the same list object that setAddresses received, so
     * changes a caller makes to that list show through.
     */
    private List addresses;

    private String maritalStatus;

    private int childs;

    private String csp;

    private String tel;

    private String altTel;

    private String fax;

    private String mail;

    private String aqs;

    private String mandate;

    public String getLastName()
    {
        return lastName;
    }

    public String getForName()
    {
        return forName;
    }

    public String getUsualLastName()
    {
        return usualLastName;
    }

    public int getSex()
    {
        return sex;
    }

    public int getDeath()
    {
        return death;
    }

    public String getBirthDate()
    {
        return birthDate;
    }

    public String getDeathDate()
    {
        return deathDate;
    }

    public String getBirthZipCode()
    {
        return birthZipCode;
    }

    public String getBirthCity()
    {
        return birthCity;
    }

    public String getBirthCountry()
    {
        return birthCountry;
    }

    public List getAddresses()
    {
        return addresses;
    }

    public String getMaritalStatus()
    {
        return maritalStatus;
    }

    public int getChilds()
    {
        return childs;
    }

    public String getCsp()
    {
        return csp;
    }

    public String getTel()
    {
        return tel;
    }

    public String getAltTel()
    {
        return altTel;
    }

    public String getFax()
    {
        return fax;
    }

    public String getMail()
    {
        return mail;
    }

    public String getAqs()
    {
        return aqs;
    }

    public String getMandate()
    {
        return mandate;
    }

    /**
     * No copy is made; passing null leaves toString without an addresses section.
     */
    public void setAddresses(List addresses)
    {
        this.addresses = addresses;
    }

    public void setAltTel(String altTel)
    {
        this.altTel = altTel;
    }

    public void setAqs(String aqs)
    {
        this.aqs = aqs;
    }

    public void setBirthCity(String birthCity)
    {
        this.birthCity = birthCity;
    }

    public void setBirthCountry(String birthCountry)
    {
        this.birthCountry = birthCountry;
    }

    public void setBirthDate(String birthDate)
    {
        this.birthDate = birthDate;
    }

    public void setBirthZipCode(String birthZipCode)
    {
        this.birthZipCode = birthZipCode;
    }

    public void setChilds(int childs)
    {
        this.childs = childs;
    }

    public void setCsp(String csp)
    {
        this.csp = csp;
    }

    public void setDeath(int death)
    {
        this.death = death;
    }

    public void setDeathDate(String deathDate)
    {
        this.deathDate = deathDate;
    }

    public void setMaritalStatus(String maritalStatus)
    {
        this.maritalStatus = maritalStatus;
    }

    public void setFax(String fax)
    {
        this.fax = fax;
    }

    public void setForName(String forName)
    {
        this.forName = forName;
    }

    public void setLastName(String lastName)
    {
        this.lastName = lastName;
    }

    public void setMail(String mail)
    {
        this.mail = mail;
    }

    public void setMandate(String mandate)
    {
        this.mandate = mandate;
    }

    /**
     * Any int is accepted, so codes outside 0 to 2 are stored unchanged.
     */
    public void setSex(int sex)
    {
        this.sex = sex;
    }

    public void setTel(String tel)
    {
        this.tel = tel;
    }

    public void setUsualLastName(String usualLastName)
    {
        this.usualLastName = usualLastName;
    }

    /**
     * Builds the text by repeated concatenation, one "\nname=value" line per scalar field; null
     * strings print as "null".
     */
    public String toString()
    {
        String returnString  = "Patient=";
        returnString += "\nlastName="+lastName;
        returnString += "\nforName="+forName;
        returnString += "\nusualLastName="+usualLastName;
        returnString += "\nsex="+sex;
        returnString += "\ndeath="+death;
        returnString += "\nbirthDate="+birthDate;
        returnString += "\ndeathDate="+deathDate;
        returnString += "\nbirthZipCode="+birthZipCode;
        returnString += "\nbirthCity="+birthCity;
        returnString += "\nbirthCountry="+birthCountry;
        returnString += "\nmaritalStatus="+maritalStatus;
        returnString += "\nchilds="+childs;
        returnString += "\ncsp="+csp;
        returnString += "\ntel="+tel;
        returnString += "\naltTel="+altTel;
        returnString += "\nfax="+fax;
        returnString += "\nmail="+mail;
        returnString += "\naqs="+aqs;
        returnString += "\nmandate="+mandate;
        // With null addresses the section is left out entirely, while an empty list still prints
        // "nb addresses=0".
        if (addresses != null)
        {
            // For example, two addresses give "\nnb addresses=2\n" followed by both address texts,
            // each opening with "\nAddress=".
            String addressesString  = "\nnb addresses="+addresses.size()+"\n";
            Iterator it = addresses.iterator();
            while (it.hasNext())
            {
                // The cast needs every element to be a WSAPIAddress; any other element type throws
                // ClassCastException here.
                WSAPIAddress address = (WSAPIAddress)it.next();
                addressesString += address.toString();
            }
            // The count line and the address texts go after an "addresses=" header on its own
            // line.
            returnString += "\naddresses=\n"+addressesString;
        }

        return returnString;
    }
}
