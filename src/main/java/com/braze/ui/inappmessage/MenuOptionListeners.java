package com.braze.ui.inappmessage;

import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.SparseArray;

import com.evsanor.pressreader.android.core.GetIssuesResponse;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import app.article2.Article;
import app.core.locator.AppContainer;
import app.menu.ArticleListItem;
import app.payment.PaymentData;
import app.payment.PaymentDependencies;
import app.reading.articlepopup.ArticlePopupMenu;
import logging.Logger;
import menu.ContextMenuBuilder;
import store.products.PremiumProductInfo;

/**
 * Menu row listener; kind picks the action and how first and second are cast.
 * Kind 6: a row of the radio's context menu (first) was picked; the menu closes.
 * Kind 7: the listen row of the article menu (first) for the article (second).
 * Kind 4 zips what a promo payment screen needs (first the payment dependencies, second the issues response).
 */
public final class MenuOptionListeners implements ArticleListItem.OnOptionSelectedListener,
        io.reactivex.functions.Function6<Object, Object, Object, Object, Object, Object, Object> {
    public final Object first;
    public final Object second;
    public final int kind;

    public MenuOptionListeners(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void onOptionSelected(int id) {
        switch (kind) {
            case 6:
                ((ContextMenuBuilder) first).dismiss();
                return;
            case 7: {
                // The listen row of the article menu: the menu closes and the article is read aloud.
                ArticlePopupMenu menu = (ArticlePopupMenu) first;
                Article article = (Article) second;
                menu.dismiss();
                if (article != null) {
                    try {
                        AppContainer.getInstance().getSpeechService().textToSpeech
                                .speak(TextUtils.join("\n", article.getAllTexts()), TextToSpeech.QUEUE_FLUSH, null, article.getId());
                    } catch (IOException e) {
                        Logger.error(e);
                    }
                }
                return;
            }
            default:
                throw new IllegalStateException("No option action for kind " + kind);
        }
    }

    /** The store details go onto the response, the thumbnail address into the query, and the promo's first detail is selected. */
    @Override
    public Object apply(Object plans, Object userData, Object skuDetails, Object premiumInfo, Object thumbnailUrl, Object promoDetails) {
        PaymentDependencies dependencies = (PaymentDependencies) first;
        GetIssuesResponse response = (GetIssuesResponse) second;
        Map promo = (Map) promoDetails;
        dependencies.query = (String) thumbnailUrl;
        response.setSkuDetails((Map) skuDetails);
        return new PaymentData((List) plans, (SparseArray) userData, response, (PremiumProductInfo) premiumInfo,
                promo.isEmpty() ? null : (o3.h_2) promo.values().iterator().next());
    }
}
