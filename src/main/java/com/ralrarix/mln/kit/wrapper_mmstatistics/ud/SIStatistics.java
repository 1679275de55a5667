/*
 * Exposes statistics calls to Lua scripts as a singleton. click, normalExposure, recommendExposure
 * and task each read strings from a Lua params table, fill a new event object with page, action,
 * ids and extra args, and call f() on it only after every field is set. pvEnter and pvExit store
 * the params table in pageTable and share one lazily created StatisticsPageHelper in pageHelper;
 * pvExit clears it, so the next pvEnter builds a fresh one. getStringArg and addArgs both turn
 * numbers into their string form and booleans into "1" or "0", and send every other value type to
 * reportTypeMismatch.
 */
package com.ralrarix.mln.kit.wrapper_mmstatistics.ud;

import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;
import com.talvetra.mls.fun.lt.SINavigator;

import app.bridge.lua.kit.statistics.helper.StatisticsPageHelper;
import e.a.a.g.a;
import e.a.a.g.b;
import e.a.a.g.d;
import e.a.a.g.f;
import e.a.a.g.h_2;
import com.talvetra.mls.LuaPage;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;

@LuaClass
@MLN(type = MLN.Type.Singleton)
public class SIStatistics extends SINavigator {

    /**
     * Page url from the constructor, used only as the prefix of report strings.
     */
    public String pageUrl;

    /**
     * Created on first pvEnter or pvExit, set back to null by pvExit and by the wrapper's
     * __onLuaGc.
     */
    public f.b pageHelper;
    /**
     * Last params table passed to pvEnter or pvExit, replaced on every call even when a helper
     * already exists.
     */
    public LuaTable pageTable;

    /**
     * Init values are ignored. pageUrl stays null unless g.n is a LuaPage, and anything thrown while
     * reading it is swallowed, so reports then print "url: null".
     */
    public SIStatistics(Globals g, LuaValue[] init) {
        super(g);
        try {
            Object cfg = g.n;
            if (cfg instanceof LuaPage) {
                pageUrl = ((LuaPage) cfg).url;
            }
        } catch (Throwable throwable) {}
    }

    public final void reportNullParam(String methodName) {
        // For example, a nil table passed to click gives "url: null, action: click, param table
        // can't be null." when no url was found.
        String report = String.format("url: %s, action: %s, param table can't be null.", pageUrl, methodName);
    }

    public final void reportTypeMismatch(String key, LuaValue value) {
        // The type shown is the Java class of the Lua value, so a nested table reports
        // org.luaj.vm2.LuaTable.
        String report = String.format("url: %s, key: %s, value: %s -> type %s is mismatching.", pageUrl, key, value, value.getClass().getCanonicalName());
    }

    public final b addArgs(b builder, LuaValue args) {
        // A missing "args" entry arrives as Lua nil rather than Java null, so it fails isTable and
        // is reported as a mismatch on "args".
        if (args == null) return builder;
        if (!args.isTable()) {
            reportTypeMismatch("args", args);
            return builder;
        }

        // keys[i] pairs with values[i] across the two arrays taken from the same entry snapshot.
        LuaTable.Entrys argumentsTable = args.toLuaTable().u();
        LuaValue[] keys = argumentsTable.c();
        LuaValue[] values = argumentsTable.f();
        int size = keys.length;
        if (size == 0) return builder;

        String key;
        LuaValue value;
        for (int i = 0; i < size; i++) {
            key = keys[i].toJavaString();
            value = values[i];
            // For example, {count=2, vip=false, extra={}} puts count as "2" and vip as "0", and
            // reports extra.
            if (value.isString() || value.isNumber()) {
                // An entry whose key converts to null is skipped without any report.
                if (key != null) builder.k.put(key, value.toJavaString());
            } else if (value.isBoolean()) {
                if (key != null) builder.k.put(key, value.toBoolean() ? "1" : "0");
            } else {
                reportTypeMismatch(key, value);
            }
        }
        return builder;
    }

    public final String getStringArg(LuaTable params, String key) {
        if (params == null) return "";

        // A missing key yields Lua nil, which falls to the last branch: "" is returned and, unless
        // the key is "logid", a mismatch is reported.
        LuaValue value = params.get(key);
        if (value.isString() || value.isNumber()) {
            return value.toJavaString();
        } else if (value.isBoolean()) {
            return value.toBoolean() ? "1" : "0";
        } else {
            if (!"logid".equals(key)) reportTypeMismatch(key, value);
            return "";
        }
    }

