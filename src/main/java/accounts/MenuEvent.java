/*
 * Defines the menu's UI state values as final classes under one MenuEvent interface. Classes that
 * carry data define value-style equals, hashCode and toString over their fields. Those with no
 * instance fields are single shared instances compared by identity.
 */
package accounts;

import com.evsanor.pressreader.android.core.Service;

import app.viewmodel.UiState;

import tp.i_2;

public interface MenuEvent extends UiState {

    final class MenuServiceSelected implements MenuEvent {
        public final Service service;

        public MenuServiceSelected(Service service) {
            this.service = service;
        }

        public final java.lang.String toString() {
            // Labels use On… names rather than class names, so log output won't match the class
            // name.
            return "OnServiceSelected(service=" + this.service + ')';
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof MenuServiceSelected)) {
                return false;
            }
            return i_2.a(this.service, ((MenuServiceSelected) obj).service);
        }

        public final int hashCode() {
            // Hashes only the service id, narrowed to int so that its low 32 bits are kept.
            return (int) this.service.id;
        }

    }

    final class DetailsOpenEvent implements MenuEvent {
        /**
         * Id of the service whose details are opened, and the only field used by equals and
         * hashCode.
         */
        public final long serviceId;

        public DetailsOpenEvent(long serviceId) {
            this.serviceId = serviceId;
        }

        public final java.lang.String toString() {
            return "OnDetailsOpen(serviceId=" + this.serviceId + ')';
        }

        public final int hashCode() {
            // Long.hashCode folds the high and low halves of the id together with XOR.
            return Long.hashCode(this.serviceId);
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof DetailsOpenEvent)) {
                return false;
            }
            return this.serviceId == ((DetailsOpenEvent) obj).serviceId;
        }
    }

    final class ReloadMenuEvent implements MenuEvent {
        public final boolean resetSelected;

        /**
         * This is the only constructor, so resetSelected is false in every instance; all instances
         * are therefore equal and hash to 0.
         */
        public ReloadMenuEvent() {
            this.resetSelected = false;
        }

        public final java.lang.String toString() {
            return "ReloadMenu(resetSelected=" + this.resetSelected + ')';
        }

        public final int hashCode() {
            return this.resetSelected ? 1 : 0;
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ReloadMenuEvent)) {
                return false;
            }
            return this.resetSelected == ((ReloadMenuEvent) obj).resetSelected;
        }

    }

    final class DeauthorizeEvent implements MenuEvent {
        public final boolean isDeviceAccount;
        /**
         * hashCode treats a null name as 0.
         */
        public final java.lang.String serviceName;

        public DeauthorizeEvent(boolean isDeviceAccount, java.lang.String serviceName) {
            this.isDeviceAccount = isDeviceAccount;
            this.serviceName = serviceName;
        }

        public final java.lang.String toString() {
            return "OnDeauthorize(isDeviceAccount=" + this.isDeviceAccount + ", serviceName=" + this.serviceName + ')';
        }

        public final int hashCode() {
            var result = this.isDeviceAccount ? 1 : 0;
            // Example: isDeviceAccount true with serviceName null gives 1 * 31 + 0 = 31, and false
            // with null gives 0.
            return result * 31 + (this.serviceName == null ? 0 : this.serviceName.hashCode());
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof DeauthorizeEvent)) {
                return false;
            }
            DeauthorizeEvent deauthorizeEvent = (DeauthorizeEvent) obj;
            // The flag is checked first, so the name comparison runs only when both flags match.
            if (this.isDeviceAccount != deauthorizeEvent.isDeviceAccount) {
                return false;
            }
            return i_2.a(this.serviceName, deauthorizeEvent.serviceName);
        }
    }

    final class MenuOpened implements MenuEvent {
        /**
         * Has no fields and no equals override, so equality is identity and INSTANCE is the value
         * to reuse.
         */
        public static final MenuOpened INSTANCE = new MenuOpened();
    }

    final class MenuClosed implements MenuEvent {
        /**
         * Same identity-based singleton pattern as MenuOpened.
         */
        public static final MenuClosed INSTANCE = new MenuClosed();
    }

    final class MenuRefresh implements MenuEvent {
        /**
         * Emitted only as INSTANCE; a new MenuRefresh would not equal it.
         */
        public static final MenuRefresh INSTANCE = new MenuRefresh();
    }

    final class LoadingEffect implements MenuEvent {
        public final boolean isLoading;

        public LoadingEffect(boolean isLoading) {
            this.isLoading = isLoading;
        }

        public final java.lang.String toString() {
            return "LoadingEffect(isLoading=" + this.isLoading + ')';
        }

        public final int hashCode() {
            // The hash is 1 while loading and 0 otherwise, matching the two possible equals
            // outcomes.
            return this.isLoading ? 1 : 0;
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof LoadingEffect)) {
                return false;
            }
            return this.isLoading == ((LoadingEffect) obj).isLoading;
        }

    }
}
