/*
 * Converts values between Java and a LuaJ runtime using two class-keyed registries:
 * wrapperFactories turns Java objects into Lua userdata, and converters turns Lua values back into
 * Java objects. Both lookups try the exact class first, then whatever is registered under Map or
 * List, and give Nil or null when nothing matches. Plain values such as booleans, numbers and
 * strings go through the static toLuaValue instead, and fromGlobals finds a script's instance from
 * its Globals.
 */
package ui;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.lifecycle3.VarargsCallback;
import app.lifecycle3.ResourceOwner;
import app.lifecycle3.ResourceHolder;
import app.lifecycle3.ResourceGuard;
import app.lifecycle3.VarargsCallbackConverter;
import app.lifecycle3.ResourceOwnerConverter;
import app.lifecycle3.ResourceHolderConverter;
import app.lifecycle3.ResourceGuardConverter;

import ni.AnimationEndCallback;
import ni.CommentPanelController;

import holder.ActivityHolder;
import viewhost.UdViewHost;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaNumber;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;

public final class JavaTypeConverter {
    /**
     * Keyed by the exact runtime class of the Java object, this map starts empty, so wrap yields
     * Nil for every type until registerWrapper adds a factory.
     */
    public final HashMap wrapperFactories = new HashMap(20);
    /**
     * Keyed by the requested Java type, this map is preloaded with five entries by the
     * constructor; registering a class again replaces its converter.
     */
    public final HashMap converters = new HashMap(20);

    public JavaTypeConverter() {
        this.converters.put(VarargsCallback.class, VarargsCallbackConverter.INSTANCE);
        this.converters.put(ResourceOwner.class, ResourceOwnerConverter.INSTANCE);
        this.converters.put(ResourceHolder.class, ResourceHolderConverter.INSTANCE);
        this.converters.put(ResourceGuard.class, ResourceGuardConverter.INSTANCE);
        this.converters.put(AnimationEndCallback.class, CommentPanelController.ANIMATION_END_CALLBACK_CONVERTER);
    }

    public static JavaTypeConverter fromGlobals(Globals globals) {
        ActivityHolder javaGlobals = (ActivityHolder) globals.getJavaUserdata();
        // Returns null when the globals hold no Java userdata; a userdata of another type throws
        // ClassCastException.
        return javaGlobals != null ? javaGlobals.typeConverter : null;
    }

    public static LuaValue toLuaValue(Object obj) {
        // obj must be non-null; each Number becomes a double, so a Long of 2^53 + 1 comes out as
        // 2^53, a Character becomes its code ('A' gives 65), and unsupported types return null,
        // not Nil.
        Class cls = obj.getClass();
        if (cls == Boolean.class) {
            return ((Boolean) obj).booleanValue() ? LuaValue.True() : LuaValue.False();
        }
        if (Number.class.isAssignableFrom(cls)) {
            return LuaNumber.valueOf(((Number) obj).doubleValue());
        }
        if (cls == Character.class) {
            return LuaNumber.valueOf(((Character) obj).charValue());
        }
        if (cls == String.class) {
            return LuaString.valueOf(obj.toString());
        }
        return null;
    }

    public final synchronized void registerWrapper(Class cls, LangStatusStore langStatusStore) {
        this.wrapperFactories.put(cls, langStatusStore);
    }

    // Wraps instances of cls in the userdata class registered for it
    public final synchronized void registerDefaultWrapper(Class cls) {
        // With no userdata class listed for cls, the wrapper is left without a constructor and
        // each later wrap of that type throws RuntimeException.
        registerWrapper(cls, new UserdataWrapper(LocaleUtils.USERDATA_CLASSES.get(cls)));
    }

    public final synchronized void registerConverter(Class cls, EditProcess editProcess) {
        this.converters.put(cls, editProcess);
    }

    public final LuaValue wrap(Globals globals, Object obj) {
        if (obj == null) {
            return LuaValue.Nil();
        }
        if (obj instanceof LuaValue) {
            return (LuaValue) obj;
        }
        // View hosts already own a userdata, which is returned instead of a new one.
        if (obj instanceof UdViewHost) {
            return ((UdViewHost) obj).getUserdata();
        }
        HashMap hashMap = this.wrapperFactories;
        LangStatusStore langStatusStore = (LangStatusStore) hashMap.get(obj.getClass());
        // Subtypes fall back to the Map or List entry: an ArrayList with only List registered
        // misses the exact lookup and goes to the List factory.
        if (langStatusStore == null) {
            if (obj instanceof Map) {
                langStatusStore = (LangStatusStore) hashMap.get(Map.class);
            } else if (obj instanceof List) {
                langStatusStore = (LangStatusStore) hashMap.get(List.class);
            }
        }
        if (langStatusStore != null) {
            LuaValue newUserdata = langStatusStore.newUserdata(globals, obj);
            return newUserdata;
        }
        return LuaValue.Nil();
    }

    public final <T> T toJava(LuaValue luaValue, Class<T> cls) {
        // Lua-typed targets get the value unchanged; the cast is unchecked, so a mismatch fails
        // only where the caller uses the result.
        if (LuaValue.class.isAssignableFrom(cls)) {
            return (T) luaValue;
        }
        HashMap hashMap = this.converters;
        EditProcess editProcess = (EditProcess) hashMap.get(cls);
        if (editProcess == null) {
            // The fallback tests the requested type, so asking for HashMap.class uses the Map
            // converter.
            if (Map.class.isAssignableFrom(cls)) {
                editProcess = (EditProcess) hashMap.get(Map.class);
            } else if (List.class.isAssignableFrom(cls)) {
                editProcess = (EditProcess) hashMap.get(List.class);
            }
        }
        if (editProcess != null) {
            return (T) editProcess.unwrap(luaValue);
        }
        // No converter: fall back to the Java object held by the userdata
        if (luaValue.isUserdata()) {
            Object userdata = luaValue.toUserdata().getJavaUserdata();
            // Gives null rather than throwing when the held object is not of the requested type.
            if (cls.isInstance(userdata)) {
                return (T) userdata;
            }
        }
        return null;
    }

    public static final class UserdataUnwrapper implements EditProcess {
        @Override
        public final Object unwrap(LuaValue luaValue) {
            // Captures the Java object before destroying the userdata, so each call consumes its
            // Lua value; input that is not userdata throws ClassCastException.
            LuaUserdata luaUserdata = (LuaUserdata) luaValue;
            Object obj = luaUserdata.getJavaUserdata();
            luaUserdata.destroy();
            return obj;
        }
    }

    public static final class UserdataWrapper implements LangStatusStore {
        public final Constructor<? extends LuaUserdata> constructor;

        public UserdataWrapper(Class<? extends LuaUserdata> cls) {
            Constructor<? extends LuaUserdata> found = null;
            try {
                // Looks up the public (Globals, Object) constructor once; if it is absent, the
                // error is only printed and constructor stays null.
                found = cls.getConstructor(Globals.class, Object.class);
            } catch (Throwable th) {
                th.printStackTrace();
            }
            this.constructor = found;
        }

        @Override
        public final LuaValue newUserdata(Globals globals, Object obj) {
            try {
                return (LuaUserdata) this.constructor.newInstance(globals, obj);
            } catch (Throwable th) {
                // Any reflection failure, including an exception thrown inside the constructor, is
                // rethrown unchecked.
                throw new RuntimeException(th);
            }
        }
    }
}
