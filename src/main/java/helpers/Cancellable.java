package helpers;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import au.com.pacificmags.digital.diabeticliving.R;

import app.api.VoteApi;
import app.article2.Article;
import app.bus.EventBus;
import app.callbacks3.ClickDispatcher;
import app.callbacks3.ErrorConsumers;
import app.colors.ColorUpdate;
import app.core.locator.AppContainer;
import app.events.IdsEvent;
import app.playback.PlaybackController;

/**
 * The vote block of an article: its like and dislike (vote_like, vote_dislike in the view it is given) show the counts
 * and mark the reader's vote, first the article's, then the popup's social/get answer for it (ColorUpdate) and each vote's
 * answer for it, sent from any control (IdsEvent). A tap sends the vote through VoteApi, whose answer every control of
 * the article shows, this one too (IdsEvent). What it hears runs in disposables, which cancel ends; the vote runs to its
 * answer, so one tapped in the popup and the popup closed (which clears its disposables) first still shows in the block.
 */
public final class Cancellable implements app.voting.Cancellable {
    public final Article article;
    public final View view;
    public final io.a_2 disposables;
    public final PlaybackController controller = new PlaybackController(new Handler(Looper.getMainLooper(), this::vote));

    public Cancellable(Article article, View view, io.a_2 disposables) {
        this.article = article;
        this.view = view;
        this.disposables = disposables;
        PlaybackController.ClickHandler clicks = controller.new ClickHandler();
        view.findViewById(R.id.vote_like).setOnClickListener(new com.braze.ui.inappmessage.views.ClickListeners(clicks, 21));
        view.findViewById(R.id.vote_dislike).setOnClickListener(new ClickDispatcher(clicks, 26));
        // ArticleParser reads the reader's vote into sectionIndex, the likes into pageIndex, the dislikes into columnIndex
        show(new int[] {article.sectionIndex, article.pageIndex, article.columnIndex});
        disposables.b(EventBus.mainThread.listen(ColorUpdate.class).h(update -> article.getId().equals(update.name))
                .j(ho.a_2.a()).k(update -> show(update.colors)));
        disposables.b(EventBus.mainThread.listen(IdsEvent.class).h(event -> article.getId().equals(event.id))
                .j(ho.a_2.a()).k(event -> show(event.ids)));
    }

    /** Message 100000 of a like or dislike tap, the vote in arg1. */
    private boolean vote(Message msg) {
        VoteApi.vote(AppContainer.get().getServiceManager().getCurrentService(), article.getId(), msg.arg1)
                .D(cp.a_2.c).B(counts -> { }, ErrorConsumers.LOG_ERROR_FALLBACK);
        return true;
    }

    /** Shows {vote, likes, dislikes}, kept in the article's fields for the controls bound to it later. */
    private void show(int[] counts) {
        controller.state.index = article.sectionIndex = counts[0];
        article.pageIndex = counts[1];
        article.columnIndex = counts[2];
        TextView like = view.findViewById(R.id.vote_like), dislike = view.findViewById(R.id.vote_dislike);
        like.setText(view.getContext().getString(R.string.vote_like, counts[1]));
        dislike.setText(view.getContext().getString(R.string.vote_dislike, counts[2]));
        like.setSelected(counts[0] > 0);
        dislike.setSelected(counts[0] < 0);
    }

    @Override
    public void cancel() {
        disposables.d();
    }
}
