package com.qm.bitdata.pro.utils;

import com.qm.bitdata.pro.business.Quotation.modle.ExchangeModle;

import java.util.Comparator;

/**
 * Orders exchanges by their sort letter, A to Z, with "#" (names not starting with a letter)
 * last.
 */
public class PinyinComparator implements Comparator<ExchangeModle> {

    @Override
    public int compare(ExchangeModle o1, ExchangeModle o2) {
        String l1 = o1.getSortLetter() == null ? "#" : o1.getSortLetter();
        String l2 = o2.getSortLetter() == null ? "#" : o2.getSortLetter();
        boolean other1 = "#".equals(l1);
        boolean other2 = "#".equals(l2);
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        return l1.compareTo(l2);
    }
}
