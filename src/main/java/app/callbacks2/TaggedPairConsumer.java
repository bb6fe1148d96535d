/*
 * Routes each received Pair to one of two targets chosen by kind. Kind 0 treats the target as a
 * HotSpotFloatingButton and updates it at once, in the caller's thread. Any other kind treats the
 * target as a PublicationsHubViewModel and posts a TaggedRunnable tagged 5, carrying the pair, to
 * the Handler returned by h_2.K().
 */
package app.callbacks2;

import android.os.Handler;
import android.util.Pair;

import com.evsanor.pressreader.android.core.mirovik.ui.HotSpotFloatingButton;

import app.mirovik.HotspotManager;

import app.publications.hub.PublicationsHubViewModel;

import app.tasks.TaggedRunnable;

import tp.h_2;

public final class TaggedPairConsumer implements HotspotManager.HotspotObserver {
            public final int kind;
            public final Object target;

            @Override
            public final void accept(Pair value) {
                        switch (this.kind) {
                                    case 0:
                                                HotSpotFloatingButton button = (HotSpotFloatingButton)this.target;

                                                button.update(value);
                                                return;
                                    default:
                                                PublicationsHubViewModel viewModel = (PublicationsHubViewModel)this.target;
                                                Pair pair = value;
                                                Handler handler = h_2.K();
                                                handler.post(new TaggedRunnable(viewModel, pair, 5));
                        }
            }

            /**
             * The kind must match the target's runtime type, or the cast in accept throws
             * ClassCastException.
             */
            public TaggedPairConsumer(Object target, int kind) {
                        super();
                        this.kind = kind;
                        this.target = target;
            }
}
