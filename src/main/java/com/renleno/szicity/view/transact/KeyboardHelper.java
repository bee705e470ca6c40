/*
 * Drives an on-screen KeyboardView that types into registered EditText fields in place of the
 * system soft keyboard. addEditText registers a field, suppresses the system keyboard for it and
 * attaches a KeyboardTouchListener. That listener, on touch, sets currentEditText and picks the
 * letter or symbol layout. Key presses then reach actionListener, which edits the current field's
 * text at its cursor. onKey reads currentEditText, which only the touch listener sets, so a
 * registered field must be touched before keys are handled.
 */
package com.renleno.szicity.view.transact;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.renleno.szicity.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class KeyboardHelper {
    /**
     * True while the letter keys show upper case; toggleShift flips it together with the key
     * labels and codes, so the two stay in step.
     */
    private boolean shifted = false;
    /**
     * Registered fields; KeyboardTouchListener scans this list to find which one was touched.
     */
    ArrayList editTexts;
    EditText currentEditText;
    KeyboardView keyboardView;
    Keyboard qwertyKeyboard, symbolKeyboard;
    /**
     * Written by KeyboardTouchListener on each touch, together with numericMode.
     */
    boolean keyboardVisible;
    boolean numericMode = false;
    private Context context;

    /**
     * Builds both layouts from XML resources, starts on the letter layout and routes all key
     * events to actionListener.
     */
    public KeyboardHelper(Context context, KeyboardView keyboardView) {
        this.context = context;
        editTexts = new ArrayList();
        qwertyKeyboard = new Keyboard(context, R.xml.qwerty);
        symbolKeyboard = new Keyboard(context, R.xml.symbols);
        this.keyboardView = keyboardView;
        this.keyboardView.setKeyboard(qwertyKeyboard);
        this.keyboardView.setEnabled(true);
        this.keyboardView.setPreviewEnabled(true);
        this.keyboardView.setOnKeyboardActionListener(actionListener);
    }

    /**
     * Case-insensitive check: the label matches when its lowercase form occurs in the a–z string.
     */
    private boolean isLetter(String character) {
        String s = "abcdefghijklmnopqrstuvwxyz";
        return (s.indexOf(character.toLowerCase())) > -1;
    }

    // Switches the letter keys between lower and upper case
    final void toggleShift() {
        // Only the letter layout is changed; the symbol layout keeps its keys as they are.
        List<Keyboard.Key> keys = qwertyKeyboard.getKeys();
        if (shifted) {
            shifted = false;
            for (Keyboard.Key k : keys) {
                if (k.label != null && isLetter(k.label.toString())) {
                    k.label = k.label.toString().toLowerCase();
                    // ASCII upper and lower case letters differ by 32, e.g. 'A' 65 + 32 = 97 'a',
                    // so the code a key sends follows its new label.
                    k.codes[0] += 32;
                }
            }
        } else {
            shifted = true;
            for (Keyboard.Key k : keys) {
                if (k.label != null && isLetter(k.label.toString())) {
                    k.label = k.label.toString().toUpperCase();
                    k.codes[0] -= 32;
                }
            }
        }
    }

    /**
     * Only onKey acts; the other callbacks are empty.
     */
    private KeyboardView.OnKeyboardActionListener actionListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void swipeUp() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            Editable editable = currentEditText.getText();
            // The cursor is taken as the selection end, so with a range selected, typing or
            // deleting happens at its end and the range itself is left in place.
            int start = currentEditText.getSelectionEnd();
            // Cancel and done keys do nothing here.
            if (primaryCode == Keyboard.KEYCODE_CANCEL) {
            } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
                if (editable != null && editable.length() > 0) {
                    if (start > 0) {
                        // Removes the one character before the cursor; at position 0 nothing is
                        // deleted.
                        editable.delete(start - 1, start);
                    }
                }
            } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
                toggleShift();
            } else if (primaryCode == Keyboard.KEYCODE_DONE) {
            } else if (primaryCode == 57419) { //left arrow
                if (start > 0) {
                    // Moves the cursor one place left, collapsing any selection, and stops at 0.
                    currentEditText.setSelection(start - 1);
                }
            } else if (primaryCode == 57421) { //right arrow
                // Bounded by the text length so the cursor cannot pass the end.
                if (start < currentEditText.length()) {
                    currentEditText.setSelection(start + 1);
                }
            } else {
                // Any other code is inserted as the single char with that value, e.g. 97 gives
                // "a", or 65 after shift gives "A".
                editable.insert(start, Character.toString((char) primaryCode));
            }
        }
    };


    /**
     * Registers the field, turns off the system keyboard for it, then attaches the touch listener
     * that makes it the typing target.
     */
    public void addEditText(EditText editText) {
        editTexts.add(editText);
        disableSystemKeyboard(editText);
        editText.setOnTouchListener(new KeyboardTouchListener(this));
    }

    public void setKeyboardVisible(boolean b) {
        if (b) {
            keyboardView.setVisibility(View.VISIBLE);
        } else {
            keyboardView.setVisibility(View.GONE);
        }
    }

    /**
     * Registers each field in array order through addEditText.
     */
    public void addEditTexts(EditText[] editTexts) {
        for (int i = 0; i < editTexts.length; i++) {
            addEditText(editTexts[i]);
        }
    }

    public boolean isKeyboardVisible() {
        return keyboardView.getVisibility() == View.VISIBLE;
    }

    // Keeps the system soft keyboard from showing when the EditText gets focus
    public void disableSystemKeyboard(EditText aEditText) {
        ((Activity) context).getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The method name depends on the API level: 16 and up use setShowSoftInputOnFocus, 14–15
        // setSoftInputShownOnFocus, and lower levels have neither and fall back to TYPE_NULL.
        String methodName = null;
        if (Build.VERSION.SDK_INT >= 16) {
            methodName = "setShowSoftInputOnFocus";
        } else if (Build.VERSION.SDK_INT >= 14) {
            methodName = "setSoftInputShownOnFocus";
        }

        if (methodName == null) {
            // TYPE_NULL is neither number nor phone, so the touch listener gives such fields the
            // letter layout.
            aEditText.setInputType(InputType.TYPE_NULL);
        } else {
            Class cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                // Looked up by name at run time, so the call needs no method that is absent at a
                // given API level.
                setShowSoftInputOnFocus = cls.getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(aEditText, false);
            } catch (NoSuchMethodException e) {
                // Only a missing method falls back to TYPE_NULL; the other failures just print the
                // trace and leave the input type unchanged.
                aEditText.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }
}
