/*
 * Rounds the amount to two decimals and splits it into a whole part and single jiao and fen
 * digits. The whole part is cut into four-digit groups from the right, and each group is spelled
 * with its place words before the group's unit is added. Zero rules keep a single 零 between
 * non-zero digits.
 */
package com.qm.bitdata.pro.utils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

/**
 * Writes a money amount in Chinese capital numerals, as on payment forms: "1203.5" gives
 * "壹仟贰佰零叁元伍角整".
 */
public class NumberToChinese {

    private static final String[] DIGITS = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    private static final String[] POSITIONS = {"", "拾", "佰", "仟"};
    private static final String[] SECTIONS = {"", "万", "亿", "万亿"};

    private NumberToChinese() {
    }

    /**
     * The amount rounded to fen. Text that is not a number gives "".
     */
    public static String main(String amount) {
        BigDecimal value;
        try {
            // trim on null throws inside the try, so null, like unparsable text, gives ""; HALF_UP
            // turns "1.005" into 1.01.
            value = new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (Exception e) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (value.signum() < 0) {
            sb.append("负");
            value = value.negate();
        }
        BigInteger integer = value.toBigInteger();
        // The fraction times 100: for 12.34 the whole part is 12 and cents is 34, so jiao is 3 and
        // fen is 4.
        int cents = value.subtract(new BigDecimal(integer)).movePointRight(2).intValue();
        int jiao = cents / 10;
        int fen = cents % 10;
        boolean hasInteger = integer.signum() > 0;
        if (hasInteger) {
            sb.append(integerPart(integer.toString())).append("元");
        }
        if (jiao == 0 && fen == 0) {
            if (!hasInteger) {
                sb.append("零元");
            }
            return sb.append("整").toString();
        }
        if (jiao > 0) {
            sb.append(DIGITS[jiao]).append("角");
        } else if (hasInteger) {
            sb.append("零");
        }
        if (fen > 0) {
            sb.append(DIGITS[fen]).append("分");
        } else {
            sb.append("整");
        }
        return sb.toString();
    }

    private static String integerPart(String digits) {
        StringBuilder sb = new StringBuilder();
        int length = digits.length();
        // The leftmost group may be shorter than four digits: "100005" splits into "10" and
        // "0005".
        int sectionCount = (length + 3) / 4;
        boolean pendingZero = false;
        for (int s = sectionCount - 1; s >= 0; s--) {
            int end = length - s * 4;
            int start = Math.max(0, end - 4);
            String section = digits.substring(start, end);
            // An all-zero group adds nothing but leaves a pending 零 if digits came before it, so
            // 100000005 gives 壹亿零伍.
            if (Integer.parseInt(section) == 0) {
                pendingZero = sb.length() > 0;
                continue;
            }
            // A 零 also goes in when a later group starts with zero: 100005 gives 壹拾万零伍.
            if (sb.length() > 0 && (pendingZero || section.length() < 4 || section.charAt(0) == '0')) {
                sb.append("零");
            }
            pendingZero = false;
            sb.append(section(section)).append(SECTIONS[Math.min(s, SECTIONS.length - 1)]);
        }
        return sb.toString();
    }

    private static String section(String section) {
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        int size = section.length();
        for (int i = 0; i < size; i++) {
            int d = section.charAt(i) - '0';
            int position = size - 1 - i;
            if (d == 0) {
                // Zeros inside a group collapse to one 零 and are dropped when leading or trailing:
                // "1203" gives 壹仟贰佰零叁, "1200" gives 壹仟贰佰.
                zero = sb.length() > 0;
                continue;
            }
            if (zero) {
                sb.append("零");
                zero = false;
            }
            sb.append(DIGITS[d]).append(POSITIONS[position]);
        }
        return sb.toString();
    }
}
