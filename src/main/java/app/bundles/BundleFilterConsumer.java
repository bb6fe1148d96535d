/*
 * Receives Resource values for a SubscriptionManager and publishes them into one of two of its
 * states, chosen by caseIndex. A nonzero index passes the resource on to bundleStatusPairsState.
 * Index 0 takes the subscription state and bundles paired in the resource's data, keeps only the
 * purchased bundles, and publishes them to sessionBundlesState. Both branches drop the value when
 * the manager's currentService no longer equals the service captured at construction.
 */
package app.bundles;

import kotlin.collections.CollectionsKt;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import app.core.Resource;
import app.core.SubscriptionState;

import java.util.ArrayList;
import java.util.List;

public final class BundleFilterConsumer implements io.reactivex.functions.Consumer {
	public final int caseIndex;
	public final SubscriptionManager owner;
	public final Service service;

	public BundleFilterConsumer(final SubscriptionManager owner, final Service service, final int n) {
		this.caseIndex = n;
		this.owner = owner;
		this.service = service;
	}

	@Override
	public final void accept(final Object o) {
		if (this.caseIndex != 0) {
			final SubscriptionManager owner = this.owner;
			final Service service = this.service;
			final Resource resource = (Resource) o;
			tp.i_2.f(owner, "this$0");
			tp.i_2.f(service, "$service");
			// A result for a service that is no longer current is dropped, so it cannot overwrite
			// the state of the service now shown.
			if (!tp.i_2.a(owner.currentService, service)) {
				return;
			}
			owner.bundleStatusPairsState.c(resource);
		} else {
			final SubscriptionManager owner2 = this.owner;
			final Service service2 = this.service;
			final Resource resource2 = (Resource) o;
			tp.i_2.f(owner2, "this$0");
			tp.i_2.f(service2, "$service");
			// The empty list is published when the check on the resource fails, when the
			// subscription state is missing or cannot renew, or when there are no bundles.
			Object bundles = CollectionsKt.emptyList();
			final kotlin.Pair data = (kotlin.Pair) resource2.getData();
			Iterable loadedBundles = null;
			SubscriptionState subscriptionState;
			if (data != null) {
				subscriptionState = (SubscriptionState) data.getFirst();
			} else {
				subscriptionState = null;
			}
			final kotlin.Pair data2 = (kotlin.Pair) resource2.getData();
			if (data2 != null) {
				loadedBundles = (List) data2.getSecond();
			}
			// Keep only the bundles that appear among the purchases.
			if (tp.h_2.c0(resource2) && subscriptionState != null && subscriptionState.canRenew() && loadedBundles != null) {
				final ArrayList list = new ArrayList<>();
				bundles = list;
				for (final Object next : loadedBundles) {
					final Bundle bundle = (Bundle) next;
					boolean b = false;
					for (final Object purchase : subscriptionState.purchases) {
						if (tp.i_2.a(((BundleStatus) purchase).bundleId, bundle.id)) {
							b = true;
							break;
						}
					}
					if (b) {
						list.add(next);
					}
				}
			}
			if (!tp.i_2.a(owner2.currentService, service2)) {
				return;
			}
			// The resource is published again with the filtered or empty list as its data.
			owner2.sessionBundlesState.c(resource2.withData(bundles));
		}
	}
}
