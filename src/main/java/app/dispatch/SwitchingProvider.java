/*
 * Factory whose get builds one of three objects chosen by id, taking the five constructor
 * arguments from the five providers in order. Id 0 builds AccountViewModel, id 1 builds
 * AccountsViewModel, and any other id builds ServiceRepository, so each provider must supply the
 * type that the chosen constructor expects in its position. Every call asks all five providers
 * again and returns a new instance, because nothing is cached here.
 */
package app.dispatch;

import android.content.Context;

import app.navigation.AnalyticsManager;
import javax.inject.Provider;
import accounts.AccountsViewModel;
import app.auth.ServiceAuthorizer;
import app.books.SignInManager;
import tb.AuthUrlUseCase;
import un.Factory;
import config.AppConfiguration;
import config.ReadingHistory;
import app.api.TrialEligibilityApi;
import request.cache.ServiceSubscriptionCache;
import app.core.AppDataSource;
import app.core.ServiceRepository;
import app.core.ServiceReachability;

public final class SwitchingProvider implements Factory {
   public final int id;
   public final Provider firstProvider;
   public final Provider secondProvider;
   public final Provider thirdProvider;
   public final Provider fourthProvider;
   public final Provider fifthProvider;

   /**
    * The id is fixed for the life of this factory. Provider values are cast only when get runs, so
    * a provider of the wrong type fails there with ClassCastException, not at construction.
    */
   public SwitchingProvider(Provider firstProvider, Provider secondProvider, Provider thirdProvider, Provider fourthProvider, Provider fifthProvider, int id) {
      this.id = id;
      this.firstProvider = firstProvider;
      this.secondProvider = secondProvider;
      this.thirdProvider = thirdProvider;
      this.fourthProvider = fourthProvider;
      this.fifthProvider = fifthProvider;
   }

   @Override
   public final Object get() {
      Object instance;
      switch (this.id) {
         case 0:
            instance = new AccountViewModel(
               (ServiceAuthorizer)this.firstProvider.get(), (AppConfiguration)this.secondProvider.get(), (AnalyticsManager)this.thirdProvider.get(), (AuthUrlUseCase)this.fourthProvider.get(), (SignInManager)this.fifthProvider.get()
            );
            break;
         case 1:
            instance = new AccountsViewModel(
               (ServiceReachability)this.firstProvider.get(), (TrialEligibilityApi)this.secondProvider.get(), (AnalyticsManager)this.thirdProvider.get(), (ServiceAuthorizer)this.fourthProvider.get(), (SignInManager)this.fifthProvider.get()
            );
            break;
         // Every id other than 0 or 1 lands here, negative ids included.
         default:
            instance = new ServiceRepository(
               (Context)this.firstProvider.get(), (AppDataSource)this.secondProvider.get(), (ReadingHistory)this.thirdProvider.get(), (AppConfiguration)this.fourthProvider.get(), (ServiceSubscriptionCache)this.fifthProvider.get()
            );
      }

      return instance;
   }
}
