/*
 * On touching a registered field, makes it the KeyboardHelper's current target, shows the
 * keyboard, and picks the symbol layout for number or phone input types, otherwise the letter
 * layout.
 */
package com.renleno.szicity.view.transact;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

    class KeyboardTouchListener implements
            View.OnTouchListener {
        final KeyboardHelper keyboardOwner;
        KeyboardTouchListener(KeyboardHelper keyboardOwner) {
            this.keyboardOwner = keyboardOwner;
        }
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // An unregistered view leaves currentEditText at its previous value.
            for (int i = 0; i < keyboardOwner.editTexts.size(); i++) {
                if (v == keyboardOwner.editTexts.get(i)) {
                    keyboardOwner.currentEditText = (EditText) keyboardOwner.editTexts.get(i);
                }
            }
            keyboardOwner.setKeyboardVisible(true);
            keyboardOwner.keyboardVisible = true;
            // The whole input type is compared with ==, so a number type with flags, such as
            // 0x2002 for decimal numbers, is not 2 and gets the letter layout.
            if (keyboardOwner.currentEditText.getInputType() == InputType.TYPE_CLASS_NUMBER
                    || keyboardOwner.currentEditText.getInputType() == InputType.TYPE_CLASS_PHONE) {
                keyboardOwner.numericMode = true;
                keyboardOwner.keyboardVisible = false;
                keyboardOwner.keyboardView.setKeyboard(keyboardOwner.symbolKeyboard);
            } else {
                keyboardOwner.numericMode = false;
                keyboardOwner.keyboardView.setKeyboard(keyboardOwner.qwertyKeyboard);
            }
            // Returning false lets the EditText handle the touch too, so it still takes focus and
            // places the cursor.
            return false;
        }

}
