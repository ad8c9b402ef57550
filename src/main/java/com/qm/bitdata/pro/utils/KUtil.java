/*
 * Formats chart prices, volumes and indicator values into short display strings for candlestick
 * views. The volume formatters parse the input string, strip the sign, pick a scale tier and a
 * decimal count, then add "-" back; the indicator and header builders pick a value from a
 * KDataUtil.Modle and route it through changeZero or FormatX. All decimal rounding ends in the
 * priceFormart overloads, which build a DecimalFormat pattern of optional digits, so trailing
 * zeros are dropped and the default locale's separator is used.
 */
package com.qm.bitdata.pro.utils;

import android.content.Context;

import com.qm.bitdata.pro.R;

import java.text.DecimalFormat;
import java.util.Locale;

public class KUtil {
    /**
     * 格式化字符串
     */
    public static String FormatX(float num) {
        boolean flag = num >= 0;
        if (flag == false)
            num = num * -1;
        // Values above 1,000,000 are scaled to millions and values above 10,000 to thousands, both
        // with at most 2 decimals. Values above 1 are shown as they are with at most 2 decimals,
        // and values up to 1 keep 6. Example: -25000 becomes 25000, then 25 with "k", returned as
        // "-25k", while 5000 stays "5000".
        String value = num > 1000000 ? priceFormart(2, num / 1000000) + "m" : num > 10000 ? priceFormart(2, num / 1000) + "k" : num > 1 ? priceFormart(2, num) : priceFormart(6, num);
        return (flag == false ? "-" : "") + value;
    }

    /**
     * 格式化字符串 成交量
     */
    public static String FormatVolume(String volume) {
        boolean flag = volume.contains("E");
        float num = StringUtils.convertToFloat(volume);
        // A zero parse returns the input text unchanged, so "0.00" stays "0.00".
        if(num == 0){
            return volume +"";
        }

        flag = num >= 0;
        if (flag == false)
            num = num * -1;

        String value;

        if (num > 1000000) {
            value = (priceFormart(1, num / 1000000) + "m");
        } else if (num > 1000) {
            value = (priceFormart(1, num / 1000) + "k");
        } else if (num > 1) {
            // Values below 10 get 3 decimals and values from 10 up get 2: 5.4321 gives count 0 and
            // "5.432", while 25.678 gives count 2, then max(2,1)=2 and "25.68".
            int count = (int) (num / 10f);
            value = (priceFormart(Math.max(2, 3 - count), num));
        } else {
            // Values up to 1 are formatted from the original string with 4 decimals through
            // StringUtils.div; its minus sign is removed because the sign is added back at the
            // end.
            value = StringUtils.div(volume, "1", 4);
            if (value.startsWith("-")) value = value.substring(1);
            // Nonzero amounts under 0.0001 are raised to "0.0001", so 0.00003 shows as "0.0001"
            // rather than zero.
            if(num < 0.0001){
                value = "0.0001";
            }
        }
        value  = (flag == false ? "-" : "") + value;
        return value;
    }


    /**
     * 格式化字符串 成交量
     * @param volume
     * @return String
     */
    public static String FormatCoinVolume(String volume) {
        boolean flag = volume.contains("E");
        float num = StringUtils.convertToFloat(volume);
        if(num == 0){
            return volume +"";
        }

        flag = num >= 0;
        if (flag == false)
            num = num * -1;

        String value;

        // Unlike FormatVolume, amounts from 1,000,000 up stay in thousands with no decimals, so
        // 2,500,000 becomes "2500k". Amounts from 1,000 to below 1,000,000 show as whole numbers.
        if (num > 1000000||num==1000000) {
            value = (priceFormart(num / 1000) + "k");

        } else if (num > 1000||num==1000) {
           value = priceFormart(num);

        } else if (num > 1) {
            int count = (int) (num / 10f);
            value = (priceFormart(Math.max(2, 3 - count), num));
        } else {
            // Amounts up to 1 keep 2 decimals, and anything nonzero below 0.01 is shown as "0.01".
            value = StringUtils.div(volume, "1", 2);
            if (value.startsWith("-")) value = value.substring(1);
            if(num < 0.01){
               value =  "0.01";
            }
        }
        value  = (flag == false ? "-" : "") + value;
        return value;
    }


    /**
     * 格式化字符串
     */
    public static String FormatBigY(float num) {
        // The cast truncates toward zero: 123456 gives 12 and "12万", and anything under 10000
        // gives "0万".
        int int_num = (int) (num/10000);
        return int_num+"万";
    }
    /**
     * Larger prices get fewer decimals: 1 from 10000 up, 5 above 10, otherwise 7. Zero and
     * negative values return "--", which also marks empty indicator values. If
     * StringUtils.moneyAmountFormat throws, the same decimal rule is applied through priceFormart
     * instead.
     */
    public static String changeZero(float close) {
        try {
            if (close > 0) {
                int keepOneBit = 7;

                if (close >= 10000) {
                    keepOneBit = 1;
                } else if (close > 10) {
                    keepOneBit = 5;
                }

                String str = StringUtils.moneyAmountFormat("" + close, keepOneBit);
                return str;
            }
        } catch (Exception e) {
            int keepOneBit = 7;

            if (close >= 10000) {
                keepOneBit = 1;
            } else if (close > 10) {
                keepOneBit = 5;
            }
            return priceFormart(keepOneBit, close);
        }
        return "--";
    }

