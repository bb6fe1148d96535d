/*
 * Defines the account screen's one-off UI events as final classes under one ServiceEvent
 * interface, sent for example by the click listeners in this package. Events that carry data
 * define equals, hashCode and toString over their fields. The rest have no instance fields and are
 * singletons compared by identity.
 */
package accounts;

import android.content.Intent;

import com.evsanor.pressreader.android.core.Service;

import app.viewmodel.UiEvent;

import tp.i_2;

public interface ServiceEvent extends UiEvent {

    final class ServiceSelected implements ServiceEvent {
        public final Service service;

        public ServiceSelected(Service service) {
            this.service = service;
        }

        public final java.lang.String toString() {
            return "OnServiceSelected(service=" + this.service + ')';
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ServiceSelected)) {
                return false;
            }
            return i_2.a(this.service, ((ServiceSelected) obj).service);
        }

        public final int hashCode() {
            // A null service hashes to 0 instead of throwing; otherwise the id is narrowed to int.
            if (this.service == null) {
                return 0;
            }
            return (int) this.service.id;
        }
    }

    final class RetryEvent implements ServiceEvent {
        /**
         * None of the singletons below overrides equals, so only the shared INSTANCE should be
         * sent and matched.
         */
        public static final RetryEvent INSTANCE = new RetryEvent();
    }

    final class CancelEvent implements ServiceEvent {
        public static final CancelEvent INSTANCE = new CancelEvent();
    }

    final class ConfirmEvent implements ServiceEvent {
        public static final ConfirmEvent INSTANCE = new ConfirmEvent();
    }

    final class BackEvent implements ServiceEvent {
        public static final BackEvent INSTANCE = new BackEvent();
    }

    final class RefreshEvent implements ServiceEvent {
        public static final RefreshEvent INSTANCE = new RefreshEvent();
    }

    final class OpenSettingsEvent implements ServiceEvent {
        public static final OpenSettingsEvent INSTANCE = new OpenSettingsEvent();
    }

    final class ActivityResultEvent implements ServiceEvent {
        /**
         * May be null; hashCode treats null as 0.
         */
        public final Intent data;
        public final int requestCode;
        public final int resultCode;

        /**
         * The arguments come in the order requestCode, resultCode, data, which differs from the
         * field declaration order.
         */
        public ActivityResultEvent(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }

        public final int hashCode() {
            // Example: requestCode 1, resultCode -1 and data null give 1 * 31 - 1 = 30, then 30 *
            // 31 + 0 = 930.
            var result = Integer.hashCode(this.requestCode);
            result = result * 31 + this.resultCode;
            result = result * 31 + (this.data == null ? 0 : this.data.hashCode());
            return result;
        }

        public final java.lang.String toString() {
            // The label reads OnActivityResult, not the class name.
            return "OnActivityResult(requestCode=" + this.requestCode + ", resultCode=" + this.resultCode + ", data=" + this.data + ')';
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ActivityResultEvent)) {
                return false;
            }
            ActivityResultEvent activityResultEvent = (ActivityResultEvent) obj;
            // The codes are compared before data, so the Intent comparison runs only when both
            // codes match.
            if (this.requestCode != activityResultEvent.requestCode) {
                return false;
            }
            if (this.resultCode != activityResultEvent.resultCode) {
                return false;
            }
            return i_2.a(this.data, activityResultEvent.data);
        }

    }
}
