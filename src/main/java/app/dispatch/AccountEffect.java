/*
 * Defines the one-shot effects that the account view model passes to sendEffect for the screen to
 * act on, such as opening auto-delivery, showing pop-ups, closing or reloading. Effects that carry
 * data (a service id, error text, URI, loading flag, provider, service, title or URL) override
 * equals, hashCode and toString to work on those values, so two effects built from equal values
 * compare equal. Effects without data expose a shared INSTANCE and keep Object's identity
 * equality, so a comparison against INSTANCE matches only that shared object. The interface
 * extends UiState, so every effect is also typed as a UI state value.
 */
package app.dispatch;

import com.evsanor.pressreader.android.core.Service;

import kotlin.jvm.internal.Intrinsics;
import app.viewmodel.UiState;
import externalauth.ExternalAuthProvider;

public interface AccountEffect extends UiState {
   /**
    * Asks the screen to open auto-delivery for one service. AccountViewModel sends it for
    * OpenService with the current service's id, and sends nothing while no service is set.
    */
   public static final class OpenAutoDeliveryEffect implements AccountEffect {
      public final long serviceId;

      public OpenAutoDeliveryEffect(long serviceId) {
         this.serviceId = serviceId;
      }

      public String toString() {
         return "OpenAutoDeliveryEffect(serviceId=" + this.serviceId + ')';
      }

      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof OpenAutoDeliveryEffect)) {
            return false;
         } else {
            AccountEffect.OpenAutoDeliveryEffect effect = (AccountEffect.OpenAutoDeliveryEffect)other;
            return this.serviceId == effect.serviceId;
         }
      }

      @Override
      public int hashCode() {
         // Long.hashCode XORs the upper 32 bits into the lower 32, so small ids hash to
         // themselves; for example, serviceId 5 gives 5.
         return Long.hashCode(this.serviceId);
      }
   }

   public static final class ShowServiceEffect implements AccountEffect {
      public static final AccountEffect.ShowServiceEffect INSTANCE = new AccountEffect.ShowServiceEffect();
   }

   /**
    * Carries error text that may be null. equals uses Intrinsics.areEqual, so two effects with
    * null text are equal, and hashCode below maps null to 0 to stay consistent with that.
    */
   public static final class ErrorEffect implements AccountEffect {
      public final String error;

      public ErrorEffect(String error) {
         this.error = error;
      }

      public String toString() {
         return "ErrorEffect(error=" + this.error + ')';
      }

      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ErrorEffect)) {
            return false;
         } else {
            AccountEffect.ErrorEffect effect = (AccountEffect.ErrorEffect)other;
            return Intrinsics.areEqual(this.error, effect.error);
         }
      }

      @Override
      public int hashCode() {
         String error = this.error;
         return error == null ? 0 : error.hashCode();
      }
   }

   public static final class OpenAuthEffect implements AccountEffect {
      public final String uri;

      public OpenAuthEffect(String uri) {
         // The URI is rejected here when null, which is what lets hashCode call uri.hashCode
         // without a null test.
         Intrinsics.checkNotNullParameter(uri, "uri");
         this.uri = uri;
      }

      public String toString() {
         return "OpenAuthEffect(uri=" + this.uri + ')';
      }

      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof OpenAuthEffect)) {
            return false;
         } else {
            OpenAuthEffect effect = (OpenAuthEffect)other;
            return Intrinsics.areEqual(this.uri, effect.uri);
         }
      }

      @Override
      public int hashCode() {
         return this.uri.hashCode();
      }
   }

   public static final class LoadingEffect implements AccountEffect {
      public final boolean isLoading;

      public LoadingEffect(boolean isLoading) {
         this.isLoading = isLoading;
      }

      public String toString() {
         return "LoadingEffect(isLoading=" + this.isLoading + ')';
      }

      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof LoadingEffect)) {
            return false;
         } else {
            AccountEffect.LoadingEffect effect = (AccountEffect.LoadingEffect)other;
            return this.isLoading == effect.isLoading;
         }
      }

      @Override
      public int hashCode() {
         // Gives 1 for true and 0 for false, so the hash agrees with equals, which compares only
         // the flag.
         int value = this.isLoading ? 1 : 0;
         return value != 0 ? 1 : value;
      }
   }

   public static final class DismissEffect implements AccountEffect {
      public static final AccountEffect.DismissEffect INSTANCE = new AccountEffect.DismissEffect();
   }

   public static final class CloseEffect implements AccountEffect {
      public static final AccountEffect.CloseEffect INSTANCE = new AccountEffect.CloseEffect();
   }

   public static final class ReloadEffect implements AccountEffect {
      public static final AccountEffect.ReloadEffect INSTANCE = new AccountEffect.ReloadEffect();
   }

   public static final class NavigateBackEffect implements AccountEffect {
      public static final AccountEffect.NavigateBackEffect INSTANCE = new AccountEffect.NavigateBackEffect();
   }

   public static final class ShowUnlinkHelpEffect implements AccountEffect {
      public static final AccountEffect.ShowUnlinkHelpEffect INSTANCE = new AccountEffect.ShowUnlinkHelpEffect();
   }

   public static final class ShowSupportEffect implements AccountEffect {
      public static final AccountEffect.ShowSupportEffect INSTANCE = new AccountEffect.ShowSupportEffect();
   }

   /** The sign-out row was tapped: the accounts screen asks and signs the account out. */
   public static final class SignOutEffect implements AccountEffect {
      public static final AccountEffect.SignOutEffect INSTANCE = new AccountEffect.SignOutEffect();
   }

   /**
    * Starts social sign-in with a provider for a service. AccountViewModel sends it when a
    * SocialLink event has no provider info and a service is set. Only the provider is checked for
    * null here; the service is stored as given.
    */
   public static final class OnSocialSignIn implements AccountEffect {
      public final ExternalAuthProvider provider;
      public final Service service;

      public OnSocialSignIn(ExternalAuthProvider provider, Service service) {
         Intrinsics.checkNotNullParameter(provider, "provider");
         this.provider = provider;
         this.service = service;
      }

      public String toString() {
         return "OnSocialSignIn(provider=" + this.provider + ", service=" + this.service + ')';
      }

      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof OnSocialSignIn)) {
            return false;
         } else {
            AccountEffect.OnSocialSignIn effect = (AccountEffect.OnSocialSignIn)other;
            // Compares the provider first and stops on a mismatch, then compares the service;
            // Intrinsics.areEqual treats two nulls as equal.
            if (!Intrinsics.areEqual(this.provider, effect.provider)) {
               return false;
            } else {
               return Intrinsics.areEqual(this.service, effect.service);
            }
         }
      }

      @Override
      public int hashCode() {
         // Multiplies the provider hash by 31 and adds the service id cast to int, or 0 when there
         // is no service. For example, a provider hash of 7 and a service id of 3 give 7*31+3 =
         // 220. The cast keeps only the low 32 bits of the id.
         return this.provider.hashCode() * 31 + (this.service == null ? 0 : (int) this.service.id);
      }
   }

   /**
    * Asks the screen to show the unlink pop-up for a provider. The view model sends it when the
    * provider info has no associated subscription behaviour profile name.
    */
   public static final class ShowUnlinkSocialPopUp implements AccountEffect {
      public final ExternalAuthProvider provider;

      public ShowUnlinkSocialPopUp(ExternalAuthProvider provider) {
         Intrinsics.checkNotNullParameter(provider, "provider");
         this.provider = provider;
      }

      public String toString() {
         return "ShowUnlinkSocialPopUp(provider=" + this.provider + ')';
      }

      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ShowUnlinkSocialPopUp)) {
            return false;
         } else {
            AccountEffect.ShowUnlinkSocialPopUp effect = (AccountEffect.ShowUnlinkSocialPopUp)other;
            return Intrinsics.areEqual(this.provider, effect.provider);
         }
      }

      @Override
      public int hashCode() {
         return this.provider.hashCode();
      }
   }

   /**
    * A null title or url adds 0 to hashCode.
    */
   public static final class ShowLinkSocialPopUp implements AccountEffect {
      public final ExternalAuthProvider provider;
      public final String title;
      public final String url;

      public ShowLinkSocialPopUp(ExternalAuthProvider provider, String title, String url) {
         this.provider = provider;
         this.title = title;
         this.url = url;
      }

      public String toString() {
         return "ShowLinkSocialPopUp(provider=" + this.provider + ", title=" + this.title + ", url=" + this.url + ')';
      }

      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ShowLinkSocialPopUp)) {
            return false;
         } else {
            AccountEffect.ShowLinkSocialPopUp effect = (AccountEffect.ShowLinkSocialPopUp)other;
            // Fields are compared in the order provider, title, url, and the first mismatch
            // returns false.
            if (!Intrinsics.areEqual(this.provider, effect.provider)) {
               return false;
            } else if (!Intrinsics.areEqual(this.title, effect.title)) {
               return false;
            } else {
               return Intrinsics.areEqual(this.url, effect.url);
            }
         }
      }

      @Override
      public int hashCode() {
         // Each field is folded in with a factor of 31. For example, hashes of 2, 3 and 4 for
         // provider, title and url give (2*31+3)*31+4 = 2019.
         int providerHash = this.provider.hashCode() * 31;
         String title = this.title;
         int titleHash = (providerHash + (title == null ? 0 : title.hashCode())) * 31;
         return (this.url == null ? 0 : this.url.hashCode()) + titleHash;
      }
   }
}
