/*
 * Handles the result of a reactive chain in one of two ways, fixed by which constructor built it.
 * Variant 0 takes a Quadruple of SparseArray, TrialEligibilityResponse, subscription list and
 * Boolean. It then shows an ineligibility dialog, shows a confirmation whose OK button starts the
 * trial, or starts the trial at once. Variant 1 takes a Pair whose first value is a Book, and
 * clears and saves that book's library item if the item is a sample. The dialogs use this
 * package's click and dismiss listeners by variant number, so those numbers must stay in step with
 * the listener classes.
 */
package app.catalog2;

import android.util.SparseArray;

import androidx.appcompat.app.AlertDialog;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.registration.PromoCampaign;
import com.evsanor.pressreader.android.registration.Subscription;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.library.BookOpener;

import app.bus.EventBus;

import app.callbacks3.ConfirmClickListener;
import app.callbacks3.DialogActionListener;
import app.callbacks3.DialogClickDispatcher;

import app.core.locator.AppContainer;

import app.registration2.CancelDialogListener;

import events.LibraryItemEvent;
import events.TrialEligibilityEvent;

import io.reactivex.functions.Consumer;

import app.library.LibraryItem;

import storage.LibraryStorage;
import app.storage.LibraryStore;

import strings.ErrorMapper;

import tp.Intrinsics;

import tuples.Quadruple;

public final class ResultConsumer implements Consumer {
    public final Object target;
    public final boolean flag;
    public final int variant;

    /**
     * Builds variant 0. Here the flag decides whether an eligible account sees the confirmation
     * dialog.
     */
    public ResultConsumer(CatalogPresenter catalogPresenter, boolean flag) {
        this.variant = 0;
        this.target = catalogPresenter;
        this.flag = flag;
    }

    /**
     * Builds variant 1. Here the flag, when true, turns accept into a no-op.
     */
    public ResultConsumer(boolean flag, BookOpener bookOpener) {
        this.variant = 1;
        this.flag = flag;
        this.target = bookOpener;
    }

