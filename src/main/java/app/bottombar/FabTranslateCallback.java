/*
 * Callback that, when given a FloatingActionButton, shifts it horizontally by the value bar.t
 * returns for the stored int, then calls the button's k with an empty callback and true.
 */
package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabTranslateCallback extends FloatingActionButton.a_2 {
    public final int translation;
    public final BottomAppBar bar;

    public FabTranslateCallback(BottomAppBar bar, int i) {
        this.bar = bar;
        this.translation = i;
    }

    @Override // com.google.android.material.floatingactionbutton.FloatingActionButton.a_2
    public void a(FloatingActionButton fab) {
        int i = BottomAppBar.d1;
        // setTranslationX moves the drawn button without changing its layout position.
        fab.setTranslationX(this.bar.t(this.translation));
        fab.k(new FloatingActionButton.a_2() {
            @Override
            public final void b() {
                int i = BottomAppBar.d1;
            }
        }, true);
    }
}
