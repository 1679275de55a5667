/*
 * Shows a full-width, focusable popup that lists album directories in a vertical RecyclerView. At
 * construction it also adds a separate full-screen translucent mask window through the
 * WindowManager. Item clicks go to AlbumItemClickHandler, which reads dismissListener, and the
 * back key on the mask goes to PopupKeyListener. The mask is added in the constructor, before any
 * show call, and dismiss removes it, so creating an instance puts the mask on screen whether or
 * not the popup is ever shown.
 */
package app.album;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.decor.PaddingItemDecoration;

import com.mm.recorduisdk.R;
import com.mm.recorduisdk.base.cement.CementAdapter2;

@SuppressWarnings("all")
public final class AlbumDirectoryPopup extends PopupWindow {


    /**
     * A marker type with no methods. AlbumItemClickHandler casts whatever is stored in
     * dismissListener to AlbumSelectCallback, so the value assigned must be that type or a
     * subtype.
     */
    public interface DismissListener {

    }

    /**
     * While this is null, clicks on directory rows change nothing.
     */
    public DismissListener dismissListener;

    @NonNull
    public final View anchor;

    public final WindowManager windowManager;

    /*
     * The contents of the pop-up
     */
    public final View contentView;

    public final CementAdapter2 adapter;

    @Nullable
    public View maskView;
    @Nullable
    public View maskLayout;

    public AlbumDirectoryPopup(@NonNull FragmentActivity layoutCompat, @NonNull Space anchor) {
        super(layoutCompat);

        this.windowManager = (WindowManager) layoutCompat.getSystemService(
            Context.WINDOW_SERVICE
        );

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background, together with outside-touchable and focusable, lets a PopupWindow
        // close on touches outside it and on the back key.
        this.setBackgroundDrawable(new BitmapDrawable());

        this.setOutsideTouchable(true);
        this.setFocusable(true);

        this.anchor = anchor;

        this.contentView = LayoutInflater.from(layoutCompat)
            .inflate(R.layout.pop_album_directory, null);

        {
            this.setContentView(this.contentView);

            final RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(layoutCompat);

            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            final int outerSpace = androidx.media.b.N(11.0F);
            final int innerSpace = androidx.media.b.N(15.0F);
            recyclerView.addItemDecoration(
                new PaddingItemDecoration(outerSpace, innerSpace, outerSpace)
            );
            this.adapter = new CementAdapter2();
            // The handler gets this popup so that on a click it can read dismissListener.
            this.adapter.setItemClickListener(
                new AlbumItemClickHandler(this)
            );
            recyclerView.setAdapter(this.adapter);
        }

        // Dimmed full-screen layer added behind the popup
        {
            this.maskLayout = LayoutInflater.from(layoutCompat)
                .inflate(R.layout.pop_album_directory_mask, null);

            this.maskView = maskLayout.findViewById(R.id.mask);

            WindowManager.LayoutParams params = new WindowManager.LayoutParams();

            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;

            params.format = PixelFormat.TRANSLUCENT;
            // A panel-type window with MATCH_PARENT in both directions and a translucent pixel
            // format lets the tinted mask cover the whole window area.
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;

            // This is black at alpha 0x18, about 9% opacity.
            this.maskView.setBackgroundColor(0x18000000);
            this.maskView.setFitsSystemWindows(false);

            // The mask takes the back key itself, and PopupKeyListener removes the mask window
            // when that key arrives.
            this.maskView.setOnKeyListener(
                new PopupKeyListener(this)
            );

            // The mask is attached here, so it appears as soon as the popup object exists.
            this.windowManager.addView(this.maskLayout, params);
        }
    }

    @Override
    public final void dismiss() {
        if (this.maskView != null) {
            // The mask is removed synchronously, before the popup's own window is torn down.
            this.windowManager.removeViewImmediate(
                this.maskLayout
            );
        }
        super.dismiss();
    }
}
