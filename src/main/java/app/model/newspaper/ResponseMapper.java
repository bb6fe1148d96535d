/*
 * Converts responses in reactive chains into model objects. There is one shared instance per
 * conversion, and kind picks the branch in apply. Each branch casts its input to the type it
 * expects, so the wrong input throws ClassCastException. Kind 12 and any kind above 13 reach the
 * default branch, which returns a new empty list.
 */
package app.model.newspaper;

import kotlin.collections.CollectionsKt;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.core.catalog.MastheadInfo;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;

import java.util.ArrayList;
import java.util.List;

import app.api.ArticleRequests;
import app.api.AuthApi;
import app.api.SubscriptionApi;
import app.article.parse.ArticleParser;
import app.di3.Defaults;
import app.core.Resource;
import app.events.ServiceEvent;
import json.JsonHelper;
import app.config.ConfigLoadTask;
import app.social.FollowInfo;
import app.util.ItemList;
import mm.XmlNode;

/**
 * One shared mapper per constant. Kind selects the conversion, and any kind above 11 but 13 falls to the
 * default branch.
 */
public final class ResponseMapper implements io.reactivex.functions.Function {

    public static final ResponseMapper TO_OBSERVABLE = new ResponseMapper(0);
    public static final ResponseMapper PARSE_SERVICE = new ResponseMapper(1);
    public static final ResponseMapper MASTHEAD = new ResponseMapper(2);
    public static final ResponseMapper TITLE = new ResponseMapper(3);
    public static final ResponseMapper TOKEN = new ResponseMapper(4);
    public static final ResponseMapper VOTES = new ResponseMapper(5);
    public static final ResponseMapper ITEM_OR_DEFAULT = new ResponseMapper(6);
    public static final ResponseMapper FOLLOW_INFO = new ResponseMapper(7);
    public static final ResponseMapper ACTIVE_BOOKS = new ResponseMapper(8);
    public static final ResponseMapper EMPTY_BOOK = new ResponseMapper(9);
    public static final ResponseMapper ENTRY_TAG = new ResponseMapper(10);
    public static final ResponseMapper ISSUE_DATES = new ResponseMapper(11);
    public static final ResponseMapper EMPTY_LIST = new ResponseMapper(12);
    /** The user's library profile. */
    public static final ResponseMapper INSTANCE = new ResponseMapper(13);

    public final int kind;

    public ResponseMapper(int i) {
        kind = i;
    }

    @Override
    public Object apply(Object object) {
        switch (kind) {
            case 0: {
                XmlNode node = (XmlNode) object;
                ConfigLoadTask callable = new ConfigLoadTask(node, 1);
                return new to.o_2<>(callable);
            }
            case 1: {
                JsonElement element = (JsonElement) object;
                ArrayList articleCache = ArticleRequests.articleCache;
                // Needs a JSON object; getAsJsonObject throws IllegalStateException for any other
                // element.
                return ArticleParser.parseArticle(element.getAsJsonObject());
            }
            case 2: {
                JsonElement element = (JsonElement) object;
                // A new Gson is built on every call. A JSON null element yields null rather than
                // an empty MastheadInfo.
                return new Gson().fromJson(element, MastheadInfo.class);
            }
            case 3: {
                kotlin.Pair pair = (kotlin.Pair) object;
                // Keeps only the first value of the pair. A first value that isn't a String throws
                // ClassCastException.
                return (String) pair.getFirst();
            }
            case 4: {
                JsonElement element = (JsonElement) object;
                Object lock = AuthApi.LOCK;
                return JsonHelper.getString(element, "token", "");
            }
            case 5: {
                JsonObject jsonObject = ((JsonElement) object).getAsJsonObject();
                // The result order is fixed as [Vote, LikeItVotes, HateItVotes]. A missing key
                // makes get return null, and getAsInt then throws NullPointerException.
                return new int[] {jsonObject.get("Vote").getAsInt(), jsonObject.get("LikeItVotes").getAsInt(), jsonObject.get("HateItVotes").getAsInt()};
            }
            case 6: {
                JsonElement jsonElement = (JsonElement) object;
                // A JSON null gives an empty ExternalAccount, not null, unlike the masthead
                // branch.
                return jsonElement.isJsonNull() ? new SubscriptionApi.ExternalAccount() : new Gson().fromJson(jsonElement, SubscriptionApi.ExternalAccount.class);
            }
            case 7: {
                // The fields come from the nested "info" object. Each user list is read only when
                // its array is present, with the ItemList sized to that array.
                JsonElement info = ((JsonElement) object).getAsJsonObject().get("info");
                FollowInfo followInfo = new FollowInfo();
                followInfo.following = JsonHelper.getBoolean(info, "IsFollowing");
                JsonArray followers = JsonHelper.getArray(info, "Followers");
                if (followers != null) {
                    followInfo.followers = FollowInfo.readUsers(followers, new ItemList<>(followers.size()));
                }
                JsonArray follows = JsonHelper.getArray(info, "Follows");
                if (follows != null) {
                    followInfo.follows = FollowInfo.readUsers(follows, new ItemList<>(follows.size()));
                }
                return followInfo;
            }
            case 8: {
                List list = (List) object;
                return go.o_2.k(list);
            }
            case 9:
                // Ignores its input and wraps a new Book with go.u_2.s.
                return go.u_2.s(new Book());
            case 10: {
                ServiceEvent event = (ServiceEvent) object;
                return event.target.tag;
            }
            case 11: {
                Resource resource = (Resource) object;
                // The data is cast to List, so any other data type throws ClassCastException.
                Iterable iterable = (List) resource.getData();
                Object dates;
                // Each Publication becomes one IssueDateInfo, in order. Null data is replaced by
                // CollectionsKt.emptyList() instead of being passed on.
                if (iterable != null) {
                    // collectionSizeOrDefault presizes the list from the collection's size, or 10
                    // when the Iterable isn't a Collection.
                    ArrayList list = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    dates = list;
                    for (Publication publication : (Iterable<Publication>) iterable) {
                        list.add(new IssueDateInfo(publication));
                    }
                } else {
                    dates = CollectionsKt.emptyList();
                }
                return resource.withData(dates);
            }
            case 13:
                // Kind 13 has its own case, so only kind 12 and kinds above 13 reach the default
                // branch.
                return new Gson().fromJson((JsonElement) object, library.LibraryProfile.Data.class);
            default: {
                // The input must be a Throwable or this cast throws. Each call returns a fresh
                // empty list, so callers can add to it without affecting other results.
                Throwable error = (Throwable) object;
                int limit = Defaults.initialValue;
                return new ArrayList<>(0);
            }
        }
    }
}
