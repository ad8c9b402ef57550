package com.qm.bitdata.pro.business.oneclickpurchasecoins.utils;

/**
 * The folders StorageUtil writes to, each under the app's storage root.
 */
public enum StorageType {
    TYPE_TEMP("temp/"),
    TYPE_IMAGE("image/");

    private final String storageDirectoryName;

    StorageType(String storageDirectoryName) {
        this.storageDirectoryName = storageDirectoryName;
    }

    public String getStoragePath() {
        return storageDirectoryName;
    }
}
