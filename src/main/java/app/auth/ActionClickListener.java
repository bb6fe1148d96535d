/*
 * Routes a dialog click to one of four behaviours chosen by variant, casting first and second back
 * to the types that behaviour needs. Variant 0 closes the dialog only while a shared Ref flag is
 * still false. Variant 1 shows loading and sends an activate-device event to a device management
 * fragment. Variant 2 reports a comment, using the clicked item index as the reason, and any other
 * variant deletes a comment. Both comment paths build either a service request or a local call,
 * depending on Features.isServiceApiEnabled().
 */
package app.auth;

import android.content.DialogInterface;
import android.util.SparseArray;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;

import app.api.ArticleReportApi;
import app.books.CatalogTask;
import comments.CommentsTask;
import commentsadapter.CommentsAdapter;
import app.comments.data.CommentResponseMapper;
import app.comments.data.DeleteCommentCall;
import commentsdata.ServiceLoader;
import app.comments.handlers.CommentDeleteHandler;
import app.comments.handlers.CommentErrorHandler;
import app.comments.handlers.CommentResultHandler;
import app.core.Features;
import app.core.Ref;
import devicemanagement.DeviceEvent;
import devicemanagement.DeviceManagementFragment;
import uimodel.UiAccountDevice;
import app.flow.ui.BaseDialogFragment;
import json.JsonHelper;
import commentsmodel.ArticleActionInfo;
import commentsmodel.IssueList;

import java.util.Locale;
import java.util.Objects;

import tp.i_2;

public final class ActionClickListener implements DialogInterface.OnClickListener {
    // Selects which of the bundled click handlers runs.
    public final int variant;
    /**
     * The owner object for the chosen variant: a DeviceAuthorizer, DeviceManagementFragment or
     * BaseCommentsThreadView. It is cast in onClick, so an owner that does not match variant
     * throws ClassCastException.
     */
    public final Object first;
    /**
     * The payload for the variant: a Ref flag, UiAccountDevice, ArticleActionInfo or
     * CommentsAdapter.CommentEntry.
     */
    public final Object second;

