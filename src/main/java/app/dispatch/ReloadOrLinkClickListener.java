/*
 * Click handler chosen by type: 0 dispatches Reload, and any other value dispatches LinkAccount,
 * which the view model runs as a coroutine.
 */
package app.dispatch;

import android.view.View;

public final class ReloadOrLinkClickListener implements View.OnClickListener {
   public final int type;
   public final AccountDetailsFragment fragment;

   public ReloadOrLinkClickListener(AccountDetailsFragment fragment, int type) {
      this.type = type;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      switch(this.type) {
      case 0:
         // The view model only forwards this as ReloadEffect; the screen decides what reloading
         // means.
         this.fragment.dispatchAction(FeedAction.Reload.INSTANCE);
         return;
      default:
         this.fragment.dispatchAction(FeedAction.LinkAccount.INSTANCE);
         return;
      }
   }
}
