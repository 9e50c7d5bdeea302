/*
 * Removes whitespace and surrogate characters from an EditText's text after each edit, then keeps
 * the cursor inside the shortened text. Only afterTextChanged does any work.
 */
package com.drabefen.fastmeetingcloud.model;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Drops white space and emoji (characters outside the basic plane) from what is typed into the
 * field.
 */
public class DropTextWatcher implements TextWatcher {
    private final EditText editText;

    public DropTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The loop runs from the end so that deleting index i does not shift the indexes still to
        // be checked. A surrogate pair is removed as two single deletions.
        for (int i = s.length() - 1; i >= 0; i--) {
            char c = s.charAt(i);
            if (Character.isWhitespace(c) || Character.isSurrogate(c)) {
                s.delete(i, i + 1);
            }
        }
        // After removals the selection can point past the new end, so it is clamped to the length.
        if (editText.getSelectionEnd() > s.length()) {
            editText.setSelection(s.length());
        }
    }
}
