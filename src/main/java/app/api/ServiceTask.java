/*
 * Binds a Service and a case index into one object that RxJava can use either as a mapping
 * function or as a Maybe source. apply casts its input to the type the index expects: user-info
 * JSON is stored and announced, a profile is paired with its collection request, a publication
 * becomes a one-item or empty list, issue JSON fills an IssueList, and any other index looks up
 * issue info. subscribe ignores the index.
 */
package app.api;

import android.util.SparseArray;

import app.article.ui.BookmarkHolder;
import app.bus.EventBus;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.model.UserInfo;
import app.dispatch.CallbackDispatcher2;
import app.events.ServiceEvent;

import commentsmodel.IssueList;
import is.Api;
import profile.ProfileResponse;
import app.model.newspaper.Publication;
import app.storage.ServiceTable;

public final class ServiceTask implements io.reactivex.functions.Function, io.reactivex.MaybeOnSubscribe {
    /**
     * Set once in the constructor; 0 to 3 pick a case, and every other value, negative ones
     * included, falls to the default branch.
     */
    public final int caseIndex;
    public final Service service;

    // The case index selects which mapping is applied to the input.
    @Override
    public final Object apply(Object input) {
        switch (caseIndex) {
            case 0:
                Service service = this.service;
                JsonElement json = (JsonElement) input;
                UserInfo loginInfoElement = new UserInfo(null, null, json.getAsJsonObject());
                // Serializing and reparsing makes the table hold the same JSON form that UserInfo
                // writes; the event is posted only after the field is set, so listeners read the
                // new info.
                ServiceTable.updateUserInfo(service.id, com.google.gson.JsonParser.parseString(loginInfoElement.serialize()).getAsJsonObject());
                service.userInfo = loginInfoElement;
                EventBus.MainThreadExecutor.post(new ServiceEvent(service));
                return loginInfoElement;
            case 1:
                service = this.service;
                ProfileResponse profile = (ProfileResponse) input;
                io.reactivex.Single mask = Api.getCollection(service, profile.profileId);
                CallbackDispatcher2 fn = new CallbackDispatcher2(profile, 5);
                // The collection request is returned with its handler but not subscribed here, so
                // the caller decides when it runs.
                return new to.r<>(mask, fn);
            case 2:
                service = this.service;
                Publication newspaper = (Publication) input;
                String cid = newspaper.cid;
                // The publication stays when the service has details for it and drops out when it has none.
                io.reactivex.Observable stream = CatalogApi.getPublicationDetails(service, cid).map(details -> java.util.Collections.singletonList(newspaper)).toObservable();
                // Errors also yield an empty list instead of an error signal, so one failing
                // publication does not end the stream.
                return stream.onErrorReturnItem(java.util.Collections.emptyList());
            case 3:
                service = this.service;
                JsonElement jsonObject = (JsonElement) input;
                SparseArray<String> reasons = ArticleReportApi.reportReasons;
                IssueList issueList = new IssueList();
                issueList.fill(service, jsonObject.getAsJsonObject());
                return issueList;
            default:
                service = this.service;
                JsonElement jsonElement = (JsonElement) input;
                BookmarkHolder.Companion companion = BookmarkHolder.Companion;
                // A missing issue field makes get return null, so this line throws.
                String issueId = jsonElement.getAsJsonObject().get("issue").getAsString();
                return IssueRequests.getIssueInfo(service, issueId);
        }
    }

    /** Kind 7: emits the subscription status, or completes empty when it could not be read. */
    @Override
    public final void subscribe(io.reactivex.MaybeEmitter emitter) {
        app.core.SubscriptionState state = SubscriptionApi.subscriptionStatus(service);
        if (state != null) emitter.onSuccess(state);
        else emitter.onComplete();
    }

    public ServiceTask(Service service, int index) {
        caseIndex = index;
        this.service = service;
    }
}
