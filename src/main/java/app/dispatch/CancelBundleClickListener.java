/*
 * Dialog button handler for cancelling a bundle: it closes the dialog, then dispatches
 * CancelBundle with the bundle id captured at construction.
 */
package app.dispatch;

import android.content.DialogInterface;

public final class CancelBundleClickListener implements DialogInterface.OnClickListener {
   public final AccountDetailsFragment fragment;
   public final int bundleId;

   public CancelBundleClickListener(AccountDetailsFragment fragment, int bundleId) {
      this.fragment = fragment;
      this.bundleId = bundleId;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      // The which argument is never read, so any button this listener is attached to cancels the
      // bundle.
      this.fragment.dispatchAction(new FeedAction.CancelBundle(this.bundleId));
   }
}
