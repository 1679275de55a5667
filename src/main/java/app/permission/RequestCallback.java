/*
 * Callback contract for a permission request: cancel or issue it, set its string tags, and expose
 * its PermissionX explain and forward scopes.
 */
package app.permission;

import java.util.List;

import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import org.jetbrains.annotations.NotNull;

public interface RequestCallback {
    void cancel();

    void request();

    void setTags(@NotNull List<String> list);

    @NotNull
    ExplainScope getConfig();

    @NotNull
    ForwardScope getResponse();
}
