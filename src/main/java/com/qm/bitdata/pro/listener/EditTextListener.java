/*
 * Adapts TextWatcher so that a subclass writes only afterChange. The two earlier callbacks do
 * nothing, and afterTextChanged hands the edited Editable straight on to afterChange.
 */
package com.qm.bitdata.pro.listener;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher whose subclasses only handle the text after each change.
 */
public abstract class EditTextListener implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        afterChange(s);
    }

    public abstract void afterChange(Editable s);
}
