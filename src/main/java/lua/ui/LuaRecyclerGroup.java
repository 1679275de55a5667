/*
 * Exposes a recycler's view group to Lua as a view-group user-data object. Its size falls back to
 * the adapter's values whenever the view reports a non-positive size.
 */
package lua.ui;

import android.view.ViewGroup;

import com.talvetra.mls.fun.ud.view.UDViewGroup;
import com.talvetra.mls.fun.ud.view.recycler.UDBaseRecyclerAdapter;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaTable;

public final class LuaRecyclerGroup<T extends ViewGroup> extends UDViewGroup<T> {
    public final UDBaseRecyclerAdapter adapter;
    public final LuaTable contentTable;

    public LuaRecyclerGroup(Globals globals, UDBaseRecyclerAdapter adapter) {
        super(globals);
        this.adapter = adapter;
        LuaTable create = LuaTable.create(globals);
        this.contentTable = create;
        // The table exposes this object under the key contentView.
        create.set("contentView", this);
    }

    @Override
    public final String initLuaClassName(Globals globals) {
        // Uses the class name registered for UDViewGroup, so Lua sees it as an ordinary view
        // group.
        return globals.getLuaClassName(UDViewGroup.class);
    }

    @Override
    public final int getHeight() {
        int height = super.getHeight();
        // e.g. a view that reports height 0 returns adapter.o() instead.
        return height > 0 ? height : this.adapter.o();
    }

    @Override
    public final int getWidth() {
        int width = super.getWidth();
        return width > 0 ? width : this.adapter.p();
    }
}
