/*
 * Sends intents to a target package and reports an author-items binding for a context.
 */
package app.push2;

import android.content.Context;
import android.content.Intent;

public interface EventSender {
    void sendIntent(Context context, Intent intent, String pkg);
    void report(Context context, AuthorOthersItemBinding bottomSheetAuthorOthersBinding);
}
