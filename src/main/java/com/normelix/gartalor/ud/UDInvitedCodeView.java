/*
 * Lua-bound edit text widget for entering invite codes. It builds the base edit text through the
 * superclass and hides the cursor. It then installs a key listener that limits typed characters to
 * ASCII letters and digits while keeping a plain text input type.
 */
package com.normelix.gartalor.ud;

import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

import com.talvetra.mls.annotation.MLN;
import com.talvetra.mls.fun.ud.view.UDEditText;

import org.luaj.vm2.LuaValue;

import lua.bridge.api.annotation.LuaBinding;

@MLN
@LuaBinding
public class UDInvitedCodeView extends UDEditText {

    /**
     * 构造
     */
    @LuaBinding
    public UDInvitedCodeView(long javaUserdata, LuaValue[] varargs) {
        super(javaUserdata, varargs);
    }

    @Override
    public EditText newView(LuaValue[] varargs) {
        EditText editText = super.newView(varargs);
        editText.setCursorVisible(false);
        // Invite codes only accept ASCII letters and digits
        editText.setKeyListener(new DigitsKeyListener() {
            @Override
            public char[] getAcceptedChars() {
                return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
            }


            // DigitsKeyListener normally reports a numeric input type, which would bring up a
            // number pad with no letter keys; overriding it keeps a text keyboard.
            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT;
            }

        });

        return editText;
    }
}
