/*
 * Read-only view of a patient record with names, sex, birth and death data, contact details and
 * addresses; the nested Factory asks the shared WSAPIFactory for a fresh, unfilled instance.
 */
package com.raltafen.xds.wsclient;

import java.util.List;

public interface WSAPIPatient
{
    String getLastName();

    String getForName();

    String getUsualLastName();

    int getSex();

    int getDeath();

    String getBirthDate();

    String getDeathDate();

    String getBirthZipCode();

    String getBirthCity();

    String getBirthCountry();

    /**
     * This is a raw list; WSAPIPatientImpl.toString casts each element to WSAPIAddress.
     */
    List getAddresses();

    String getMaritalStatus();

    int getChilds();

    String getCsp();

    String getTel();

    String getAltTel();

    String getFax();

    String getMail();

    String getAqs();

    String getMandate();
    
    final class Factory
    {
        public static WSAPIPatient create ()
        {
            return WSAPIFactory.getInstance().createPatient();
        }
        
        private Factory() {}
    }
}
