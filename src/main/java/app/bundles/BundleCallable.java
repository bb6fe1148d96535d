/*
 * Runs one of three jobs on call(), chosen by caseIndex, with the three Object fields cast to that
 * job's types. Case 0 attaches catalog publications to a list of loaded bundles. Case 1 sends a
 * "manage-gifted-access" request. Every other index records a comment vote as a pending action and
 * returns the adjusted like and dislike counts. A caller that stores the wrong types for its index
 * gets a ClassCastException from call().
 */
package app.bundles;

import kotlin.collections.CollectionsKt;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo;

import actions.PendingActions;
import app.api.GiftApi;
import app.api.TextFields;
import comments.CommentVote;
import commentsmodel.ArticleActionInfo;
import app.config.ConfigTextListener;
import json.JsonHelper;
import app.core.locator.AppContainer;
import app.model.newspaper.CatalogManagerRegistry;
import app.model.newspaper.Publication;
import app.model.newspaper.PublicationFilterKt;
import votes.PendingAction;
import votes.VoteAction;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class BundleCallable implements Callable {
	/**
	 * Only 0 and 1 are matched exactly; any other value, including the 2 set by the vote
	 * constructor, runs the vote branch.
	 */
	public final int caseIndex;
	public final Object first;
	public final Object second;
	public final Object third;

	public BundleCallable(final Object o, final Object o2, final Object o3, final int n) {
		this.caseIndex = n;
		this.first = o;
		this.second = o2;
		this.third = o3;
	}

	/**
	 * The service comes last here but is stored in first, because the vote branch reads the
	 * service from first, the user id from second and the vote info from third.
	 */
	public BundleCallable(final String second, final CommentVote.Info third, final Service first) {
		this.caseIndex = 2;
		this.second = second;
		this.third = third;
		this.first = first;
	}

	@Override
	public final Object call() throws Exception {
		switch (this.caseIndex) {
			case 0: {
				final Service service = (Service) this.first;
				final SubscriptionManager manager = (SubscriptionManager) this.second;
				final Iterable loadedBundles = (List) this.third;
				tp.i_2.f(service, "$service");
				tp.i_2.f(manager, "this$0");
				tp.i_2.f(loadedBundles, "$loadedBundles");
				// If the catalog manager for this service is cancelled (purged), the result is FALSE and no
				// bundle is changed.
				if (!CatalogManagerRegistry.getOrCreateManager(service, false).cancelled) {
					// Keyed by cid with null placeholders, so a cid shared by several bundles is
					// requested once, in the order it was first seen.
					final LinkedHashMap linkedHashMap = new LinkedHashMap<>();
					final Iterator iterator = loadedBundles.iterator();
					while (iterator.hasNext()) {
						for (final String cid : ((Bundle) iterator.next()).getCids()) {
							linkedHashMap.put(cid, null);
						}
					}
					final NewspaperFilter filter = PublicationFilterKt.createAllFilter();
					filter.setService(service);
					filter.cids = CollectionsKt.toList(linkedHashMap.keySet());
					final Iterable publications = AppContainer.getInstance().getNewspaperProvider().filter(filter, null);
					tp.i_2.e(publications, "getInstance().newspaperProvider.filter(filter)");
					for (final Publication publication : (Iterable<Publication>) publications) {
						final String cid = publication.cid;
						tp.i_2.e(cid, "it.cid");
						// Replaces the null placeholder, so afterwards each key maps to its
						// publication or stays null when the provider returned none for it.
						linkedHashMap.put(cid, publication);
					}
					// Attach the loaded publications to the newspaper entries of each bundle.
					for (final Bundle bundle : (Iterable<Bundle>) loadedBundles) {
						for (final NewspaperBundleInfo newspaperBundleInfo : bundle.newspaperInfos) {
							final Publication publication = (Publication) linkedHashMap.get(newspaperBundleInfo.cid);
							// Cids the provider did not return stay null here, and their newspaper
							// entries are left unchanged.
							if (publication != null) {
								bundle.publications.add(publication);
								final Date issueDate = publication.issueDate;
								// Issue date and title are overwritten only when the publication
								// has them, while the issue schedule is always overwritten with
								// the publication's frequency.
								if (issueDate != null) {
									newspaperBundleInfo.issueDate = issueDate;
								}
								final String title = publication.title;
								if (title != null) {
									newspaperBundleInfo.title = title;
								}
								newspaperBundleInfo.issueSchedule = publication.getFrequency();
							}
						}
					}
					// The map holds every requested cid, so TRUE means at least one bundle listed
					// a cid, not that a publication was found; for example, one bundle with cids
					// [a, b] and no provider results leaves {a: null, b: null}, which returns
					// TRUE.
					if (!linkedHashMap.isEmpty()) {
						return Boolean.TRUE;
					}
				}
				return Boolean.FALSE;
			}
			case 1: {
				final GiftApi.NorriRia norriRia = (GiftApi.NorriRia) this.first;
				final String s2 = (String) this.second;
				final String s3 = (String) this.third;
				Objects.requireNonNull(norriRia);
				final TextFields l = new TextFields("manage-gifted-access", false);
				final StringBuilder sb = new StringBuilder();
				// The body wraps third in a tag named by second; second "code" and third "X1" give
				// "<code>X1</code>". Third is inserted as given.
				sb.append(String.format("<%s>", s2));
				sb.append(s3);
				sb.append(String.format("</%s>", s2));
				l.body = sb.toString();
				// Text from the response's "error" element goes to a listener built on norriRia,
				// and that same norriRia object is what this branch returns.
				l.root.getChild("error").setEndTextElementListener(new ConfigTextListener(norriRia, 6));
				l.execute(AppContainer.getInstance().getServiceManager().getCurrentService(), null);
				return norriRia;
			}
			default: {
				final String userId = (String) this.second;
				final CommentVote.Info info = (CommentVote.Info) this.third;
				final Service service = (Service) this.first;
				tp.i_2.f(info, "$info");
				final String postId = info.comment.id;
				tp.i_2.e(postId, "info.comment.postId");
				final int vote = info.vote;
				final VoteAction voteAction = new VoteAction(userId, postId, vote);
				// A pending action that find() matches is updated under its own id, so this vote
				// replaces it instead of being queued beside it.
				final PendingAction existing = (VoteAction) PendingActions.find(voteAction, service);
				if (existing == null) {
					PendingActions.add(service, voteAction);
				} else {
					PendingActions.update(service, voteAction, existing.id);
				}
				final ArticleActionInfo comment = info.comment;
				int i = comment.likesCount;
				int size = comment.dislikesCount;
				// The counts start from the comment's stored totals, and the vote they already
				// include is taken out first: the pending action's "vote" when one exists,
				// otherwise comment.userVote, where 0 means no earlier vote.
				if (existing != null) {
					// Undo the vote that is still waiting to be sent.
					if (JsonHelper.getInt(existing.payload, "vote", 0) != 1) {
						size--;
					} else {
						i--;
					}
				} else {
					final int userVote = comment.userVote;
					if (userVote != 0) {
						if (userVote != 1) {
							size--;
						} else {
							i--;
						}
					}
				}
				final int newVote = info.vote;
				// Any vote other than 1 counts as a dislike. For example, likes 5, dislikes 2,
				// userVote 1 and new vote -1 give likes 4 and dislikes 3.
				if (newVote == 1) {
					++i;
				} else {
					++size;
				}
				// The order is likes, then dislikes, then the vote just cast.
				return new int[]{ i, size, newVote, };
			}
		}
	}
}
