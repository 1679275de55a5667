/*
 * Wraps a VoiceRecorder as Lua userdata. The pointer constructor creates a new recorder through
 * newUserdata. Each bound method fetches the recorder with getJavaUserdata and forwards the call,
 * converting Lua arguments to Java types first. Equality and string form delegate to the wrapped
 * recorder.
 */
package com.talvetra.voice.recorder.ud;

import com.talvetra.mls.annotation.CreatedByApt;

import ni.AnimationEndCallback;
import ui.JavaTypeConverter;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;

import lua.bridge.api.annotation.LuaBinding;

@LuaBinding
@CreatedByApt
public class VoiceRecorder_udwrapper extends LuaUserdata {

    /**
     * Used when Lua creates the object; newUserdata ignores init and always builds a fresh
     * recorder.
     */
    public VoiceRecorder_udwrapper(long pointer, LuaValue[] init) {
        super(pointer, init);
        javaUserdata = newUserdata(init);
    }

    /**
     * Wraps an object that already exists instead of creating a new recorder.
     */
    public VoiceRecorder_udwrapper(Globals g, Object userdata) {
        super(g, userdata);
    }

    @Override
    public VoiceRecorder getJavaUserdata() {
        return (VoiceRecorder) this.javaUserdata;
    }

    public Object newUserdata(LuaValue[] init) {
        return new VoiceRecorder();
    }

    @Override
    @LuaBinding
    public String toString() {
        // Delegates to the wrapped recorder, giving "null" if there is none.
        return String.valueOf(this.javaUserdata);
    }

    @Override
    @LuaBinding
    public boolean __onLuaEq(Object other) {
        // Lua's == comparison goes through equals.
        return this.equals(other);
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        } else if (other == this) {
            return true;
        } else {
            // The classes must match exactly. After that the wrapped objects are compared, so two
            // wrappers that both hold null are equal.
            if (other.getClass() != this.getClass()) return false;
            if (javaUserdata != null) return javaUserdata.equals(((LuaUserdata) other).getJavaUserdata());
            else return ((LuaUserdata) other).getJavaUserdata() == null;
        }
    }

    @LuaBinding
    public LuaValue[] cancelRecord(LuaValue[] args) {
        VoiceRecorder userdata = (VoiceRecorder) this.getJavaUserdata();
        userdata.cancelRecord();
        return null;
    }

    @LuaBinding
    public LuaValue[] maxDuration(LuaValue[] args) {
        // Lua numbers arrive as doubles, and the cast truncates toward zero, so 1500.9 becomes
        // 1500. A first argument is required.
        long duration = (long) args[0].toDouble();
        VoiceRecorder userdata = (VoiceRecorder) this.getJavaUserdata();
        userdata.maxDuration(duration);
        return null;
    }

    @LuaBinding
    public LuaValue[] minDuration(LuaValue[] args) {
        long duration = (long) args[0].toDouble();
        VoiceRecorder userdata = (VoiceRecorder) this.getJavaUserdata();
        userdata.minDuration(duration);
        return null;
    }

    @LuaBinding
    public LuaValue[] onDestroy(LuaValue[] args) {
        VoiceRecorder userdata = (VoiceRecorder) this.getJavaUserdata();
        userdata.onDestroy();
        return null;
    }

    @LuaBinding
    public LuaValue[] setOnRecordListener(LuaValue[] args) {
        // A missing or nil argument passes null to the recorder. Otherwise the Lua value is
        // converted to an AnimationEndCallback by the converter for these globals.
        AnimationEndCallback finish = null;
        if (args.length > 0 && !args[0].isNil())
            finish = JavaTypeConverter.fromGlobals(getGlobals()).toJava(args[0], AnimationEndCallback.class);
        VoiceRecorder userdata = (VoiceRecorder) this.getJavaUserdata();
        userdata.setOnRecordListener(finish);
        return null;
    }

    @LuaBinding
    public LuaValue[] startRecordAudio(LuaValue[] args) {
        VoiceRecorder userdata = (VoiceRecorder) this.getJavaUserdata();
        userdata.startRecordAudio();
        return null;
    }

    @LuaBinding
    public LuaValue[] stopRecord(LuaValue[] args) {
        VoiceRecorder userdata = (VoiceRecorder) this.getJavaUserdata();
        userdata.stopRecord();
        return null;
    }

    /**
     * Names of the methods exposed to Lua, one for each bound method above.
     */
    public static final String[] methods = new String[]{"minDuration", "maxDuration", "startRecordAudio", "setOnRecordListener", "stopRecord", "cancelRecord", "onDestroy"};
}
