// Stand-in for the maker's common view library (common.view; not in the first commit, no registry
// serves it): what a clickable part of a text layout calls when it is tapped.
package common.view.click;

import android.view.View;

public interface ClickListener {
    void onClick(View view);
}
