/*
 * Defines the events a paywall flow signals, one subclass of PaywallEvent per kind of request:
 * opening an auth screen, finishing with a code, starting an order, choosing a service, and so on.
 * Events that carry data hold it in public final fields and override equals, hashCode and toString
 * over those fields. As a result, two events with the same contents compare equal and print alike.
 * Back, Close and Refresh carry nothing, are reached through a static INSTANCE each and keep
 * Object identity equality. Stored callbacks take part in equality and hashing like any other
 * field.
 */
package app.payment;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.g0_2;

import com.android.billingclient.api.Purchase;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo;
import com.evsanor.pressreader.android.core.purchase.BundleProduct;
import com.evsanor.pressreader.android.registration.Subscription;

import java.util.List;

public abstract class PaywallEvent {

    /**
     * Which authentication screen an OpenScreen event asks for.
     */
    public enum AuthScreen {
        RegisterAccount,
        AuthorizeAccount,
        Confirmation
    }

    public static final class OpenScreen extends PaywallEvent {
        public final AuthScreen screen;
        /**
         * Optional arguments for the opened screen; equals compares them through tp.i_2.a.
         */
        public final Bundle args;
        /**
         * Part of equality, so the same screen with a different requestCode is a different event.
         */
        public final int requestCode;

        /**
         * authScreen goes through tp.i_2.f under the name "screen"; bundle and requestCode are
         * stored as given.
         */
        public OpenScreen(AuthScreen authScreen, Bundle bundle, int requestCode) {
            tp.i_2.f(authScreen, "screen");
            this.screen = authScreen;
            this.args = bundle;
            this.requestCode = requestCode;
        }

        /**
         * Checks identity first, then type, then each field. A null argument fails the instanceof
         * test and gives false.
         */
        public final boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof OpenScreen) {
                    OpenScreen openScreen = (OpenScreen) obj;
                    // screen is an enum constant, so == is enough for it.
                    if (this.screen == openScreen.screen && tp.i_2.a(this.args, openScreen.args) && this.requestCode == openScreen.requestCode) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        public final int hashCode() {
            // Combines the fields as (screen * 31 + args) * 31 + requestCode, the same three
            // fields equals compares.
            return Integer.hashCode(this.requestCode) + ((this.args.hashCode() + (this.screen.hashCode() * 31)) * 31);
        }

        public final String toString() {
            StringBuilder builder = android.support.v4.media.b_2.a("OpenScreen(screen=");
            builder.append(this.screen);
            builder.append(", args=");
            builder.append(this.args);
            builder.append(", requestCode=");
            return android.support.v4.media.session.d_2.g(builder, this.requestCode, ')');
        }
    }

    public static final class Finish extends PaywallEvent {
        /**
         * The only field, so Finish events with the same code are equal, and the hash is
         * Integer.hashCode(code), which is the code itself.
         */
        public final int code;

        public Finish(int code) {
            this.code = code;
        }

        public final boolean equals(Object obj) {
            if (this != obj) {
                // obj instanceof Finish is false for null, so a null argument returns false.
                return (obj instanceof Finish) && this.code == ((Finish) obj).code;
            }
            return true;
        }

        public final int hashCode() {
            return Integer.hashCode(this.code);
        }

        public final String toString() {
            StringBuilder builder = android.support.v4.media.b_2.a("Finish(code=");
            return android.support.v4.media.session.d_2.g(builder, this.code, ')');
        }
    }

    public static final class GetThumbnailMetrics extends PaywallEvent {
        /**
         * Takes an Activity and an Integer. Equality and the hash of this event rest entirely on
         * this callback object.
         */
        public final kotlin.jvm.functions.Function2<Activity, Integer, kotlin.Unit> callback;

        public GetThumbnailMetrics(kotlin.jvm.functions.Function2<? super Activity, ? super Integer, kotlin.Unit> callback) {
            // The wildcard-typed parameter is cast to the exact Function2 type and stored as is.
            this.callback = (kotlin.jvm.functions.Function2<Activity, Integer, kotlin.Unit>) callback;
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj instanceof GetThumbnailMetrics) {
                return tp.i_2.a(this.callback, ((GetThumbnailMetrics) obj).callback);
            }
            return false;
        }

        public final int hashCode() {
            return this.callback.hashCode();
        }

