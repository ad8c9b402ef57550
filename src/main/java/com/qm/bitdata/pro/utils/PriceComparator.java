package com.qm.bitdata.pro.utils;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.List;

/**
 * Orders order-book levels (lists whose first item is the price) by price: ascending by
 * default, descending when constructed with false. Prices that are not numbers sort as zero.
 */
public class PriceComparator implements Comparator<List<String>> {

    private final boolean ascending;

    public PriceComparator() {
        this(true);
    }

    public PriceComparator(boolean ascending) {
        this.ascending = ascending;
    }

    @Override
    public int compare(List<String> o1, List<String> o2) {
        int result = price(o1).compareTo(price(o2));
        return ascending ? result : -result;
    }

    private static BigDecimal price(List<String> level) {
        try {
            return new BigDecimal(level.get(0).trim());
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }
}
