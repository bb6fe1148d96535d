/*
 * Click handler for the account details screen whose action is chosen by type: 0 acts as a back
 * button, and any other value asks the fragment to toggle the service.
 */
package app.dispatch;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

public final class BackOrToggleClickListener implements View.OnClickListener {
   public final int type;
   public final AccountDetailsFragment fragment;

   public BackOrToggleClickListener(AccountDetailsFragment fragment, int type) {
      this.type = type;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      switch(this.type) {
      case 0: {
         Fragment fragment = this.fragment;
         ComponentActivity activity = fragment.getActivity();
         // getActivity returns null once the fragment is detached, so a late click then does
         // nothing.
         if (activity != null) {
            activity.onBackPressed();
         }
         return;
      }
      default:
         // The view model flips the service's enabled flag and updates state, and does nothing
         // while no service is set.
         this.fragment.dispatchAction(FeedAction.ToggleAction.INSTANCE);
         return;
      }
   }
}