    public final void accept(Object obj) {
        switch (this.variant) {
            case 0:
                CatalogPresenter catalogPresenter = (CatalogPresenter) this.target;
                // The flag only matters once the account is eligible and has a promo subscription.
                // The ineligible path shows its dialog either way.
                boolean skipDialog = this.flag;
                Quadruple quadruple = (Quadruple) obj;
                Objects.requireNonNull(catalogPresenter);
                SparseArray sparseArray = (SparseArray) quadruple.first;
                TrialEligibilityResponse trialEligibilityResponse = (TrialEligibilityResponse) quadruple.second;
                Subscription subscription = null;
                // Picks the first subscription whose promoCampaign is non-null. For example, the
                // list [plain, promoA, promoB] selects promoA, while an empty list or one without
                // campaigns leaves subscription null.
                Iterator it = ((List) quadruple.third).iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Subscription subscription2 = (Subscription) it.next();
                    if (subscription2.promoCampaign != null) {
                        subscription = subscription2;
                        break;
                    }
                }
                // Either no promo subscription or an ineligible response leads here, so an
                // eligible account with no promo subscription still gets the ineligibility dialog.
                if (subscription == null || !trialEligibilityResponse.eligible) {
                    Boolean bool = (Boolean) quadruple.fourth;
                    if (subscription == null) {
                        Iterator it2 = ((List) quadruple.third).iterator();
                        while (it2.hasNext() && !((Subscription) it2.next()).isDefault) {
                        }
                    }
                    AppContainer.getInstance().analytics.trackTrialIneligible();
                    // The fourth Quadruple value chooses the dialog, and a null Boolean throws
                    // NullPointerException on unboxing. True shows a single start-exploring
                    // button, and false asks yes or no.
                    if (bool.booleanValue()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(catalogPresenter.themedContext());
                        builder.setTitle(R.string.trial_error_eligibility_title);
                        builder.setMessage(R.string.trial_error_eligibility_unlimited);
                        builder.setNegativeButton(R.string.trial_error_eligibility_unlimited_start_exploring, new DialogActionListener(catalogPresenter, 3));
                        builder.setOnDismissListener(new DialogDismissListener(catalogPresenter, 0));
                        builder.show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(catalogPresenter.themedContext());
                        builder.setTitle(R.string.trial_error_eligibility_title);
                        builder.setMessage(R.string.trial_error_eligibility);
                        // Yes only dismisses the dialog through DialogDismissClickListener variant
                        // 1, and No goes to DialogClickDispatcher variant 2. Either way, dismissal
                        // reaches onDialogDismissed through MultiDismissListener variant 0.
                        builder.setPositiveButton(R.string.btn_yes, new DialogDismissClickListener(catalogPresenter, 1));
                        builder.setNegativeButton(R.string.btn_no, new DialogClickDispatcher(catalogPresenter, 2));
                        builder.setOnDismissListener(new MultiDismissListener(catalogPresenter, 0));
                        builder.show();
                    }
                    // Posted on both ineligible paths, after the dialog is shown.
                    EventBus.instance.post(new TrialEligibilityEvent());
                    return;
                } else if (!skipDialog) {
                    TrialEligibilityResponse trialEligibilityResponse2 = (TrialEligibilityResponse) quadruple.second;
                    String string = catalogPresenter.activity.getString(R.string.pressreader_7day_trial_2018_ConfirmationBody);
                    PromoCampaign promoCampaign = subscription.promoCampaign;
                    HashMap hashMap = new HashMap();
                    // {price} comes from the chosen subscription and the other two keys from its
                    // campaign. For example, durationDays 7 gives {duration} "7" and a
                    // {start_date} seven days from now, formatted as "d MMM yyyy" in the default
                    // locale.
                    hashMap.put("{price}", subscription.price);
                    if (promoCampaign != null) {
                        Calendar instance = Calendar.getInstance();
                        instance.add(5, promoCampaign.durationDays);
                        hashMap.put("{duration}", String.valueOf(promoCampaign.durationDays));
                        hashMap.put("{start_date}", new SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(instance.getTime()));
                    } else {
                        hashMap.put("{duration}", "");
                        hashMap.put("{start_date}", "");
                    }
                    // ErrorMapper.applyPlaceholders fills these three keys into the confirmation
                    // body string.
                    String message = ErrorMapper.applyPlaceholders(string, hashMap);
                    AlertDialog.Builder builder = new AlertDialog.Builder(catalogPresenter.themedContext(), R.style.Theme_Pressreader_Info_Dialog_Alert);
                    builder.setTitle(R.string.pressreader_7day_trial_2018_ConfirmationTitle);
                    builder.setMessage(message);
                    // OK hands the subscription and response to DialogClickHandler variant 0,
                    // which calls startTrial with the response's promo code. Cancel goes to
                    // ConfirmClickListener variant 1, and cancelling the dialog goes to
                    // CancelDialogListener variant 1.
                    builder.setPositiveButton(R.string.pressreader_7day_trial_2018_ConfirmationOK, new DialogClickHandler(catalogPresenter, subscription, trialEligibilityResponse2, 0));
                    builder.setNegativeButton(R.string.pressreader_7day_trial_2018_ConfirmationCancel, new ConfirmClickListener(catalogPresenter, 1));
                    builder.setOnCancelListener(new CancelDialogListener(catalogPresenter, 1));
                    builder.show();
                    return;
                } else {
                    // Without the confirmation, the eligible account takes the trial at once.
                    catalogPresenter.startTrial(trialEligibilityResponse.promoCode);
                    return;
                }
            default:
                boolean skipRemoval = this.flag;
                BookOpener bookOpener = (BookOpener) this.target;
                kotlin.Pair pair = (kotlin.Pair) obj;
                Intrinsics.f(bookOpener, "this$0");
                Book book = (Book) pair.getFirst();
                // The Book is read from the pair before this check, but it is only used when the
                // flag is false.
                if (!skipRemoval) {
                    Intrinsics.e(book, "bookWithContent");
                    LibraryItem item = bookOpener.findLibraryItem(book);
                    // Only a found item that is still a sample is changed. A missing item or a
                    // non-sample item is left as it is.
                    if (item != null && item.sample) {
                        // Sample, download and reading state and progress are all reset, and the
                        // files under storageKey and the storage path are deleted. Only after that
                        // is sample set to false.
                        item.resetSample();
                        item.clearDownloadState();
                        item.clearReadingState();
                        item.progress.set(0);
                        LibraryStorage.deleteFiles(item.storageKey, item.getStoragePath());
                        item.sample = false;
                        // The store is written once, after every change above, and the
                        // SAMPLE_REMOVED event is posted only after that save.
                        LibraryStore.save(item);
                        EventBus.instance.post(new LibraryItemEvent(item, LibraryItemEvent.Type.SAMPLE_REMOVED));
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
