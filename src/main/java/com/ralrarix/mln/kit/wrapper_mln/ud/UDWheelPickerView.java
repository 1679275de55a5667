/*
 * Lua userdata over LuaWheelPickerView, a scrolling wheel of text rows. The constructor applies
 * default appearance and 20 placeholder labels, then attaches a WheelChangeListener and an adapter
 * built from labels. setDataList rebuilds labels from a Lua array and refills the adapter's data.
 * selectedItemRow converts between Lua's 1-based rows and the picker's 0-based positions. The
 * remaining setters forward single arguments to the view, converting dp and sp sizes to pixels.
 */
package com.ralrarix.mln.kit.wrapper_mln.ud;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import com.galravan.mdlog.MDLog;
import com.talvetra.mls.annotation.MLN;
import com.talvetra.mls.fun.ud.UDArray;
import com.talvetra.mls.fun.ud.UDColor;
import com.talvetra.mls.fun.ud.view.UDView;
import com.ralrarix.mln.kit.wrapper_fundamental.view.WheelPicker;
import com.ralrarix.mln.kit.wrapper_mln.view.LuaWheelPickerView;

import core.kit.base.app.bridge.wheel.WheelChangeListener;
import dimen.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaValue;

import lua.bridge.api.annotation.LuaBinding;

@LuaBinding
@MLN
public class UDWheelPickerView<V extends LuaWheelPickerView> extends UDView {

    public static final String[] methodNames = {
            "setDataList",
            "setCyclic",
            "setCurved",
            "setItemTextSize",
            "setVisibleItemCount",
            "setItemSpace",
            "setSelectedItemTextColor",
            "selectedItemRow",
            "setOnWheelSelectedChangeListener",
            "setItemTextStyleBold",
    };
    /**
     * Row texts, filled by the constructor and setDataList; selectedItemRow clamps against their
     * count.
     */
    public List<String> labels = new ArrayList<>();
    /**
     * Built in the constructor around labels. setDataList refills its data list from labels.
     */
    public WheelPicker.Adapter adapter;
    /**
     * Set by setOnWheelSelectedChangeListener. selectedItemRow calls it with the new 1-based row.
     */
    public LuaFunction selectionListener;

