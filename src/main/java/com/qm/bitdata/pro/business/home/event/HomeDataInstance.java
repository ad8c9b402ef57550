/*
 * Process-wide holder that lets separate parts of the app share three values: an
 * InformationTypeNew, an exchange id string and a list of GetDeepPloyAddressModle. The single
 * instance is created lazily in getInstance. It checks once, locks on App.class, then checks again
 * so that concurrent first calls build only one instance. Getters return null until the matching
 * setter runs, and nothing here clears the values.
 */
package com.qm.bitdata.pro.business.home.event;

import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.business.home.modle.InformationTypeNew;
import com.qm.bitdata.pro.business.polymerization.modle.GetDeepPloyAddressModle;

import java.util.List;

public class HomeDataInstance {
    private static HomeDataInstance instance;

    public static HomeDataInstance getInstance() {
        if (instance == null) {
            synchronized (App.class) {
                if (instance == null) {

                    instance = new HomeDataInstance();
                }
            }
        }
        return instance;
    }
    private InformationTypeNew mInformationTypeNew;
    public InformationTypeNew getInformationTypeNew() {
        return mInformationTypeNew;
    }
    public void setInformationTypeNew(InformationTypeNew informationTypeNew) {
        mInformationTypeNew = informationTypeNew;
    }

    private String deep_exchange_id;

    public String getDeep_exchange_id() {
        return deep_exchange_id;
    }

    public void setDeep_exchange_id(String deep_exchange_id) {
        this.deep_exchange_id = deep_exchange_id;
    }

    /**
     * Stored by reference, so later changes the caller makes to the same list are seen by every
     * reader.
     */
    private List<GetDeepPloyAddressModle> mGetDeepPloyAddressModleList;

    public List<GetDeepPloyAddressModle> getGetDeepPloyAddressModleList() {
        return mGetDeepPloyAddressModleList;
    }

    public void setGetDeepPloyAddressModleList(List<GetDeepPloyAddressModle> getDeepPloyAddressModleList) {
        mGetDeepPloyAddressModleList = getDeepPloyAddressModleList;
    }
}
