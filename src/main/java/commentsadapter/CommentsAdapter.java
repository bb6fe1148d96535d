/*
 * Builds a comment thread list in which row 0 shows the thread subject and each later row shows
 * one comment, offset by one from the thread's comment list. Comment rows turn taps, vote buttons
 * and long-press menu picks into messages on the given handler. Each message carries either the
 * comment itself or a CommentEntry with the vote and row position, and the thread view acts on it.
 * Whether edit and delete or report are offered depends on whether the service's user id matches
 * the comment's author.
 */
package commentsadapter;

import android.graphics.Typeface;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.core.Service;

import commentsmodel.ArticleActionInfo;
import commentsmodel.IssueList;

/**
 * The rows of a comment thread: a leading row with the thread's subject, then one row per comment.
 * A row's actions go to the thread view's handler as messages: 100001 vote, 100002 delete,
 * 100003 reply, 100004 edit, 100005 share, 100008 copy link, 100009 report.
 */
public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.ItemHolder> {
    public final IssueList thread;
    public Service service;
    public Handler callback;

    public CommentsAdapter(IssueList thread, Service service, Handler callback) {
        this.thread = thread;
        this.service = service;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        // The extra row is the subject header, so an empty thread still shows one row.
        return thread.comments.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the subject header and type 0 a comment row; onCreateViewHolder chooses the
        // holder by this value.
        return position == 0 ? 1 : 0;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 0 ? new GroupHolder(parent) : new ItemHolder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        if (position == 0) {
            ((TextView) holder.itemView).setText(thread.subject);
        } else if (callback != null) {
            // Row 1 shows comment 0. With no handler, comment rows are left as created, without
            // text or listeners.
            holder.bind(position - 1, thread.comments.get(position - 1), callback, service);
        }
    }

    /** A vote (1 up, -1 down) or a delete request for the comment at a row position. */
    public static final class CommentEntry {
        public final ArticleActionInfo comment;
        public final int vote;
        /**
         * This is the adapter row, one more than the comment's index, so the thread view can
         * refresh that row after a result.
         */
        public final int position;

        public CommentEntry(ArticleActionInfo comment, int vote, int position) {
            this.comment = comment;
            this.vote = vote;
            this.position = position;
        }
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public ItemHolder(View view) {
            super(view);
        }

        /**
         * The base bind is empty because the adapter sets the header row's text itself.
         */
        public void bind(int index, ArticleActionInfo info, Handler handler, Service service) {
        }
    }

    /** One comment: author, text, votes; a tap replies, a long press opens the comment's actions. */
    public static final class GroupHolder extends ItemHolder {
        public final TextView author;
        public final TextView text;
        public final TextView likes;
        public final TextView dislikes;

        public GroupHolder(ViewGroup parent) {
            super(new LinearLayout(parent.getContext()));
            LinearLayout row = (LinearLayout) itemView;
            row.setOrientation(LinearLayout.VERTICAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The padding is a tenth of the screen's dots per inch, for example 48 px at 480 dpi.
            int padding = parent.getResources().getDisplayMetrics().densityDpi / 10;
            row.setPadding(padding, padding, padding, padding);
            author = new TextView(parent.getContext());
            author.setTypeface(Typeface.DEFAULT_BOLD);
            text = new TextView(parent.getContext());
            LinearLayout votes = new LinearLayout(parent.getContext());
            likes = new TextView(parent.getContext());
            dislikes = new TextView(parent.getContext());
            likes.setPadding(0, padding, padding * 2, 0);
            dislikes.setPadding(0, padding, 0, 0);
            votes.addView(likes);
            votes.addView(dislikes);
            row.addView(author);
            row.addView(text);
            row.addView(votes);
        }

        @Override
        public void bind(int index, ArticleActionInfo info, Handler handler, Service service) {
            // The adapter position, one past the comment's index, is carried in every CommentEntry
            // this row sends.
            int position = index + 1;
            author.setText(info.authorName);
            text.setText(info.text);
            likes.setText("\u25B2 " + info.likesCount);
            dislikes.setText("\u25BC " + info.dislikesCount);
            // Sends message 100001 with a vote of 1 for like or -1 for dislike, along with the row
            // position.
            likes.setOnClickListener(v -> handler.obtainMessage(100001, new CommentEntry(info, 1, position)).sendToTarget());
            dislikes.setOnClickListener(v -> handler.obtainMessage(100001, new CommentEntry(info, -1, position)).sendToTarget());
            itemView.setOnClickListener(v -> handler.obtainMessage(100003, info).sendToTarget());
            // A zero user id makes no comment count as the user's own. The user's own comments
            // offer edit and delete; any other comment offers report instead.
            boolean own = service != null && service.userId != 0L && service.userId == info.authorId;
            itemView.setOnLongClickListener(v -> {
                PopupMenu menu = new PopupMenu(v.getContext(), v);
                if (own) {
                    menu.getMenu().add(Menu.NONE, 100004, 0, R.string.edit);
                    menu.getMenu().add(Menu.NONE, 100002, 1, R.string.btn_delete);
                }
                menu.getMenu().add(Menu.NONE, 100005, 2, R.string.btn_share);
                menu.getMenu().add(Menu.NONE, 100008, 3, R.string.menu_copy);
                if (!own) menu.getMenu().add(Menu.NONE, 100009, 4, R.string.report_reason);
                menu.setOnMenuItemClickListener(item -> {
                    int what = item.getItemId();
                    // Each menu item's id doubles as the message code. Delete alone sends a
                    // CommentEntry with vote 0 and the row position; the other items send the
                    // comment itself.
                    handler.obtainMessage(what, what == 100002 ? new CommentEntry(info, 0, position) : info).sendToTarget();
                    return true;
                });
                menu.show();
                // Returning true consumes the long press, so the row's tap listener does not also
                // fire.
                return true;
            });
        }
    }
}