    /**
     * Defaults are curved, non-cyclic, 15.5 dp item spacing, 18 sp text rounded to whole pixels,
     * and a fixed selected-text colour.
     */
    @LuaBinding
    public UDWheelPickerView(long L, LuaValue[] varargs) {
        super(L, varargs);
        ((LuaWheelPickerView) getView()).setCurved(true);
        ((LuaWheelPickerView) getView()).setCyclic(false);
        ((LuaWheelPickerView) getView()).setItemSpace(DensityUtils.dp2px((float) 15.5));
        ((LuaWheelPickerView) getView()).setItemTextSize(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, DensityUtils.getDisplayMetrics())));
        ((LuaWheelPickerView) getView()).setSelectedItemTextColor(Color.parseColor("#323333"));
        // The placeholder rows run from "label:0" to "label:19" and remain until setDataList
        // replaces them.
        for (int i = 0; i < 20; i++) {
            labels.add("label:" + i);
        }
        ((LuaWheelPickerView) getView()).setOnWheelChangeListener(new WheelChangeListener(this));
        adapter = new WheelPicker.Adapter(labels,null);
        ((LuaWheelPickerView) getView()).setAdapter(adapter);
        MDLog.e("lua", "UDWheelPickerView init:");
    }

    @Override
    public android.view.View newView(LuaValue[] args) {
        return createPickerView();
    }

    public LuaWheelPickerView createPickerView() {
        return new LuaWheelPickerView(getContext());
    }

    @Override
    public void __onLuaGc() {

    }

    @LuaBinding
    public LuaValue[] selectedItemRow(LuaValue[] luaValues) {
        if (luaValues == null || luaValues.length < 1) {
            // With no argument this acts as a getter and returns the current 0-based position plus
            // one, so position 0 reads as row 1.
            return LuaValue.varargsOf(LuaValue.rNumber(((LuaWheelPickerView) getView()).getCurrentItemPosition() + 1.0));
        }
        // The 1-based row becomes 0-based and is clamped into 0 to size-1. For example, with 5
        // labels, 9 becomes 4 and 0 becomes 0; with no labels the result is always 0.
        int lastRow = Math.max(Math.min(luaValues[0].toInt() - 1, labels.size() - 1), 0);
        ((LuaWheelPickerView) getView()).setSelectedItemPosition(lastRow);
        // The listener receives the clamped row in 1-based form, so the 9 above is reported as 5.
        if (selectionListener != null) selectionListener.invoke(LuaValue.rNumber(lastRow + 1.0));
        return null;
    }

    @LuaBinding
    public LuaValue[] setCurved(LuaValue[] luaValues) {
        if (luaValues != null && luaValues.length >= 1) {
            ((LuaWheelPickerView) getView()).setCurved(luaValues[0].toBoolean());
        }
        return null;
    }

    @LuaBinding
    public LuaValue[] setCyclic(LuaValue[] luaValues) {
        if (luaValues != null && luaValues.length >= 1) {
            ((LuaWheelPickerView) getView()).setCyclic(luaValues[0].toBoolean());
        }
        return null;
    }

    @LuaBinding
    public LuaValue[] setDataList(LuaValue[] luaValues) {
        MDLog.e("lua", "UDWheelPickerView setDataList:");
        if (luaValues == null || luaValues.length < 1) {
            return null;
        }
        // Labels are cleared before the type check, so an argument that is not a UDArray empties
        // labels but leaves the adapter unchanged.
        labels.clear();
        if (luaValues[0] instanceof UDArray) {
            List array = (List) ((UDArray) luaValues[0]).javaUserdata;
            for (Object o : array) {
                // With a second argument, Map elements are reduced to the value under that key,
                // and a missing key gives the string "null". Other elements, and all elements when
                // there is no key, use String.valueOf.
                if (o instanceof Map && luaValues.length > 1) {
                    Map map = (Map) o;
                    labels.add(String.valueOf(map.get(luaValues[1].toJavaString())));
                } else {
                    labels.add(String.valueOf(o));
                }
            }
            // adapter.data is replaced with the new labels before notifyDataChanged is called on
            // the view.
            adapter.data.clear();
            adapter.data.addAll(labels);
            ((LuaWheelPickerView) getView()).notifyDataChanged();
        }


        return null;
    }

    @LuaBinding
    public LuaValue[] setItemSpace(LuaValue[] luaValues) {
        if (luaValues != null && luaValues.length >= 1) {
            ((LuaWheelPickerView) getView()).setItemSpace(DensityUtils.dp2px(luaValues[0].toInt()));
        }
        return null;
    }

    @LuaBinding
    public LuaValue[] setItemTextSize(LuaValue[] luaValues) {
        if (luaValues != null && luaValues.length >= 1) {
            ((LuaWheelPickerView) getView()).setItemTextSize(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, luaValues[0].toInt(), DensityUtils.getDisplayMetrics())));
        }
        return null;
    }

    @LuaBinding
    public LuaValue[] setItemTextStyleBold(LuaValue[] luaValues) {
        if (luaValues != null && luaValues.length >= 1) {
            ((LuaWheelPickerView) getView()).setItemTextBold(luaValues[0].toBoolean());
        }
        return null;
    }

    @LuaBinding
    public LuaValue[] setOnWheelSelectedChangeListener(LuaValue[] luaValues) {
        if (luaValues != null && luaValues.length >= 1) {
            // With no argument the listener is cleared; otherwise the value is taken through
            // toLuaFunction.
            selectionListener = luaValues[0].toLuaFunction();
        } else {
            selectionListener = null;
        }
        return null;
    }

    @LuaBinding
    public LuaValue[] setSelectedItemTextColor(LuaValue[] luaValues) {
        // Only UDColor userdata is applied; any other argument keeps the current colour.
        if (luaValues == null || luaValues.length < 1 || !(luaValues[0] instanceof UDColor)) {
            return null;
        }
        UDColor color = (UDColor) luaValues[0];
        ((LuaWheelPickerView) getView()).setSelectedItemTextColor(color.V);
        return null;
    }

    @LuaBinding
    public LuaValue[] setVisibleItemCount(LuaValue[] luaValues) {
        if (luaValues != null && luaValues.length >= 1) {
            ((LuaWheelPickerView) getView()).setVisibleItemCount(luaValues[0].toInt());
        }
        return null;
    }
}
