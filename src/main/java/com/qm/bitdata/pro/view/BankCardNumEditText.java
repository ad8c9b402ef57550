/*
 * Reformats the field after every edit: afterTextChanged strips the spaces, puts one back before
 * every fourth remaining character, writes the result over the Editable and then moves the cursor
 * back behind as many non-space characters as it had before. The formatting flag keeps that
 * rewrite from running the watcher again.
 */
package com.qm.bitdata.pro.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Field for a bank card number that shows the digits in groups of four ("6222 0200 1234 5678").
 * getTextWithoutSpace returns the number without the spaces.
 */
public class BankCardNumEditText extends AppCompatEditText {

    /**
     * True only while afterTextChanged replaces the text. s.replace calls the same watcher again,
     * and without this flag it would format inside itself.
     */
    private boolean formatting;

    public BankCardNumEditText(Context context) {
        super(context);
        init();
    }

    public BankCardNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String formatted = format(s.toString());
                if (!formatted.equals(s.toString())) {
                    // Keep the cursor after the same number of digits it was after before.
                    int cursor = getSelectionEnd();
                    // getSelectionEnd can be -1 or past the end, so it is clamped to the text's
                    // bounds. Example: "62220" with the cursor at 5 gives 5 digits, and in "6222
                    // 0" that maps to position 6.
                    int digitsBeforeCursor = removeSpaces(s.subSequence(0, Math.max(0, Math.min(cursor, s.length()))).toString()).length();
                    formatting = true;
                    s.replace(0, s.length(), formatted);
                    formatting = false;
                    setSelection(positionAfterDigits(formatted, digitsBeforeCursor));
                }
            }
        });
    }

    public String getTextWithoutSpace() {
        return getText() == null ? "" : removeSpaces(getText().toString());
    }

    static String removeSpaces(String text) {
        return text.replace(" ", "");
    }

    /**
     * Only spaces are removed, so any other character is kept and counted. Example: "622202001"
     * becomes "6222 0200 1".
     */
    static String format(String text) {
        String digits = removeSpaces(text);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    /**
     * Returns the index just past the n-th non-space character. Zero or a negative count puts the
     * cursor at the start.
     */
    private static int positionAfterDigits(String formatted, int digits) {
        if (digits <= 0) {
            return 0;
        }
        int seen = 0;
        for (int i = 0; i < formatted.length(); i++) {
            if (formatted.charAt(i) != ' ') {
                seen++;
                if (seen == digits) {
                    return i + 1;
                }
            }
        }
        // Reached when the text has fewer non-space characters than requested, so the cursor goes
        // to the end.
        return formatted.length();
    }
}
