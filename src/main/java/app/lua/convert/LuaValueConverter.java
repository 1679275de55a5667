/*
 * Converts values in both directions between Java objects and Lua values. Java booleans, numbers,
 * characters and strings go through JavaTypeConverter, and other objects become userdata. Lua
 * values are unpacked by type code, and tables are turned into a HashMap or an ArrayList, with
 * toJavaObject applied to each element so nested tables convert too.
 */
package app.lua.convert;

import com.talvetra.mls.fun.ud.view.UDView;

import java.util.ArrayList;
import java.util.HashMap;

import app.lua.UserdataProvider;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;

import ui.JavaTypeConverter;

public final class LuaValueConverter {

    public static LuaValue toLuaValue(Globals globals, Object androidObject) {
        LuaValue luaValue = null;

        if (androidObject instanceof Boolean
                || androidObject instanceof Number
                || androidObject instanceof Character
                || androidObject instanceof String) {
            luaValue = JavaTypeConverter.toLuaValue(androidObject);
        }

        // Reached when the object is not a primitive or string, or when the primitive conversion
        // returned null. A UserdataProvider hands back its own userdata instead of being wrapped
        // again.
        if (luaValue == null && androidObject instanceof UserdataProvider) {
            return ((UserdataProvider) androidObject).getUserdata();
        }

        JavaTypeConverter typeConverter = JavaTypeConverter.fromGlobals(globals);
        // Falls back to wrapping with the converter bound to these globals. If no converter is
        // bound, null is returned.
        if (luaValue == null && typeConverter != null) {
            return typeConverter.wrap(globals, androidObject);
        }

        return luaValue;
    }

    public static ArrayList toList(LuaTable luaTable) {
        ArrayList arrayList = new ArrayList();
        // Only the value of each pair is kept, in traversal order, and keys are dropped. If
        // traversal cannot start, the list comes back empty and the table is neither ended nor
        // destroyed.
        if (!luaTable.startTraverseTable()) {
            return arrayList;
        }
        while (true) {
            LuaValue[] values1 = luaTable.next();
            if (values1 != null) {
                arrayList.add(toJavaObject(values1[1]));
            } else {
                // Traversal is ended before destroy is called, and both happen only after next()
                // has returned every pair.
                luaTable.endTraverseTable();
                luaTable.destroy();
                return arrayList;
            }
        }
    }

    public static Object toJavaObject(LuaValue luaObject) {
        if (luaObject == null || luaObject.isNil()) {
            return null;
        }
        if (luaObject instanceof UDView) {
            return luaObject;
        }
        // Type codes handled here are 1 boolean, 2 and 7 userdata, 3 number, 4 string and 5 table.
        // Any other type is returned as the LuaValue itself.
        int type = luaObject.type();
        if (type == 1) {
            return luaObject.toBoolean();
        }
        if (type == 2 || type == 7) {
            LuaUserdata userdata = luaObject.toUserdata();
            Object javaUserdata = userdata.getJavaUserdata();
            return JavaTypeConverter.fromGlobals(userdata.getGlobals()).toJava(userdata, javaUserdata != null ? javaUserdata.getClass() : null);
        }
        if (type != 3) {
            return type != 4 ? type != 5 ? luaObject : toMap(luaObject.toLuaTable()) : luaObject.toJavaString();
        }
        // Numbers are narrowed to the smallest exact fit. 3.0 becomes Integer 3. 3e10 saturates
        // the int cast and fails the check, but survives the long cast as Long 30000000000. 2.5
        // stays a Double.
        double number = luaObject.toDouble();
        int i = (int) number;
        if (number == ((double) i)) {
            return i;
        }
        long j = (long) number;
        if (number == ((double) j)) {
            return j;
        }
        return number;
    }

    public static HashMap toMap(LuaTable luaTable) {
        HashMap hashMap = new HashMap();
        if (!luaTable.startTraverseTable()) {
            return hashMap;
        }
        while (true) {
            LuaValue[] values1 = luaTable.next();
            if (values1 != null) {
                // Keys are converted like values, so a Lua key 1.0 becomes Integer 1. A later key
                // that converts equal to an earlier one replaces its entry.
                hashMap.put(toJavaObject(values1[0]), toJavaObject(values1[1]));
            } else {
                luaTable.endTraverseTable();
                luaTable.destroy();
                return hashMap;
            }
        }
    }
}
