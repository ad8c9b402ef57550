/*
 * Static helpers with no shared state except the mutable default precision. They do decimal
 * arithmetic and formatting on numeric strings through BigDecimal, lenient string-to-number
 * parsing, byte-weighted length counting and EditText length limits, masking of phone numbers,
 * e-mails and other strings, an MD5 hex digest, a sorted signing string, and clipboard access.
 * Many string operations catch bad input and return a fallback ("0", "", "0.00" or the input)
 * instead of throwing, and the fallback differs per method. getPrecision clamps with sub and
 * truncates with round, getSmallUnit reads through convertToFloat, and setTextWatcher weighs text
 * with getByteLength; no call order is required.
 */
package com.qm.bitdata.pro.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class StringUtils {

    /**
     * Default maximum fraction digits for coinAmountFormat; it is public and not final, so
     * assigning it changes the output of every later call in the process.
     */
    public static int VALUE_PRECISION_8 = 8;//币值精度向下取整

    /**
     * 获取分享红包的地址
     */
    public static String getRedShareUrl(String lang, String unit, String redId) {
        // Builds the link by plain concatenation; parameter values are inserted as given, without
        // URL encoding.
        return "https://stage-m.example/redpacket/receive" + "?lang=" + lang + "&unit=" + unit
                + "&red_id=" + redId;
    }

    public static String getValidationParameters(Map<String, Object> paramMaps, String[] paramsNames) {
        // Sorts the caller's array in place, case-insensitively with ties kept in order, then
        // joins name=value pairs with "&" and appends a fixed secret string directly after the
        // last value. Example: names {"b","A"} with map {A=1, b=2} give "A=1&b=2" followed by the
        // secret. A name missing from the map yields "name=null", and an empty array yields ""
        // with no secret appended.
        Arrays.sort(paramsNames, String.CASE_INSENSITIVE_ORDER);
        String value = "";
        for (int i = 0; i < paramsNames.length; i++) {
            value += paramsNames[i] + "=" + (paramMaps.get(paramsNames[i]));
            if (i != paramsNames.length - 1) {
                value += "&";
            } else {
                // 最后一个参数后拼接签名密钥
                value += "YOUR_CLIENT_SECRET";
            }
        }
        return value;
    }

    /**
     * md5加密
     *
     * @param str
     * @return
     */
    public static String md5(String str) {
        // Returns null for null input and the input unchanged if MD5 is unavailable; otherwise it
        // hashes the bytes in the platform default charset.
        String md5Str = str;
        try {
            if (md5Str != null) {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.update(md5Str.getBytes());
                // Signum 1 makes the digest non-negative, so toString(16) has no minus sign but
                // drops leading zero nibbles, e.g. a digest starting with 0x0f gives 31
                // characters; the loop pads back to 32.
                BigInteger bi = new BigInteger(1, md5.digest());
                md5Str = bi.toString(16);
                // 不足32位，前面加0
                while (md5Str.length() < 32) {
                    md5Str = "0" + md5Str;
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5Str;
    }

    /**
     * 获取md5的返回报文
     *
     * @param response
     * @return
     */
    public static String Md5Json(Response response) {
        try {
            // The rebuilt response shares the same body, and string() reads it to the end, so the
            // original response's body cannot be read again afterwards. A missing body or content
            // type, or any read error, gives "".
            ResponseBody body = response.newBuilder().build().body();
            if (body != null && body.contentType() != null) {
                String json = body.string();
                return md5(json);
            }
        } catch (Exception e) {
            L.e(e.toString());
        }
        return "";
    }

    /**
     * 设置字体加粗
     *
     * @param tv
     */
    public static void setBold(TextView tv) {
        tv.getPaint().setFakeBoldText(true);
    }

    /**
     * 判断字符串长度
     *
     * @param str
     * @return
     */
    public static int getByteLength(String str) {
        // Weighs each char by the code point at its index: 1 if in 0..255, else 2, so "a中" gives
        // 3. A character outside the BMP spans two indices and counts 4, since its low surrogate
        // alone is also above 255. Null throws.
        int strLen = 0;

        for (int i = 0; i < str.length(); i++) {
            int c = Character.codePointAt(str, i);
            strLen += c < 0 || c > 255 ? 2 : 1;
        }

        return strLen;
    }

    /**
     * 按字节长度截取字符串
     *
     * @param value
     * @param l
     * @return
     */
    public static String getByteLengthStr(String value, int l) {
        // Returns the longest prefix whose weight, counted as in getByteLength, stays within l.
        // Example ("ab中文", 5): running weights 1, 2, 4, 6; 6 passes 5 at index 3, so "ab中" is
        // returned. A limit below 1 gives "" for non-empty input.
        int strCount = 0;
        for (int i = 0; i < value.length(); i++) {
            int c = Character.codePointAt(value, i);
            strCount += c < 0 || c > 255 ? 2 : 1;
            if (strCount > l) {
                return value.substring(0, i);
            }
        }
        return value;
    }

    //正则判断是否含有中文
    public static boolean isContainChinese(String str) {
        // find() means one character in U+4E00..U+9FA5 anywhere is enough; characters outside that
        // block, such as CJK punctuation, do not count. The pattern is recompiled on each call.
        String regex = "[\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

    /**
     * 处理edittext的最大输入
     *
     * @param mEditText
     * @param maxLen
     */
    public static void setTextWatcher(final EditText mEditText, final int maxLen) {
        // Limits the getByteLength weight to maxLen by trimming only the text just inserted. The
        // three callbacks run in order for each edit, and the fields carry state between them:
        // charLen is the weight before the edit, overLen the excess after it, start and count the
        // inserted range.
        mEditText.addTextChangedListener(new TextWatcher() {
            int charLen = 0;
            int overLen = 0;
            int start = 0;
            int count = 0;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                charLen = getByteLength(charSequence.toString());

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                overLen = getByteLength(charSequence.toString()) - maxLen;
                this.start = start;
                this.count = count;

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (overLen > 0) {
                    // Keeps inserted chars while they fit in the room left before the edit and
                    // deletes from the first one that does not. Example maxLen 6, "abcd" (weight
                    // 4), paste "中文": overLen 2, room 2; 中 brings postLen to 2 and fits, 文 brings
                    // it to 4 and breaks at i = 1, so delete(5, 6) leaves "abcd中". If the text was
                    // already over before the edit, room is negative and the whole insertion goes.
                    int postIndexDif = maxLen - charLen;
                    CharSequence inputAfterStr = editable.subSequence(start, count + start);
                    int postLen = 0;
                    int i = 0;
                    for (; i < inputAfterStr.length(); i++) {
                        postLen += getByteLength(String.valueOf(inputAfterStr.charAt(i))) == 2 ? 2 : 1;
                        if (postIndexDif - postLen < 0) {
                            break;
                        }
                    }
                    // The deletion is itself an edit and runs the callbacks again; once the kept
                    // text fits, overLen is not positive and this block is skipped.
                    editable.delete(i + start, start + count);
                }
            }
        });
    }

    /**
     * Enforces a fixed limit of 10 on the trimmed text with its own weights: chars 0x20..0x7a
     * count 1 and all others 2, so '{', '~' and Latin-1 letters count 2 here but 1 in
     * getByteLength. On overflow the text becomes the trimmed prefix that fits, e.g. "abcdefghi中"
     * (weight 11) becomes "abcdefghi", and the cursor is kept but clamped to the new length.
     */
    public static void setTextWatcher1(final EditText mEditText) {

        mEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = mEditText.getText();
                String str = editable.toString();
                str = str.trim();
                // 最大的显示的长度
                int maxLen = 10;

                // 获取光标的位置。
                int selEndIndex = Selection.getSelectionEnd(editable);
                int count1 = 0;
                // 遍历输入的字符串。如果是汉字，数字增加2。
                for (int i = 0; i < str.length(); i++) {
                    char temp = str.charAt(i);
                    if (temp >= 0x20 && temp <= 0x7a) {
                        // 英文字符
                        count1 += 1;
                    } else {
                        // 中文字符
                        count1 += 2;
                    }
                    // 当EditText的内容的长度大于最大的长度。
                    if (count1 > maxLen) {
                        // 截取str中0-i的字符串的内容。
                        String newStr = str.substring(0, i);
                        // setText re-enters this listener; the new text is within the limit, so
                        // that nested pass changes nothing. Surrounding spaces are lost here
                        // because the prefix comes from the trimmed string.
                        mEditText.setText(newStr);
                        // 获取EditText的内容。
                        editable = mEditText.getText();
                        // 新字符串的长度。
                        int newLen = editable.length();
                        // 旧光标位置超过字符串长度
                        if (selEndIndex > newLen) {
                            // 将光标移到最后
                            selEndIndex = editable.length();
                        }
                        // 设置新光标所在的位置。
                        Selection.setSelection(editable, selEndIndex);
                        break;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                L.d("3333------>", s.toString());
            }
        });
    }


    public static String getSmallUnit(String value) {
        // Returns the smallest step with as many decimals as value: "12.345" gives "0.001", "12"
        // gives "1". Zero, empty, null or unparsable input also gives "1", since convertToFloat
        // maps them to 0.
        if (convertToFloat(value) == 0) {
            return "1";
        } else {
            if (!value.contains(".")) {
                return "1";
            } else {
                int length = value.split("\\.")[1].length();
                String string = "0.";
                for (int i = 1; i < length; i++) {
                    string += "0";
                }
                return string + "1";
            }
        }
    }

    public static String convertToDoubleString(String value) {
        try {
            // Expands scientific notation to plain digits, then drops trailing fraction zeros and
            // a bare dot: "1.50E+3" gives "1500", "2.500" gives "2.5", "3.0" gives "3". Stripping
            // runs only when a dot is present, so "100" keeps its zeros. Null or invalid input
            // gives "0".
            BigDecimal bigDecimalByScientificNotation = new BigDecimal(value);
            String s = bigDecimalByScientificNotation.toPlainString();
            if (s.indexOf(".") > 0) {
                s = s.replaceAll("0+?$", "");//去掉多余的0
                s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
            }
            return s;
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * String转double
     *
     * @param value
     * @return
     */
    public static double convertToDouble(String value) {
        // Empty, null or unparsable input gives 0. parseDouble ignores surrounding whitespace,
        // accepts forms like "1e3", and turns values beyond double range into infinity.
        if (TextUtils.isEmpty(value)) {
            return 0d;
        } else {
            try {
                return Double.parseDouble(value);
            } catch (Exception e) {
                return 0d;
            }
        }
    }

    /**
     * String转float
     *
     * @param value
     * @return
     */
    public static float convertToFloat(String value) {
        // Same rules with float range, so a tiny value such as "1e-50" reads as 0, which
        // getSmallUnit and getPrecision then treat as zero.
        if (TextUtils.isEmpty(value)) {
            return 0f;
        } else {
            try {
                return Float.parseFloat(value);
            } catch (Exception e) {
                return 0f;
            }
        }
    }

    /**
     * String转int
     *
     * @param value
     * @return
     */
    public static int convertToInt(String value) {
        // Empty, null, text such as "1.5", or a value outside int range all give 0, so 0 cannot be
        // told apart from a failed parse; convertToLong below does the same with long range.
        if (TextUtils.isEmpty(value)) {
            return 0;
        } else {
            try {
                return Integer.parseInt(value);
            } catch (Exception e) {
                return 0;
            }
        }
    }

    /**
     * String转long
     *
     * @param value
     * @return
     */
    public static long convertToLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0l;
        } else {
            try {
                return Long.parseLong(value);
            } catch (Exception e) {
                return 0l;
            }
        }
    }

    /**
     * 专门格式化价格
     *
     * @param price
     * @return
     */
    public static String priceFormart(Object price) {
        // Formats a Number without grouping and with at most nine fraction digits, using
        // DecimalFormat's default HALF_EVEN rounding and default-locale symbols: 2.50 gives "2.5".
        // A non-Number argument throws IllegalArgumentException.
        return new DecimalFormat("#.#########").format(price);
    }

    /**
     * 专门格式化价格
     * 要不要去掉银行分隔符？？？
     *
     * @param price
     * @return
     */
    public static String formatDot(String price) {
        try {
            // Parses through BigDecimal so no binary rounding enters, groups by threes and keeps
            // up to nine fraction digits: "1234567.5" gives "1,234,567.5". Unparsable input is
            // returned unchanged.
            return new DecimalFormat(",###.#########").format(new BigDecimal(price));
        } catch (Exception e) {
            e.printStackTrace();
            return price;
        }
    }

    /**
     * 专门格式化币值
     *
     * @param value
     * @return
     */
    public static String coinAmountFormat(String value) {
        // Keeps 2 to VALUE_PRECISION_8 fraction digits and cuts the rest with FLOOR: in an English
        // locale "1234.5" gives "1,234.50" and "0.123456789" gives "0.12345678".
        return amountFormat(value, 3, VALUE_PRECISION_8, 2, false);
    }

    /**
     * 专门格式化美元
     *
     * @param value
     * @return
     */
    public static String moneyAmountFormat(String value, int VALUE_PRECISION) {
        return amountFormat(value, 3, VALUE_PRECISION, 2, false);
    }

    /**
     * Exactly two fraction digits, truncated: "12.349" gives "12.34".
     */
    public static String moneyAmountFormat(String value) {
        return amountFormat(value, 3, 2, 2, false);
    }

    /**
     * 专门格式化币值，金额
     *
     * @param amount
     * @param groupingSize   分组大小
     * @param fraction
     * @param minFraction
     * @param intengerBaoliu true 向上取整，false 向下取整
     * @return
     */
    public static String amountFormat(String amount, int groupingSize, int fraction, int minFraction, boolean intengerBaoliu) {
        // Uses a default-locale DecimalFormat with the given grouping size and fraction range.
        // Null or empty input comes back as is, and unparsable input comes back unchanged because
        // the assignment never runs. A minFraction above fraction raises the maximum to match.
        try {
            if (amount != null && !amount.isEmpty()) {
                DecimalFormat df = new DecimalFormat();
                df.setMaximumFractionDigits(fraction);
                df.setMinimumFractionDigits(minFraction);
                df.setGroupingSize(groupingSize);
                // UP rounds away from zero and FLOOR toward negative infinity, so with false
                // "1.005" at two digits gives "1.00" but "-1.005" gives "-1.01".
                df.setRoundingMode(intengerBaoliu ? RoundingMode.UP : RoundingMode.FLOOR);
                amount = df.format(new BigDecimal(amount));
            }
        } catch (Exception e) {
            return amount;
        }
        return amount;
    }

    /**
     * 字符串截取
     *
     * @param value
     * @return
     */
    public static String stringSplitByDot(String value) {
        // Returns the part before the first dot; without a dot, indexOf gives -1 and substring
        // throws StringIndexOutOfBoundsException.
        return value.substring(0, value.indexOf("."));
    }

    /**
     * 截取字符串尾部0
     *
     * @param str
     * @return
     */
    public static String stripTrailingZeros(String str) {
        // Strips trailing fraction zeros from the first space-separated token and re-joins the
        // rest: "1.500 kg" gives "1.5 kg", "2.000" gives "2". Null or empty gives "". A first
        // token without a dot or without trailing zeros returns the original string, untrimmed.
        if (str == null || str.isEmpty()) {
            return "";
        }
        String[] arr = str.trim().split(" ");
        String temp = arr[0];
        int pointIndex = temp.indexOf(".");
        if (pointIndex < 0) {
            return str;
        }
        int len = temp.length() - 1;
        int newIndex = -1;
        // The scan stops at the first non-'0' from the end, and the dot itself stops it, so
        // newIndex is always set to at least pointIndex + 1.
        while (len >= pointIndex) {
            if (temp.charAt(len) != '0') {
                newIndex = len + 1;
                break;
            }
            len--;
        }
        if (newIndex == temp.length()) {
            return str;
        }
        // newIndex equal to pointIndex + 1 means only zeros followed the dot, so the dot is
        // dropped too.
        if (newIndex != pointIndex + 1) {
            temp = temp.substring(0, newIndex);
        } else {
            temp = temp.substring(0, pointIndex);
        }
        if (arr.length >= 2) {
            StringBuilder builder = new StringBuilder(temp);
            for (int i = 1; i < arr.length; i++) {
                builder.append(" ").append(arr[i]);
            }
            return builder.toString().trim();
        }
        return temp;
    }

    // 提供精确的加法运算。
    public static double add(double v1, double v2) {
        // Double.toString gives the shortest decimal for each double, so 0.1 + 0.2 yields 0.3, not
        // 0.30000000000000004. NaN or infinite input throws NumberFormatException.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * 提供精确的加法运算
     *
     * @param value1
     * @param value2
     * @param scale  保留的小数位数
     * @return
     */
    public static String add(String value1, String value2, int scale) {
        try {
            // Rounds the sum HALF_UP to scale places: "1.005" + "2" at 2 gives "3.01". The
            // negative-scale exception is caught below like a parse error, so both give "0".
            // toString can use exponent form, e.g. "1E-7" for 0.0000001 at scale 7.
            if (scale < 0) {
                throw new IllegalArgumentException(
                        "保留的小数位数必须大于零");
            }
            BigDecimal b1 = new BigDecimal(value1);
            BigDecimal b2 = new BigDecimal(value2);
            return b1.add(b2).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
        } catch (Exception e) {
            L.e(e.toString() + "StringUtils add(String v1, String v2, int scale)");
            return "0";
        }
    }

    public static String add(String value1, String value2) {
        // Keeps the larger input scale without rounding: "0.1" + "0.20" gives "0.30". Null or
        // invalid input gives "0".
        try {
            BigDecimal b1 = new BigDecimal(value1);
            BigDecimal b2 = new BigDecimal(value2);
            return b1.add(b2).toPlainString();
        } catch (Exception e) {
            L.e(e.toString() + "StringUtils add(String v1, String v2)");
            return "0";
        }
    }

    /**
     * 获取精度
     *
     * @param value
     * @param max
     * @param min
     * @return
     */
    public static String getPrecision(String value, String max, String min) {
        // Clamps value to [min, max], then truncates its fraction to as many places as min has via
        // round(String, int), which also drops trailing zeros. Example ("0.12345", "10", "0.01")
        // is in range, and min has 2 places, so "0.12". A zero, empty or unparsable min returns
        // value unchanged. sub gives "" for empty or invalid operands, which convertToFloat reads
        // as 0, so that bound counts as not exceeded.
        boolean a = convertToFloat(min) == 0;
        if (a) {
            return value;
        }
        //最大值判断
        boolean b = convertToFloat(sub(value, max)) > 0;
        if (b) {
            return max;
        }
        //最小值判断
        boolean c = convertToFloat(sub(min, value)) > 0;
        if (c) {
            return min;
        }
        //精度判断
        String[] split = min.split("\\.");
        // min "0.01" gives 2; "1" gives 0, which truncates value to an integer.
        int minScale = split.length > 1 ? split[1].length() : 0;
        if (value.contains(".")) {
            String[] split1 = value.split("\\.");
            int length = split1[1].length() - minScale;
            boolean flag = length > 0;
            if (flag) {
                value = round(value, minScale);
            }
        } else {
            return value;
        }
        return value;
    }

    /**
     * 获取精度
     *
     * @param value
     * @param max
     * @param min
     * @param precision 精度
     * @return
     */
    public static String getPrecision(String value, String max, String min, int precision) {
        // Builds the step with precision places (3 gives "0.001") and uses it when larger than
        // min, so precision can only coarsen the step: min "0.0001" with precision 2 continues
        // with "0.01". Precision 0 returns value unchanged.
        if (precision != 0) {
            String string = "0.";
            for (int i = 0; i < precision; i++) {
                if (i == precision - 1) {
                    string += "1";
                } else {
                    string += "0";
                }
            }
            String temp = min;
            boolean flag = convertToFloat(string) - convertToFloat(min) > 0;
            if (flag) {
                temp = string;
            }
            return getPrecision(value, max, temp);
        }
        return value;
    }

    /**
     * 获取有效位数
     *
     * @param value
     * @return
     */
    public static String getEffectiveNum(String value, int num) {
        // Keeps the leading fraction zeros plus two digits from the first nonzero one; num only
        // sets how many zeros (num + 1) are padded first. ("0.001234", 2) gives "0.0012", ("1.5",
        // 2) gives "1.50", ("3", 1) gives "3.0", since with no nonzero digit pos stays -1 and one
        // digit is kept.
        String s = "";
        for (int i = 0; i < num + 1; i++) {
            s += "0";
        }
        //自增0
        if (!value.contains(".")) {
            value = value + "." + s;
        } else {
            value = value + s;
        }
        //判断小数点后0的个数
        String[] split = value.split("\\.");
        int length = split[1].length();
        int i = 0;
        int pos = -1;
        while (i < length) {
            float a = convertToFloat(split[1].substring(i, i + 1));
            if (a == 0f) {
                i = i + 1;
            } else {
                pos = i;
                break;
            }
        }
        // For num of 0 or more, the padding guarantees the digit after the first nonzero one
        // exists, so pos + 2 stays within the fraction.
        return split[0] + "." + split[1].substring(0, pos + 2);
    }

    //相减
    public static double sub(double v1, double v2) {
        try {
            // Same conversion as add(double, double); NaN or infinite input is caught and gives 0.
            BigDecimal b1 = new BigDecimal(Double.toString(v1));
            BigDecimal b2 = new BigDecimal(Double.toString(v2));
            return b1.subtract(b2).doubleValue();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 提供精确的减法运算
     *
     * @param v1
     * @param v2
     * @param scale
     * @return
     */
    public static String sub(String v1, String v2, int scale) {
        try {
            // Empty operands give "", while a negative scale or unparsable text is caught and
            // gives "0"; otherwise the difference is rounded HALF_UP and printed without exponent.
            if (TextUtils.isEmpty(v1) || TextUtils.isEmpty(v2)) {
                return "";
            }
            if (scale < 0) {
                throw new IllegalArgumentException(
                        "保留的小数位数必须大于零");
            }
            BigDecimal b1 = new BigDecimal(v1);
            BigDecimal b2 = new BigDecimal(v2);
            return b1.subtract(b2).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception e) {
            L.e(e.toString() + "StringUtils sub(String v1, String v2, int scale");
            return "0";
        }
    }

    /**
     * 提供精确的减法运算
     *
     * @param v1
     * @param v2
     * @return
     */
    public static String sub(String v1, String v2) {
        try {
            // Exact difference without exponent; empty or unparsable operands give "".
            if (TextUtils.isEmpty(v1) || TextUtils.isEmpty(v2)) {
                return "";
            }
            BigDecimal b1 = new BigDecimal(v1);
            BigDecimal b2 = new BigDecimal(v2);
            return b1.subtract(b2).toPlainString();
        } catch (Exception e) {
            L.e(e.toString());
            return "";
        }
    }

    /*
    * 提供精确的乘法
    * */
    public static String mul(double v1, double v2) {
        // Double.toString adds ".0" to whole numbers and scales add up, so 0.1 * 3 gives "0.30"
        // with the zero kept. NaN or infinity throws.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).toPlainString();
    }

    /**
     * 提供精确的乘法运算
     *
     * @param value1
     * @param value2
     * @param scale
     * @return
     */
    public static String mul(String value1, String value2, int scale) {
        try {
            // Truncates the product to scale places, then drops trailing zeros: "1.999" * "1" at 2
            // gives "1.99", "2.50" * "2" gives "5". A negative scale or bad input gives "0.00".
            if (scale < 0) {
                throw new IllegalArgumentException(
                        "保留的小数位数必须大于零");
            }
            BigDecimal b1 = new BigDecimal(value1);
            BigDecimal b2 = new BigDecimal(value2);
            String plainString = b1.multiply(b2).setScale(scale, BigDecimal.ROUND_DOWN).toPlainString();
            if (plainString.indexOf(".") > 0) {
                plainString = plainString.replaceAll("0+?$", "");//去掉多余的0
                plainString = plainString.replaceAll("[.]$", "");//如最后一位是.则去掉
            }
            return plainString;
        } catch (Exception ex) {
            return "0.00";
        }

    }

    /**
     * 提供精确的乘法运算
     *
     * @param value1
     * @param value2
     * @return
     */
    public static String mul(String value1, String value2) {
        try {
            // Exact product with trailing zeros dropped: "0.5" * "4" gives "2". Bad input gives
            // "0.00".
            BigDecimal b1 = new BigDecimal(value1);
            BigDecimal b2 = new BigDecimal(value2);
            String plainString = b1.multiply(b2).toPlainString();
            if (plainString.indexOf(".") > 0) {
                plainString = plainString.replaceAll("0+?$", "");//去掉多余的0
                plainString = plainString.replaceAll("[.]$", "");//如最后一位是.则去掉
            }
            return plainString;
        } catch (Exception ex) {
            return "0.00";
        }
    }

    /*
    * 提供相对相除的精确计算
    * */
    public static double div(double v1, double v2, int scale) {
        // This check sits outside any try, so a negative scale throws to the caller.
        if (scale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Truncates to scale digits, as div(String, String, int) does: 1/3 at 2 gives 0.33.
        // Division by zero throws ArithmeticException.
        return b1.divide(b2, scale, BigDecimal.ROUND_DOWN).doubleValue();
    }

    public static String div(String v1, String v2, int scale) {
        // Truncates toward zero and keeps exactly scale places: ("10", "3", 2) gives "3.33",
        // ("-10", "3", 0) gives "-3". A zero divisor, bad input or a negative scale gives "".
        try {
            if (scale < 0) {
                throw new IllegalArgumentException("保留的小数位数必须大于零");
            }
            BigDecimal b1 = new BigDecimal(v1);
            BigDecimal b2 = new BigDecimal(v2);
            return b1.divide(b2, scale, BigDecimal.ROUND_DOWN).toPlainString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String kD(String value, int scale) {
        // Truncation to scale places by dividing by one, with the same "" fallback; it matches
        // scaleValue.
        return div(value, "1", scale);
    }

    public static String scaleValue(String value, int scale) {
        // Truncates value to scale places, keeping them: "1.23456" at 2 gives "1.23", "5" at 2
        // gives "5.00". Invalid input gives "".
        return div(value, "1", scale);
    }

    public static String div(String v1, String v2) {
        // Without a scale the quotient must be exact: ("1", "4") gives "0.25", while ("1", "3") or
        // a zero divisor throws ArithmeticException to the caller.
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.divide(b2).toPlainString();
    }

    /**
     * 提供精确的小数位四舍五入处理。
     *
     * @param v     需要四舍五入的小数
     * @param scale 小数点后保留几位
     * @return 四舍五入后的结果
     */
    public static double round(double v, int scale) {
        // Rounds the decimal text of v HALF_UP, so 2.675 gives 2.68 although its binary value is
        // slightly below 2.675. A negative scale throws.
        if (scale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        BigDecimal b = new BigDecimal(Double.toString(v));
        return b.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 按小数位数截断（直接舍去多余位数），并去掉尾部多余的0。
     *
     * @param v     需要处理的小数
     * @param scale 小数点后保留几位
     * @return 处理后的结果
     */
    public static String round(String v, int scale) {
        // A negative scale throws before the try, while unparsable text is returned unchanged.
        // ("1.2399", 2) gives "1.23", ("1.0001", 2) gives "1".
        if (scale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        try {
            BigDecimal b = new BigDecimal(v);
            String plainString = b.setScale(scale, BigDecimal.ROUND_DOWN).toPlainString();
            if (plainString.indexOf(".") > 0) {
                plainString = plainString.replaceAll("0+?$", "");//去掉多余的0
                plainString = plainString.replaceAll("[.]$", "");//如最后一位是.则去掉
            }
            return plainString;
        } catch (Exception e) {
            return v;
        }
    }

    /**
     * 提供精确的求余运算
     * scale 小数点后保留scale位
     *
     * @return
     */
    public static String remainder(String v1, String v2, int scale) {
        // The remainder takes the sign of v1: ("-7", "3", 2) gives "-1.00". Bad input or a zero
        // divisor throws to the caller.
        if (scale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.remainder(b2).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 比较大小
     *
     * @param v1
     * @param v2
     * @return boolean v1>v2
     */
    public static boolean compare(String v1, String v2) {
        // Compares by value, not scale, so "1.0" against "1" is false; bad input throws
        // NumberFormatException.
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.compareTo(b2) > 0;
    }

    public static int compareNum(String v1, String v2) {
        // Returns -1, 0 or 1, or -2 when either side cannot be parsed, so callers must test for -2
        // before reading a negative result as "less than".
        try {
            BigDecimal b1 = new BigDecimal(v1);
            BigDecimal b2 = new BigDecimal(v2);
            return b1.compareTo(b2);
        } catch (Exception e) {
            L.e(e.toString());
            return -2;
        }
    }

    /**
     * 复制
     *
     * @param context
     * @param text
     */
    public static void copy(Context context, String text) {
        android.content.ClipboardManager cm = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Stores a plain-text clip with no label, replacing the current primary clip.
        android.content.ClipData clipData = ClipData.newPlainText(null, text);
        cm.setPrimaryClip(clipData);
    }

    /**
     * 获取剪贴板内容
     *
     * @param context
     */
    public static String getCopy(Context context) {
        android.content.ClipboardManager cmb = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData data = cmb.getPrimaryClip();
        if (data != null && data.getItemCount() > 0) {
            CharSequence text = data.getItemAt(0).getText();
            // Only the first item is read; an empty clipboard or a first item without text, such
            // as a URI clip, gives null.
            return text == null ? null : text.toString();
        } else {
            return null;
        }
    }

    /**
     * Returns true if the sequence is null or has zero length.
     *
     * @return true if a is null or empty
     */
    public static boolean isEmpty(CharSequence a) {
        return !(a != null && a.length() > 0);
    }

    public static String replaceNameX(String name) {
        // Replaces only the first character: "abc" gives "*bc". Empty input throws
        // StringIndexOutOfBoundsException.
        String replaceFirstX = "*" + name.substring(1);
        return replaceFirstX;
    }

    public static String hideNo(String no, int pre, int las) {
        // Keeps the first pre and last las characters and puts one star per character between:
        // ("ABCDEFGH", 2, 2) gives "AB****GH". When pre + las reaches the length nothing is
        // masked; null or empty gives "".
        if (!TextUtils.isEmpty(no)) {
            int length = no.length();
            StringBuffer s = new StringBuffer();
            for (int i = 0; i < length; i++) {
                if (i >= pre && i < length - las) {
                    s.append("*");
                } else {
                    s.append(no.charAt(i));
                }
            }
            return s.toString();
        }
        return "";
    }

    /**
     * 科学计数数字处理 去掉多余的0
     *
     * @param a
     * @return
     */
    public static String getPrettyNumber(String a) {
        try {
            // Goes through a double, so double precision limits the digits kept, then drops
            // trailing zeros without exponent: "1.50E3" gives "1500", "0.000100" gives "0.0001".
            // Unparsable or NaN input gives "".
            return BigDecimal.valueOf(Double.parseDouble(a)).stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            L.e(e.toString());
            return "";
        }
    }

    /**
     * 验证手机号码
     *
     * @param mobiles
     * @return 是否为合法的手机号码
     */
    public static boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles))
            return false;
        // Accepts exactly 11 digits: a leading 1, a second and third digit from the listed sets,
        // then eight more; spaces, separators or a country prefix fail.
        String telRegex = "^((13[0-9])|(14[5679])|(15[0-35-9])|(16[56])|(17[0-9])|(18[0-9])|(19[189]))\\d{8}$";
        return mobiles.matches(telRegex);
    }

    // 手机号中间四位替换为****
    public static String settingphone(String phoneNum) {
        // Each run of 3+4+4 digits has its middle four replaced: "12345678901" gives
        // "123****8901". Text without such a run comes back unchanged.
        return phoneNum.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * 手机号加*号
     */
    public static String maskPhone(String phoneNumber, int showDigits) {
        try {
            if (TextUtils.isEmpty(phoneNumber)) {
                return "";
            }
            StringBuilder maskedNumberBuilder = new StringBuilder("****");
            // A showDigits of 0 or less, or not shorter than the number, falls back to 4. Four
            // stars then precede the last showDigits characters: ("12345678901", 3) gives
            // "****901", and "123" gives "****123".
            if (showDigits <= 0 || showDigits >= phoneNumber.length()) {
                showDigits = 4;
            }
            if (phoneNumber.length() <= showDigits) {
                maskedNumberBuilder.append(phoneNumber);
            } else {
                maskedNumberBuilder.append(phoneNumber.substring(phoneNumber.length() - showDigits));
            }
            return maskedNumberBuilder.toString();
        } catch (Exception ignore) {
        }
        return phoneNumber;
    }

    /**
     * 邮箱加*号
     */
    public static String maskEmail(String email, int showDigit) {
        try {
            if (TextUtils.isEmpty(email)) {
                return "";
            }
            StringBuilder maskedEmailBuilder = new StringBuilder("****");
            int emailAtIndex = email.indexOf("@");
            if (emailAtIndex > 0) {
                String name = email.substring(0, emailAtIndex);
                if (name.length() <= showDigit) {
                    maskedEmailBuilder.append(name);
                } else {
                    maskedEmailBuilder.append(name.substring(name.length() - showDigit));
                }
                maskedEmailBuilder.append(email.substring(emailAtIndex));
            } else {
                maskedEmailBuilder.append(email);
            }
            return maskedEmailBuilder.toString();
        } catch (Exception ignore) {
        }
        return email;
    }

    // 保留前三位和后四位，中间替换为****
    public static String settingPhoneOther(String phoneNum) {
        // The greedy middle group means any run of eight or more digits keeps only its first three
        // and last four: "123456789012" gives "123****9012"; shorter runs stay as they are.
        return phoneNum.replaceAll("(\\d{3})\\d+(\\d{4})", "$1****$2");
    }

    //邮箱加*号
    public static String settingemail(String email) {
        String str = email;
        int len = email.indexOf("@");
        if (len > 0) {
            String str1 = str.substring(0, len);
            String str2 = str.substring(len);
            if (str1.length() <= 3) {
                str = str1 + "****" + str2;
            } else {
                str = str.substring(0, 3) + "****" + str2;
            }
            return str;
        } else {
            return str;
        }
    }

    public static boolean checkPasswordFormat(String password) {
        Pattern p;
        Matcher m;
        // Allows only ASCII letters and digits, at least six. The lookahead needs a letter next to
        // a digit somewhere, which for such strings means at least one of each: "abc123" passes,
        // "abcdef" and "abc_12" fail. Null throws.
        String regString = "^(?=[a-zA-Z0-9]*(?:[a-zA-Z][0-9]|[0-9][a-zA-Z]))[a-zA-Z0-9]{6,}$";//正则
        p = Pattern.compile(regString);
        m = p.matcher(password);
        return m.matches();
    }


}
