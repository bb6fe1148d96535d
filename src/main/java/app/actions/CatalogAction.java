/*
 * Defines the events the catalog screen sends as UiEvent values. Events with no data are
 * singletons reached through INSTANCE. Events that carry data are immutable classes whose final
 * fields are set once in the constructor. Most value classes override equals and hashCode over all
 * their fields, so two separately built events with the same data compare equal. Singletons and
 * the classes without an equals override compare by identity. Each equals tests its own class with
 * instanceof, so events of different classes never compare equal, even when their fields match.
 */
package app.actions;

import androidx.annotation.NonNull;

import app.model.newspaper.Publication;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import app.viewmodel.UiEvent;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import tp.i_2;

public interface CatalogAction extends UiEvent {
    final class OnMastheadLoad implements CatalogAction {
        public final int height;
        public final boolean isOffline;
        public final boolean isForceDark;


        public OnMastheadLoad(int height, boolean isOffline, boolean isForceDark) {
            this.height = height;
            this.isOffline = isOffline;
            this.isForceDark = isForceDark;
        }

        /**
         * Renders as OnMastheadLoad(height=100, isOffline=true, isForceDark=false), the
         * ClassName(field=value) form that every toString in these events follows.
         */
        @NonNull
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("OnMastheadLoad(height=");
            builder.append(this.height);
            builder.append(", isOffline=");
            builder.append(this.isOffline);
            builder.append(", isForceDark=");
            builder.append(this.isForceDark);
            builder.append(')');
            return builder.toString();
        }

