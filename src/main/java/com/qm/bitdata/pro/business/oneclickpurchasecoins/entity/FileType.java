/*
 * Names five file categories, and maps an int ordinal back to its constant.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.entity;

public enum FileType {
    image,
    audio,
    video,
    document,
    other;


    /**
     * Scans the constants for the one whose ordinal matches: 3 gives document, while an
     * out-of-range value such as 7 or -1 gives image.
     */
    public static FileType getFileTypeByOrdinal(int ordinal) {
        for (FileType fileType : FileType.values()) {
            if (fileType.ordinal() == ordinal) {
                return fileType;
            }
        }
        return FileType.image;
    }

}