    @LuaBridge
    public void click(LuaTable params) {
        if (params == null) {
            reportNullParam("click");
            return;
        }
        // Passing this object to addArgs requires a to be a subtype of b.
        a click = new a(null);
        // Page and action are each wrapped with two and one null extra arguments respectively, the
        // same way in every event method.
        click.d(new b.b_2(getStringArg(params, "page"), null, null));
        click.a(new b.a(getStringArg(params, "action"), null));
        // A missing logid leaves p as "" without a report, because getStringArg exempts that key.
        click.p = getStringArg(params, "logid");
        click.l = getStringArg(params, "require_id");
        addArgs(click, params.get("args"));
        click.f();
    }

    @LuaBridge
    public void normalExposure(LuaTable params) {
        if (params == null) {
            reportNullParam("normalExposure");
            return;
        }
        // Same steps as click apart from the event type; only the d.c value separates this from
        // recommendExposure.
        d normalExposure = new d(d.c.Normal, null);
        normalExposure.d(new b.b_2(getStringArg(params, "page"), null, null));
        normalExposure.a(new b.a(getStringArg(params, "action"), null));
        normalExposure.p = getStringArg(params, "logid");
        normalExposure.l = getStringArg(params, "require_id");
        addArgs(normalExposure, params.get("args"));
        normalExposure.f();
    }

    @LuaBridge
    public void recommendExposure(LuaTable params) {
        if (params == null) {
            reportNullParam("recommendExposure");
            return;
        }
        d recommendExposure = new d(d.c.Recommend, null);
        recommendExposure.d(new b.b_2(getStringArg(params, "page"), null, null));
        recommendExposure.a(new b.a(getStringArg(params, "action"), null));
        recommendExposure.p = getStringArg(params, "logid");
        recommendExposure.l = getStringArg(params, "require_id");
        addArgs(recommendExposure, params.get("args"));
        recommendExposure.f();
    }

    @LuaBridge
    public void clearRecommendExposure(String action){
    }

    @LuaBridge
    public void pvEnter(LuaTable params) {
        if (params == null) {
            reportNullParam("pvEnter");
            return;
        }
        pageTable = params;
        // The helper is built around this instance, and pvExit will discard it.
        if (pageHelper == null) pageHelper = new StatisticsPageHelper(this);

        f.b helper = pageHelper;
        // The Enter event is created only when the helper's d() returns non-null.
        if (helper.d() != null) {
            f enterEvent = new f(f.c.Enter, null);
            enterEvent.h(helper);
            enterEvent.f();
        }
        // The extra call runs only if the helper is a d.b and the static flag c_3 is set.
        if (helper instanceof d.b) {
            e.a.a.b statistics = e.a.a.b.w;
            if (e.a.a.b.c_3) {
                statistics.c(((d.b) helper).a());
            }
        }
    }

    @LuaBridge
    public void pvExit(LuaTable params) {
        if (params == null) {
            reportNullParam("pvExit");
            return;
        }
        pageTable = params;
        // Calling pvExit without an earlier pvEnter still creates a helper so the Exit event can
        // be built.
        if (pageHelper == null) pageHelper = new StatisticsPageHelper(this);

        f.b helper = pageHelper;
        if (helper.d() != null) {
            f exitEvent = new f(f.c.Exit, null);
            exitEvent.h(helper);
            exitEvent.f();
        }
        e.a.a.b statistics = e.a.a.b.w;
        if (e.a.a.b.c_3) {
            statistics.b();
        }
        // Clearing the helper ties its lifetime to one enter/exit pair.
        pageHelper = null;
    }

    @LuaBridge
    public void task(LuaTable params) {
        if (params == null) {
            reportNullParam("task");
            return;
        }
        h_2 event = new h_2(null);
        event.d(new b.b_2(getStringArg(params, "page"), null, null));
        event.a(new b.a(getStringArg(params, "action"), null));
        event.l = getStringArg(params, "require_id");
        // Here p carries "type" rather than logid, so a missing type or status is reported as a
        // mismatch.
        event.p = getStringArg(params, "type");
        event.q = getStringArg(params, "status");
        addArgs(event, params.get("args"));
        event.f();
    }

    @LuaBridge
    public void produce(LuaTable params) {
    }

    @LuaBridge
    public void play(LuaTable params) {
    }

    @LuaBridge
    public void uploadLog() {
        // Both static flags must be true.
        if (e.a.a.b.a_4 && e.a.a.b.c_3) {
            e.a.a.a.a.m.b();
        }
    }

    @LuaBridge
    public void setUploadInterval(int second, String taskName) {
        // The seconds value goes through unchanged to e.a.a.b.w.c.
        e.a.a.b.w.c(second);
    }
}