        /**
         * Compares all three fields. The identity check returns true for the same object at once,
         * and anything that is not an OnMastheadLoad, null included, is unequal.
         */
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof CatalogAction.OnMastheadLoad) {
                    CatalogAction.OnMastheadLoad action = (CatalogAction.OnMastheadLoad) other;
                    if (this.height != action.height) {
                        return false;
                    }

                    if (this.isOffline != action.isOffline) {
                        return false;
                    }

                    if (this.isForceDark != action.isForceDark) {
                        return false;
                    }

                    return true;
                }

                return false;
            } else {
                return true;
            }
        }

        /**
         * Combines the fields as ((height * 31) + offline) * 31 + forceDark, with each flag
         * counted as 1 or 0. For height 100, offline true and forceDark false that is (3100 + 1) *
         * 31 + 0 = 96131. Keep this in step with equals when adding a field.
         */
        public int hashCode() {
            int hash = Integer.hashCode(this.height) * 31;
            int offline = this.isOffline ? 1 : 0;
            hash = (hash + offline) * 31;
            int forceDark = this.isForceDark ? 1 : 0;

            return hash + forceDark;

        }
    }
    /**
     * Has no equals override, so comparisons only work when every sender uses INSTANCE; a
     * separately created new EmptyReloadMarker() would not equal it.
     */
    final class EmptyReloadMarker implements CatalogAction {
        @NotNull
        public static final EmptyReloadMarker INSTANCE = new EmptyReloadMarker();

    }

    final class SearchAction implements CatalogAction {
        @NotNull
        public static final SearchAction INSTANCE = new SearchAction();
    }

    final class OnFinish implements CatalogAction {

        /**
         * Always 0, because the only constructor assigns 0. Every OnFinish therefore equals every
         * other OnFinish and hashes to 0.
         */
        public final int code;


        public OnFinish() {
            this.code = 0;
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof OnFinish) {
                    OnFinish action = (OnFinish) other;
                    if (this.code != action.code) {
                        return false;
                    }

                    return true;
                }

                return false;
            } else {
                return true;
            }
        }

        public int hashCode() {
            return Integer.hashCode(this.code);

        }

        @NonNull
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("OnFinish(code=");
            builder.append(this.code);
            builder.append(')');
            return builder.toString();
        }
    }

    final class SelectSource implements CatalogAction {

        public final Service service;


        /**
         * The service must not be null, because hashCode reads service.id directly.
         */
        public SelectSource(@NotNull Service service) {

            this.service = service;
        }

        /**
         * Appends the service through its own toString, so the text shown here depends on Service.
         */
        @NotNull
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("SelectSource(service=");
            builder.append(this.service);
            builder.append(')');
            return builder.toString();
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof CatalogAction.SelectSource) {
                    CatalogAction.SelectSource action = (CatalogAction.SelectSource) other;
                    // Equality goes through i_2.a on the services, while hashCode uses only the
                    // id. Services judged equal here must share an id, or equal events would hash
                    // differently.
                    if (!i_2.a(this.service, action.service)) {
                        return false;
                    }

                    return true;
                }

                return false;
            } else {
                return true;
            }
        }

        /**
         * Uses the service id, cast to int, as the hash instead of calling Service.hashCode.
         */
        public int hashCode() {
            return (int) this.service.id;


        }
    }

    /**
     * Like the other field-less events, this is shared as one instance; a new ShareAction() would
     * not equal INSTANCE.
     */
    final class ShareAction implements CatalogAction {
        @NotNull
        public static final ShareAction INSTANCE = new ShareAction();
    }
    final class OpenAction implements CatalogAction {
        @NotNull
        public static final OpenAction INSTANCE = new OpenAction();
    }
    final class ConfirmAction implements CatalogAction {
        @NotNull
        public static final ConfirmAction INSTANCE = new ConfirmAction();

    }

    final class CancelAction implements CatalogAction {
        @NotNull
        public static final CancelAction INSTANCE = new CancelAction();
    }
    final class BackAction implements CatalogAction {
        @NotNull
        public static final BackAction INSTANCE = new BackAction();
    }
    final class RetryAction implements CatalogAction {
        @NotNull
        public static final RetryAction INSTANCE = new RetryAction();
    }

    final class OpenPaymentAction implements CatalogAction {

        /**
         * Set only by the constructor. It must not be null, because hashCode calls tag.hashCode().
         */
        public final String tag;



        @NotNull
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("OpenPaymentAction(tag=");
            builder.append(this.tag);
            builder.append(')');
            return builder.toString();
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof CatalogAction.OpenPaymentAction) {
                    CatalogAction.OpenPaymentAction action = (CatalogAction.OpenPaymentAction) other;
                    if (!i_2.a(this.tag, action.tag)) {
                        return false;
                    }

                    return true;
                }

                return false;
            } else {
                return true;
            }
        }

        public int hashCode() {
            return this.tag.hashCode();
        }

        public OpenPaymentAction(@NotNull String tag) {

            this.tag = tag;
        }
    }
    final class OnDateSelected implements CatalogAction {
        @NotNull
        public final IssueDateInfo issueInfo;
        /**
         * Always false, because the only constructor assigns false. As a result hashCode adds 0,
         * and equality depends on issueInfo alone.
         */
        public final boolean openOnSelectedDate;


        public OnDateSelected(@NotNull IssueDateInfo issueInfo) {

            this.issueInfo = issueInfo;
            this.openOnSelectedDate = false;
        }

        @NotNull
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("OnDateSelected(issueInfo=");
            builder.append(this.issueInfo);
            builder.append(", openOnSelectedDate=");
            builder.append(this.openOnSelectedDate);
            builder.append(')');
            return builder.toString();
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof CatalogAction.OnDateSelected) {
                    CatalogAction.OnDateSelected action = (CatalogAction.OnDateSelected) other;
                    if (!i_2.a(this.issueInfo, action.issueInfo)) {
                        return false;
                    }

                    if (this.openOnSelectedDate != action.openOnSelectedDate) {
                        return false;
                    }

                    return true;
                }

                return false;
            } else {
                return true;
            }
        }

        public int hashCode() {
            // For example, an issueInfo that hashes to 7 gives 7 * 31 + 0 = 217.
            int hash = this.issueInfo.hashCode() * 31;
            int openOnDate = this.openOnSelectedDate ? 1 : 0;

            return hash + openOnDate;
        }
    }

    final class OnSetIncludeSupplements implements CatalogAction {
        public final boolean isChecked;


        public OnSetIncludeSupplements(boolean isChecked) {
            this.isChecked = isChecked;
        }

        @NotNull
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("OnSetIncludeSupplements(isChecked=");
            builder.append(this.isChecked);
            builder.append(')');
            return builder.toString();
        }

        public boolean equals(Object other) {
            if (this != other) {
                // The instanceof test keeps this from equaling an OnSetSubscription that holds the
                // same flag.
                if (other instanceof CatalogAction.OnSetIncludeSupplements) {
                    CatalogAction.OnSetIncludeSupplements action = (CatalogAction.OnSetIncludeSupplements) other;
                    if (this.isChecked != action.isChecked) {
                        return false;
                    }

                    return true;
                }

                return false;
            } else {
                return true;
            }
        }

        /**
         * The hash is 1 when checked and 0 otherwise.
         */
        public int hashCode() {
            return this.isChecked ? 1 : 0;
        }
    }

    final class OnSetSubscription implements CatalogAction {
        public final boolean isChecked;


        public OnSetSubscription(boolean isChecked) {
            this.isChecked = isChecked;
        }

        @NotNull
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("OnSetSubscription(isChecked=");
            builder.append(this.isChecked);
            builder.append(')');
            return builder.toString();
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof CatalogAction.OnSetSubscription) {
                    CatalogAction.OnSetSubscription action = (CatalogAction.OnSetSubscription) other;
                    if (this.isChecked != action.isChecked) {
                        return false;
                    }

                    return true;
                }

                return false;
            } else {
                return true;
            }
        }

        public int hashCode() {
            return this.isChecked ? 1 : 0;
        }
    }

    final class UpdatePreviewSize implements CatalogAction {
        @NotNull
        public final Publication newspaper;


        public UpdatePreviewSize(@NotNull Publication newspaper) {
            i_2.f(newspaper, "newspaper");
            this.newspaper = newspaper;
        }

        @NotNull
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("UpdatePreviewSize(newspaper=");
            builder.append(this.newspaper);
            builder.append(')');
            return builder.toString();
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof CatalogAction.UpdatePreviewSize) {
                    CatalogAction.UpdatePreviewSize action = (CatalogAction.UpdatePreviewSize) other;
                    if (!i_2.a(this.newspaper, action.newspaper)) {
                        return false;
                    }

                    return true;
                }

                return false;
            } else {
                return true;
            }
        }

        /**
         * Both the hash and equality defer to Publication, so two events for equal publications
         * are interchangeable as map or set keys.
         */
        public int hashCode() {
            return this.newspaper.hashCode();
        }
    }

    final class ButtonsStateUpdate implements CatalogAction {
        /**
         * Null is a legal value, produced by the no-argument constructor, and is kept distinct
         * from false in both equals and hashCode.
         */
        @Nullable
        public final Boolean isOrdering;

        public ButtonsStateUpdate() {
            this(null);
        }


        public ButtonsStateUpdate(@Nullable Boolean isOrdering) {
            this.isOrdering = isOrdering;
        }

        @NotNull
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("ButtonsStateUpdate(isOrdering=");
            // Prints isOrdering=null when the event was built without an argument.
            builder.append(this.isOrdering);
            builder.append(')');
            return builder.toString();
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof CatalogAction.ButtonsStateUpdate) {
                    CatalogAction.ButtonsStateUpdate action = (CatalogAction.ButtonsStateUpdate) other;
                    if (!i_2.a(this.isOrdering, action.isOrdering)) {
                        return false;
                    }

                    return true;
                }

                return false;
            } else {
                return true;
            }
        }

        /**
         * Null hashes to 0. Otherwise Boolean.hashCode gives 1231 for true and 1237 for false, so
         * all three states hash differently.
         */
        public int hashCode() {
            Boolean ordering = this.isOrdering;
            return ordering == null ? 0 : ordering.hashCode();
        }
    }
    /**
     * Built the same way as UpdatePreviewSize but is a separate class, so the two events never
     * compare equal for the same publication.
     */
    final class OnSetNewspaper implements CatalogAction {
        @NotNull
        public final Publication newspaper;

        public OnSetNewspaper(@NotNull Publication newspaper) {
            i_2.f(newspaper, "newspaper");
            this.newspaper = newspaper;
        }

        @NotNull
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("OnSetNewspaper(newspaper=");
            builder.append(this.newspaper);
            builder.append(')');
            return builder.toString();
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof CatalogAction.OnSetNewspaper) {
                    CatalogAction.OnSetNewspaper action = (CatalogAction.OnSetNewspaper) other;
                    if (!i_2.a(this.newspaper, action.newspaper)) {
                        return false;
                    }

                    return true;
                }

                return false;
            } else {
                return true;
            }
        }

        public int hashCode() {
            return this.newspaper.hashCode();
        }
    }

    /** Flips the favourite flag of the selected title. */
    final class FavoritesAction implements CatalogAction {
        @NotNull
        public static final FavoritesAction INSTANCE = new FavoritesAction();
    }

    final class PreviousIssue implements CatalogAction {
        @NotNull
        public static final PreviousIssue INSTANCE = new PreviousIssue();
    }

    final class NextIssue implements CatalogAction {
        @NotNull
        public static final NextIssue INSTANCE = new NextIssue();
    }

    final class ServicesChanged implements CatalogAction {
        @NotNull
        public static final ServicesChanged INSTANCE = new ServicesChanged();
    }

    final class LoadNewspapers implements CatalogAction {
        @NotNull
        public static final LoadNewspapers INSTANCE = new LoadNewspapers();
    }

    /** A message by its string resource id. */
    final class ShowMessage implements CatalogAction {
        /**
         * Compared by identity only, since this class overrides neither equals nor hashCode. Two
         * ShowMessage events with the same id are therefore unequal.
         */
        public final int message;

        public ShowMessage(int message) {
            this.message = message;
        }
    }

    /** A null isDownloading keeps the current download flag. */
    final class DownloadStateChanged implements CatalogAction {
        /**
         * Also compared by identity, and without a toString override, so logs show the default
         * Object form rather than the flag.
         */
        @Nullable
        public final Boolean isDownloading;

        public DownloadStateChanged(@Nullable Boolean isDownloading) {
            this.isDownloading = isDownloading;
        }
    }

    /** Stores the shown or hidden state of a catalog title. */
    final class UpdateAdapter implements CatalogAction {
        /**
         * Compared by identity like ShowMessage; the item reference is stored exactly as given.
         */
        @NotNull
        public final Publication item;

        public UpdateAdapter(@NotNull Publication item) {
            this.item = item;
        }
    }

}