    public ActionClickListener(Object first, Object second, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.variant) {
            case 0: {
                DeviceAuthorizer authorizer = (DeviceAuthorizer) this.first;
                Ref flag = (Ref) this.second;
                Objects.requireNonNull(authorizer);
                // The flag is tested and set before dismissing, so any later click through a
                // listener sharing this Ref does nothing. A null value fails on unboxing.
                if (!(Boolean) flag.value) {
                    flag.value = Boolean.TRUE;
                    dialogInterface.dismiss();
                    return;
                }
                return;
            }
            case 1: {
                DeviceManagementFragment fragment = (DeviceManagementFragment) this.first;
                UiAccountDevice device = (UiAccountDevice) this.second;
                DeviceManagementFragment.Companion companion = DeviceManagementFragment.Companion;
                i_2.f(fragment, "this$0");
                i_2.f(device, "$device");
                fragment.showLoading(null, false);
                // The event carries the device's activationNumber and clientNumber plus the
                // fragment's arguments. showLoading has already run by the time handleAction
                // receives it.
                fragment.handleAction(new DeviceEvent.ActivateDevice(device.activationNumber, device.clientNumber, fragment.getArguments()));
                dialogInterface.dismiss();
                return;
            }
            case 2: {
                BaseCommentsThreadView view = (BaseCommentsThreadView) this.first;
                ArticleActionInfo comment = (ArticleActionInfo) this.second;
                int mode = BaseCommentsThreadView.defaultFlag;
                Objects.requireNonNull(view);
                // The dialog is dismissed before the report request is built, so it closes
                // whatever the request's outcome.
                dialogInterface.dismiss();
                io.a_2 disposables = view.disposables;
                String commentId = comment.id;
                ServiceLoader repository = view.commentsRepository;
                Service service = view.service;
                String articleId = view.commentsThread.articleId;
                Objects.requireNonNull(repository);
                go.b_2 completable;
                // Both branches yield the same completable type. The service path wraps the sent
                // request; the other wraps a CatalogTask given the same article id, comment id,
                // clicked index and service.
                if (Features.isServiceApiEnabled()) {
                    SparseArray<String> reasons = ArticleReportApi.reportReasons;
                    ServiceRequest request = new ServiceRequest(service, "articlecomments/AbuseReport");
                    JsonHelper.Builder builder = new JsonHelper.Builder();
                    builder.json.addProperty("commentId", commentId);
                    builder.json.addProperty("articleId", articleId);
                    // The clicked index i is the key into reportReasons. For example, a click on
                    // item 2 sends the string stored under key 2, and an index with no entry gives
                    // null from SparseArray.get.
                    String action = ArticleReportApi.reportReasons.get(i);
                    builder.json.addProperty("action", action);
                    request.setJsonBody(builder.json);
                    go.u_2 single = request.send();
                    completable = new oo.k_2<>(single);
                } else {
                    CatalogTask task = new CatalogTask(articleId, commentId, i, service);
                    to.o_2 source = new to.o_2<>(task);
                    completable = new oo.k_2<>(source);
                }
                // The finished chain ends in a CommentResultHandler for the view and is handed to
                // view.disposables.
                disposables.b(completable.o(ho.a_2.a()).s(CommentsTask.secondary, new CommentResultHandler(view, 1)));
                return;
            }
            default: {
                BaseCommentsThreadView view = (BaseCommentsThreadView) this.first;
                CommentsAdapter.CommentEntry entry = (CommentsAdapter.CommentEntry) this.second;
                int mode = BaseCommentsThreadView.defaultFlag;
                Objects.requireNonNull(view);
                dialogInterface.dismiss();
                // postRefresh runs right after dismissing, before the delete request is even
                // built, so it does not wait for the server's answer.
                view.postRefresh();
                io.a_2 disposables = view.disposables;
                ServiceLoader repository = view.commentsRepository;
                Service service = view.service;
                IssueList thread = view.commentsThread;
                String issueId = thread.issueId;
                String articleId = thread.articleId;
                ArticleActionInfo comment = entry.comment;
                Objects.requireNonNull(repository);
                i_2.f(comment, "comment");
                go.u_2 single;
                if (Features.isServiceApiEnabled()) {
                    String commentId = comment.id;
                    SparseArray<String> reasons = ArticleReportApi.reportReasons;
                    // The delete is sent as a form body. For example, issueId A1, articleId B2 and
                    // comment id C3 give issueId=A1&articleId=B2&postId=C3. Locale.US keeps the
                    // formatting independent of the device locale.
                    String body = String.format(Locale.US, "issueId=%s&articleId=%s&postId=%s", issueId, articleId, commentId);
                    ServiceRequest request = new ServiceRequest(service, "articlecomments/DeleteComment");
                    request.contentType = "application/x-www-form-urlencoded; charset=UTF-8";
                    request.body = body;
                    single = request.send();
                } else {
                    // Without the service API, the delete runs as a DeleteCommentCall whose
                    // response passes through CommentResponseMapper, so both branches give the
                    // same single type.
                    DeleteCommentCall call = new DeleteCommentCall(comment, service, issueId, articleId);
                    oo.g_2 source = new oo.g_2(call);
                    CommentResponseMapper mapper = CommentResponseMapper.INSTANCE;
                    single = new oo.t_2<>(source, mapper, null);
                }
                go.u_2 observed = single.u(ho.a_2.a());
                CommentDeleteHandler onSuccess = new CommentDeleteHandler(view, entry, 1);
                CommentErrorHandler onError = new CommentErrorHandler(view, 2);
                // The observer pairs a success handler, given both the view and the entry, with an
                // error handler given only the view. observed.d receives the observer before it is
                // handed to view.disposables.
                no.g_2 observer = new no.g_2<>(onSuccess, onError);
                observed.d(observer);
                disposables.b(observer);
                return;
            }
        }
    }
}
