/*
 * Holds an item-type string for observers in a LiveData that is created lazily; both accessors
 * create it on first use under the object's lock, so either may be called first.
 */
package com.qm.bitdata.pro.partner.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class OrderListViewModel extends ViewModel {


    private MutableLiveData<String> _itemType;

    public synchronized LiveData<String> getItemType() {
        if (_itemType == null) {
            _itemType = new MutableLiveData<>();
        }

        return _itemType;
    }


    public synchronized void postItemType(String type) {
        if (_itemType == null) {
            _itemType = new MutableLiveData<>();
        }

        // postValue may be called from any thread; observers receive the latest posted value on
        // the main thread.
        _itemType.postValue(type);
    }


    @Override
    protected void onCleared() {
        super.onCleared();
        _itemType = null;
    }
}