        public final String toString() {
            StringBuilder builder = android.support.v4.media.b_2.a("GetThumbnailMetrics(callback=");
            builder.append(this.callback);
            builder.append(')');
            return builder.toString();
        }
    }

    public static final class StartOrder extends PaywallEvent {
        public final GetIssuesResponse getIssuesResponse;
        /**
         * May be null; hashCode counts a null item as 0.
         */
        public final Purchase item;
        /**
         * Takes a Boolean. It is part of equals and hashCode, so two orders with the same purchase
         * but different completion objects differ.
         */
        public final kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> completion;

        public StartOrder(GetIssuesResponse getIssuesResponse, Purchase purchase, kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> completion) {
            this.getIssuesResponse = getIssuesResponse;
            this.item = purchase;
            this.completion = (kotlin.jvm.functions.Function1<Boolean, kotlin.Unit>) completion;
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof StartOrder)) {
                return false;
            }
            StartOrder startOrder = (StartOrder) obj;
            // All three fields must match, including the completion callback.
            return tp.i_2.a(this.getIssuesResponse, startOrder.getIssuesResponse) && tp.i_2.a(this.item, startOrder.item) && tp.i_2.a(this.completion, startOrder.completion);
        }

        public final int hashCode() {
            Purchase purchase = this.item;
            // Hash order is getIssuesResponse, then item, then completion, with a multiplication
            // by 31 between steps.
            return this.completion.hashCode() + (((purchase == null ? 0 : purchase.hashCode()) + (this.getIssuesResponse.hashCode() * 31)) * 31);
        }

        public final String toString() {
            StringBuilder builder = android.support.v4.media.b_2.a("StartOrder(getIssuesResponse=");
            builder.append(this.getIssuesResponse);
            builder.append(", item=");
            builder.append(this.item);
            builder.append(", completion=");
            builder.append(this.completion);
            builder.append(')');
            return builder.toString();
        }
    }

    public static final class ShowNetworkError extends PaywallEvent {
        /**
         * Takes no arguments; equality and the hash of the event depend on this callback alone.
         */
        public final kotlin.jvm.functions.Function0<kotlin.Unit> callback;

        public ShowNetworkError(kotlin.jvm.functions.Function0<kotlin.Unit> callback) {
            this.callback = callback;
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj instanceof ShowNetworkError) {
                return tp.i_2.a(this.callback, ((ShowNetworkError) obj).callback);
            }
            return false;
        }

        public final int hashCode() {
            return this.callback.hashCode();
        }

        public final String toString() {
            StringBuilder builder = android.support.v4.media.b_2.a("ShowNetworkError(callback=");
            builder.append(this.callback);
            builder.append(')');
            return builder.toString();
        }
    }

    public static final class DownloadAvailableNewspaper extends PaywallEvent {
        /**
         * The event's only state; equals and hashCode use nothing else.
         */
        public final GetIssuesResponse getIssuesResponse;

        public DownloadAvailableNewspaper(GetIssuesResponse getIssuesResponse2) {
            this.getIssuesResponse = getIssuesResponse2;
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj instanceof DownloadAvailableNewspaper) {
                return tp.i_2.a(this.getIssuesResponse, ((DownloadAvailableNewspaper) obj).getIssuesResponse);
            }
            return false;
        }

        public final int hashCode() {
            return this.getIssuesResponse.hashCode();
        }

        public final String toString() {
            StringBuilder builder = android.support.v4.media.b_2.a("DownloadAvailableNewspaper(getIssuesResponse=");
            builder.append(this.getIssuesResponse);
            builder.append(')');
            return builder.toString();
        }
    }

    public static final class Back extends PaywallEvent {
        /**
         * Back declares no equals, so comparison is by identity: new Back() would not equal
         * INSTANCE.
         */
        public static final Back INSTANCE;

        static {
            Back back = new Back();
            INSTANCE = back;
        }
    }

    public static final class Close extends PaywallEvent {
        /**
         * Like Back, compared by identity, so only INSTANCE matches itself.
         */
        public static final Close INSTANCE;

        static {
            Close close = new Close();
            INSTANCE = close;
        }
    }

    public static final class OpenPaymentConfirmation extends PaywallEvent {
        public final BundleProduct bundleProduct;
        public final Subscription subscription;
        public final com.evsanor.pressreader.android.core.catalog.bundles.Bundle bundle;
        public final NewspaperBundleInfo newspaperBundle;
        public final Service service;
        public final boolean fromTrialBanner;
        public final int requestCode;
        public final GetIssuesResponse getIssuesResponse;

        /**
         * This constructor fixes bundleProduct to null, fromTrialBanner to false and requestCode
         * to 2000. Events built here therefore differ only in the five parameters, each of which
         * hashCode guards against null.
         */
        public OpenPaymentConfirmation(Subscription subscription2, com.evsanor.pressreader.android.core.catalog.bundles.Bundle bundle2, NewspaperBundleInfo newspaperBundleInfo, Service service2, GetIssuesResponse getIssuesResponse2) {
            this.bundleProduct = null;
            this.subscription = subscription2;
            this.bundle = bundle2;
            this.newspaperBundle = newspaperBundleInfo;
            this.service = service2;
            this.fromTrialBanner = false;
            this.requestCode = 2000;
            this.getIssuesResponse = getIssuesResponse2;
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof OpenPaymentConfirmation)) {
                return false;
            }
            OpenPaymentConfirmation openPaymentConfirmation = (OpenPaymentConfirmation) obj;
            // Compares all eight fields, including the three the constructor fixes, which are
            // equal for any two events built through it.
            return tp.i_2.a(this.bundleProduct, openPaymentConfirmation.bundleProduct) && tp.i_2.a(this.subscription, openPaymentConfirmation.subscription) && tp.i_2.a(this.bundle, openPaymentConfirmation.bundle) && tp.i_2.a(this.newspaperBundle, openPaymentConfirmation.newspaperBundle) && tp.i_2.a(this.service, openPaymentConfirmation.service) && this.fromTrialBanner == openPaymentConfirmation.fromTrialBanner && this.requestCode == openPaymentConfirmation.requestCode && tp.i_2.a(this.getIssuesResponse, openPaymentConfirmation.getIssuesResponse);
        }

        public final int hashCode() {
            BundleProduct bundleProduct2 = this.bundleProduct;
            int i = 0;
            int hashCode = (bundleProduct2 == null ? 0 : bundleProduct2.hashCode()) * 31;
            Subscription subscription2 = this.subscription;
            int hashCode2 = (hashCode + (subscription2 == null ? 0 : subscription2.hashCode())) * 31;
            com.evsanor.pressreader.android.core.catalog.bundles.Bundle bundle2 = this.bundle;
            int hashCode3 = (hashCode2 + (bundle2 == null ? 0 : bundle2.hashCode())) * 31;
            NewspaperBundleInfo newspaperBundle2 = this.newspaperBundle;
            int hashCode4 = (hashCode3 + (newspaperBundle2 == null ? 0 : newspaperBundle2.hashCode())) * 31;
            Service service2 = this.service;
            // service contributes its id cast to int, not its hashCode. A long id keeps only its
            // low 32 bits, so services whose ids share those bits hash alike.
            int serviceHash = (hashCode4 + (service2 == null ? 0 : (int) service2.id)) * 31;
            boolean z = this.fromTrialBanner;
            // true adds 1 and false adds 0 before the next multiplication by 31.
            int trialHash = (serviceHash + (z ? 1 : 0)) * 31;
            int requestHash = g0_2.b(this.requestCode, trialHash, 31);
            GetIssuesResponse getIssuesResponse2 = this.getIssuesResponse;
            // A null getIssuesResponse adds i, which is still 0 at this point.
            return requestHash + (getIssuesResponse2 != null ? getIssuesResponse2.hashCode() : i);
        }

        public final String toString() {
            StringBuilder builder = android.support.v4.media.b_2.a("OpenPaymentConfirmation(bundleProduct=");
            builder.append(this.bundleProduct);
            builder.append(", subscription=");
            builder.append(this.subscription);
            builder.append(", bundle=");
            builder.append(this.bundle);
            builder.append(", newspaperBundle=");
            builder.append(this.newspaperBundle);
            builder.append(", service=");
            builder.append(this.service);
            builder.append(", fromTrialBanner=");
            builder.append(this.fromTrialBanner);
            builder.append(", requestCode=");
            builder.append(this.requestCode);
            builder.append(", getIssuesResponse=");
            builder.append(this.getIssuesResponse);
            builder.append(')');
            return builder.toString();
        }
    }

    public static final class OpenAvailableNewspaper extends PaywallEvent {
        /**
         * Sole state of the event; equality and the hash are taken from it alone.
         */
        public final GetIssuesResponse getIssuesResponse;

        public OpenAvailableNewspaper(GetIssuesResponse getIssuesResponse2) {
            this.getIssuesResponse = getIssuesResponse2;
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj instanceof OpenAvailableNewspaper) {
                return tp.i_2.a(this.getIssuesResponse, ((OpenAvailableNewspaper) obj).getIssuesResponse);
            }
            return false;
        }

        public final int hashCode() {
            return this.getIssuesResponse.hashCode();
        }

        public final String toString() {
            StringBuilder builder = android.support.v4.media.b_2.a("OpenAvailableNewspaper(getIssuesResponse=");
            builder.append(this.getIssuesResponse);
            builder.append(')');
            return builder.toString();
        }
    }

    public static final class SelectService extends PaywallEvent {
        /**
         * The Service list the choice is made from; callback takes a Service.
         */
        public final List<Service> allServices;
        public final kotlin.jvm.functions.Function1<Service, kotlin.Unit> callback;

        public SelectService(List<Service> list, kotlin.jvm.functions.Function1<? super Service, kotlin.Unit> callback) {
            this.allServices = list;
            this.callback = (kotlin.jvm.functions.Function1<Service, kotlin.Unit>) callback;
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SelectService)) {
                return false;
            }
            SelectService selectService = (SelectService) obj;
            return tp.i_2.a(this.allServices, selectService.allServices) && tp.i_2.a(this.callback, selectService.callback);
        }

        public final int hashCode() {
            // The hash is allServices * 31 + callback, over the same two fields equals compares.
            return this.callback.hashCode() + (this.allServices.hashCode() * 31);
        }

        public final String toString() {
            StringBuilder builder = android.support.v4.media.b_2.a("SelectService(allServices=");
            builder.append(this.allServices);
            builder.append(", callback=");
            builder.append(this.callback);
            builder.append(')');
            return builder.toString();
        }
    }

    public static final class Refresh extends PaywallEvent {
        /**
         * Shared instance, compared by identity like Back and Close.
         */
        public static final Refresh INSTANCE;

        static {
            Refresh refresh = new Refresh();
            INSTANCE = refresh;
        }
    }
}
