/*
 * Opens the say-hi session screen after a globally registered callback turns the request
 * parameters into intent extras.
 */
package app.gotoaction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galravan.photonim.imbase.session.SayHiSessionActivity;

import bellanix.GotoAction;
import bellanix.GotoCallback;
import bellanix.GotoRequest;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import gotoregistry.GotoRegistry;

public final class GotoSayHiAction extends GotoAction {
   @Override
   @Nullable
   public final void execute() {
   }

   @Override
   @NotNull
   public final String getKey() {
      return "goto_sayhi";
   }

   @Override
   public final boolean executeGoto(@Nullable GotoRequest gotoRequest) {
      Context context;
      Intent intent = new Intent(context = gotoRequest.context, SayHiSessionActivity.class);
      if (!(context instanceof Activity)) {
         // FLAG_ACTIVITY_NEW_TASK, needed when starting from a non-activity context
         intent.setFlags(268435456);
      }

      // When the registry's callback is set, it fills this bundle from the request params; with no
      // callback the screen starts with an empty bundle. The extras are attached only after the
      // callback runs, so its entries are included.
      Bundle bundle = new Bundle();
      GotoCallback callback = GotoRegistry.GotoRegistryInstance.INSTANCE.callback;
      if (callback != null) {
         callback.onComplete(gotoRequest.params, bundle);
      }

      intent.putExtras(bundle);
      context.startActivity(intent);
      // Always returns true; a failure in startActivity comes out as an exception instead.
      return true;
   }
}
