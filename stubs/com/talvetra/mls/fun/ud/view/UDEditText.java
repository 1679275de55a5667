// Stand-in for the maker's Lua UI framework (com.talvetra.mls; no registry serves it):
// com.talvetra.mls.fun.ud.view.UDEditText, the userdata over an EditText that Lua types into.
package com.talvetra.mls.fun.ud.view;

import android.widget.EditText;

import org.luaj.vm2.LuaValue;

public class UDEditText extends UDView<EditText> {
    public UDEditText(long L, LuaValue[] v) {
        super(L, v);
    }

    /** A plain single-line EditText on the page's context; subclasses adjust what it accepts. */
    @Override
    public EditText newView(LuaValue[] init) {
        EditText editText = new EditText(getContext());
        editText.setSingleLine(true);
        return editText;
    }
}
