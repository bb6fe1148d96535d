/*
 * Callable whose call() result depends on type. SUBSCRIPTIONS_TASK downloads the subscription list
 * of every registered service, replaces each service's rows in the local table, updates the sync
 * state through SubscriptionRepository and posts a SubscriptionsUpdate with the reloaded list,
 * which it also returns. GIFT_TASK instead parses an embedded JSON text into a BrandConfig. Apart
 * from type the task keeps no state of its own and works on SubscriptionRepository's static
 * fields, and SubscriptionRepository.observeSubscriptions passes SUBSCRIPTIONS_TASK to u_2.r.
 */
package app.subscriptions2;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evsanor.pressreader.android.core.Service;

import app.api.TextFields;

import app.dispatch2.DispatchEvents;

import app.events.SubscriptionsUpdate;

import app.campaign.BrandConfig;

import json.JsonHelper;

import app.model.Subscription;

import app.xml.SubscriptionListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import tp.h_2;

public final class SyncTask implements Callable {
  public static final SyncTask SUBSCRIPTIONS_TASK = new SyncTask(0);
  public static final SyncTask GIFT_TASK = new SyncTask(1);

  // 0 syncs the subscriptions of every service, anything else builds a sample gift
  public final int type;

  @Override
  public final Object call() {
    switch (type) {
      case 0:
        {
          h_2.K().post(DispatchEvents.LOADING_STARTED);
          List<Subscription> before = SubscriptionRepository.loadAllSubscriptions();
          // Each service is handled alone: a failed request is logged and the loop moves on, and
          // since the exception comes before deleteByService, that service's existing rows are
          // kept.
          for (Service service : (ArrayList<Service>) SubscriptionRepository.serviceRegistry.getServices()) {
            try {
              ArrayList<Subscription> fetched = new ArrayList<>();
              Objects.requireNonNull(SubscriptionRepository.orderManager);
              TextFields tf = new TextFields("get-subscriptions", false);
              tf.body = "<subscription-type>All</subscription-type>";
              // fetched is filled through the SubscriptionListener attached to each subscription
              // element while sendWithTimeout runs.
              tf.rootElement
                .getChild("subscription")
                .setStartElementListener(new SubscriptionListener(service, fetched, 2));
              tf.sendWithTimeout(service, null, 3000, 30000);
              // Delete then insert replaces the service's rows wholesale, so a subscription
              // missing from the response disappears from the local table.
              SubscriptionRepository.store.deleteByService(service);
              SubscriptionRepository.store.insertAll(fetched);
            } catch (Exception e) {
              mu.a_2.a_3 tree = mu.a_2.a;
              tree.o("AutoDelivery");
              tree.d(e);
            }
          }
          // The returned list is the whole table after all services, the same list that goes into
          // the posted SubscriptionsUpdate.
          List<Subscription> after = SubscriptionRepository.loadAllSubscriptions();
          SubscriptionRepository.updateSyncState(before, after);
          h_2.K().post(new SubscriptionsUpdate(after, 5));
          return after;
        }
      // Any type other than 0 ends up here; the JSON is a fixed text, so each call parses it into
      // a new JsonObject, runs JsonHelper.normalize on it and wraps it in a new BrandConfig.
      default:
        {
          JsonObject json = new JsonParser()
            .parse(
              "{\n    \"campaignId\": 16815165,\n    \"giftItem\": {\n        \"giftType\": 1,\n        \"key\": \"9d16:20180501\",\n        \"claimKey\": \"9d16:20180501\",\n        \"cid\": \"9d16\",\n        \"issueKey\": \"9d162018050100000000001001\",\n        \"issueDate\": \"2018-05-01T00:00:00\",\n        \"firstPage\": {\n            \"width\": 567,\n            \"height\": 774\n        }\n    },\n    \"owner\": {\n        \"profileId\": \"SampleUser\",\n        \"nickname\": \"SampleUser\",\n        \"photoUrl\": \"social/photo?photoid=PHOTO_ID\",\n        \"enAccountNumber\": \"ACCOUNT_NUMBER\"\n    },\n    \"user\": {\n        \"claimed\": false,\n        \"hasAccess\": false,\n        \"following\": false,\n        \"canManage\": false,\n        \"canShare\": true\n    },\n    \"offer\": {\n        \"logoImageId\": \"gifts-images/517214ea-2d4a-4637-a8a4-197301566692\",\n        \"text\": \"Please follow us on NewsHub and receive a gift\",\n        \"motto\": null\n    },\n    \"theme\": {\n        \"cover\": {\n            \"fileId\": null\n        },\n        \"colors\": {\n            \"background\": \"#ecb29c\",\n            \"text\": null,\n            \"buttons\": \"#7814df\"\n        }\n    },\n    \"claims\": {\n        \"remaining\": 9\n    },\n    \"status\": 40,\n    \"videoAd\": {\n        \"provider\": \"YouTube\",\n        \"parameters\": {\n            \"videoId\": \"Wdnk8F7nXIc\"\n        },\n        \"minWatchingTime\": 10\n    },\n    \"placement\": {\n        \"homeFeed\": true,\n        \"articleLanding\": true,\n        \"ownerChannel\": true\n    }\n}")
            .getAsJsonObject();
          JsonHelper.normalize(json);
          return new BrandConfig(json);
        }
    }
  }

  public SyncTask(int type) {
    this.type = type;
  }
}