    /**
     * 获得指标数据
     */
    public static String getIndexLable(int type, int position, KDataUtil.Modle modle) {
        // type selects the indicator by an even code, and position selects the line within it: 0
        // is the first line, 1 the second, and any other value the third. Cases that break append
        // changeZero(value), so a zero or negative MA, EMA, BOLL or RSI value shows as "--". MACD
        // and KDJ go through FormatX and keep their sign. An unknown type leaves text empty and
        // value at 0, so the result is "--".
        String text = "";
        float value = 0;
        switch (type) {
            case 2: // MA
                int ma = position == 0 ? 7 : position == 1 ? 15 : 30;
                text = "MA" + ma + ":";
                value = position == 0 ? modle.getMa7() : position == 1 ? modle.getMa15() : modle.getMa30();
                break;
            case 4: // EMA
                int ema = position == 0 ? 7 : position == 1 ? 15 : 30;
                text = "EMA" + ema + ":";
                value = position == 0 ? modle.getEma7() : position == 1 ? modle.getEma15() : modle.getEma30();
                break;
            case 6: // BOLL
                text = (position == 0 ? "MID" : position == 1 ? "UPPER" : "LOWER") + ":";
                value = position == 0 ? modle.getMb() : position == 1 ? modle.getUp() : modle.getDn();
                break;
            case 8: // VOL
                int vol = position == 0 ? 7 : position == 1 ? 15 : 30;
                text = "MA" + vol + ":";
                value = position == 0 ? modle.getVol7() : position == 1 ? modle.getVol15() : modle.getVol30();
                text += changeZero(value);
                return text;
            case 10: // MACD
                if (position == 0) {
                    return "DIFF:" + FormatX(modle.getDiff());
                } else if (position == 1) {
                    return "DEA:" + FormatX(modle.getDea());
                } else {
                    return "MACD:" + FormatX(modle.getMacd());
                }
            case 12: // KDJ
                if (position == 0) {
                    return "K:" + FormatX(modle.getK());
                } else if (position == 1) {
                    return "D:" + FormatX(modle.getD());
                } else {
                    return "J:" + FormatX(modle.getJ());
                }
            case 14: // RSI
                // RSI labels are numbered 1 to 3, while the values read are the 6, 12 and 24
                // period ones.
                int rsi = position == 0 ? 1 : position == 1 ? 2 : 3;
                text = ("RSI" + rsi) + ":";
                value = position == 0 ? modle.getRsi6() : position == 1 ? modle.getRsi12() : modle.getRsi24();
                break;
            case 16: // TRIX
                if (position == 0) {
                    // TRIX values are joined as raw float text with no rounding; positions past 1
                    // return an empty label.
                    return ("TRIX:" + modle.getTrix());
                } else if (position == 1) {
                    return "MATRIX:" + modle.getMatrix();
                } else {
                    return "";
                }
        }
        text += changeZero(value);
        return text;
    }

    /**
     * Allows at most 1 decimal from 1000 up, 5 above 10, and 8 otherwise. The double overload uses
     * 2 from 1000 up and 6 otherwise.
     */
    public static String formatNumber(float num) {
        float dec = num >= 1000 ? 1 : num > 10 ? 5 : 8;
        return priceFormart((int) dec, num);
    }
    public static String formatNumber(double num) {
        float dec = num >= 1000 ? 2 : 6;
        return priceFormart((int) dec, num);
    }

    /**
     * Builds "#." plus one "#" per decimal, so decimal 2 gives "#.##": 3.14159 becomes "3.14" and
     * 2.5 stays "2.5". Rounding uses DecimalFormat's default half-even mode.
     */
    public static String priceFormart(int decimal, float value) {
        String patten = "#.";
        for (int i = 0; i < decimal; i++) {
            patten += "#";
        }
        DecimalFormat df = new DecimalFormat(patten);
        return df.format(value);
    }

    /**
     * The pattern "#" rounds to a whole number, so 2499.6 gives "2500".
     */
    public static String priceFormart(float value) {
        String patten = "#";
        DecimalFormat df = new DecimalFormat(patten);
        return df.format(value);
    }
    public static String priceFormart(int decimal, double value) {
        String patten = "#.";
        for (int i = 0; i < decimal; i++) {
            patten += "#";
        }
        DecimalFormat df = new DecimalFormat(patten);
        return df.format(value);
    }



    /**
     * 获取顶部信息
     */
    public static String getTopInfo(Context context, KDataUtil.Modle lastModle, KDataUtil.Modle currentModle) {
        // Builds the header line from five localized labels and currentModle's preformatted open,
        // high, low and close strings. The change is the percent move from lastModle's close to
        // currentModle's close with at most 2 decimals, and it gets a "+" prefix when it has no
        // minus sign. Example: a last close of 100 and a current close of 103.5 give "+3.5%". Both
        // models must be non-null.
        String open = context.getResources().getString(R.string.open);
        String high = context.getResources().getString(R.string.high);
        String low = context.getResources().getString(R.string.low);
        String close = context.getResources().getString(R.string.close);
        String chg = context.getResources().getString(R.string.chg);

        float current_close = currentModle.getClose();
        float last_close = lastModle.getClose();
        String chg_value = priceFormart(2, (current_close - last_close) * 100 / last_close);

        String str = (open + ":%s" + " " + high + ":%s" + " " + low + ":%s" + " " + close + ":%s" + " " + chg + ":%s");
        String str1 = str.trim();
        return String.format(Locale.getDefault(), str1, currentModle.getOpenStr(), currentModle.getHighStr(), currentModle.getLowStr(), currentModle.getCloseStr(), (!chg_value.contains("-") ? "+" + chg_value : chg_value) + "%");
    }
}
