package com.evsanor.pressreader.android.core;

import android.text.TextUtils;

import app.core.SubscriptionState;
import app.core.locator.AppContainer;
import app.requests.ServiceParams;

import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;
import com.evsanor.pressreader.android.view.model.UserInfo;

import core.SubscriptionInfo;

/**
 * A signed-in (or device) service account: its server url, user and activation, as loaded from the
 * "services" table, plus the state the app learns about it while running.
 */
public class Service implements android.os.Parcelable {

    /** Travels in bundles and intents by its id; the receiving side reads it back from the repository. */
    public static final Creator<Service> CREATOR = new Creator<Service>() {
        @Override
        public Service createFromParcel(android.os.Parcel in) {
            return AppContainer.getInstance().getServiceRepository().findById(in.readLong());
        }

        @Override
        public Service[] newArray(int size) {
            return new Service[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeLong(id);
    }

    public enum AccountType { DeviceAccount, RegisteredUser }

    public long id = -1L;
    public String name;
    public String displayName;
    public String clientName;
    public String url;
    public String applicationUrl;
    public String onlineViewUrl;
    public String serverUrl;
    public boolean useCustomServer;
    public String userName;
    public String defaultUserName;
    public String logonName;
    public String fullName;
    public String photoUrl;
    public String activationNumber;
    public String activationId;
    public AccountType accountType = AccountType.DeviceAccount;
    public boolean activated;
    public boolean active;
    public long accountNumber = -1L;
    public long userId;
    public UserInfo userInfo;
    public String token;
    public String internalRefNumber;
    public boolean primary;
    public boolean authorized;
    public boolean enabled = true;
    public boolean disabled;
    public boolean offline;
    public boolean isOffline;
    public boolean optOut;
    public boolean offlineAccess;
    public boolean favorite;
    public boolean expired;
    public boolean selected;
    public boolean guest;
    public boolean restricted;
    public boolean hasProfile;
    public boolean isPremium;
    public boolean isFree;
    public boolean hasFullAccess;
    public boolean isHomeFeed;
    public boolean isFakePublication;
    public boolean isMirovik;
    public boolean inHotSpot;
    public boolean booksEnabled;
    public boolean radioDisabled;
    public boolean supportsExternalSystems;
    public boolean hasPurchaseClient;
    public boolean allowDeleteAccount;
    public boolean isConnected = true;
    public boolean profileApplied;
    /** The subscription profile the server names for this service; null when it names none. */
    public String profileName;
    public boolean localServer;
    public long lastSuccessTime;
    public SubscriptionState subscriptionState;
    public SubscriptionInfo subscriptionInfo;
    public TrialEligibilityResponse trialEligibility;
    private String authKey;

    public static void setInternalRefNumber(Service service, String internalRefNumber) {
        service.internalRefNumber = internalRefNumber;
    }

    public String getName() {
        return name;
    }

    /** Takes the subscription profile the server named for this service. */
    public void applyProfile(String profile) {
        this.profileName = profile;
    }

    public String getServiceName() {
        return name;
    }

    public long getServiceId() {
        return id;
    }

    public String getId() {
        return String.valueOf(id);
    }

    public String getDisplayName() {
        return TextUtils.isEmpty(displayName) ? name : displayName;
    }

    public String getTitle() {
        return getDisplayName();
    }

    /** The name the user is known by: the full name, else the logon name, else the user name. */
    /** The account's phone number, when its profile gives one. */
    public String getTelephone() {
        return userInfo != null ? userInfo.telephone : null;
    }

    public String getAccountName() {
        if (!TextUtils.isEmpty(fullName)) return fullName;
        return TextUtils.isEmpty(logonName) ? userName : logonName;
    }

    public String getAccountId() {
        return accountNumber == -1L ? null : String.valueOf(accountNumber);
    }

    public String getActivationId() {
        return activationId;
    }

    public String getUserId() {
        return userId != 0L ? String.valueOf(userId) : null;
    }

    public String getUserGuid() {
        return internalRefNumber;
    }

    public String getToken() {
        return token;
    }

    public String getAuthKey() {
        return authKey;
    }

    public void setAuthKey(String key) {
        authKey = key;
    }

    public String getProfilePictureUrl() {
        return photoUrl;
    }

    /** The url requests go to: the custom server when one is set, else the service url. */
    public String getConnectionUrl() {
        return useCustomServer && !TextUtils.isEmpty(serverUrl) ? serverUrl : url;
    }

    public Service getConnection() {
        return this;
    }

    public Service getServiceKey() {
        return this;
    }

    public void setCustomUrl(String customUrl) {
        useCustomServer = !TextUtils.isEmpty(customUrl);
        serverUrl = customUrl;
    }

    public void setOptOut(boolean optOut) {
        this.optOut = optOut;
    }

    public boolean isOptOut() {
        return optOut;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
        this.isOffline = offline;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        this.disabled = !enabled;
    }

    public void setAuthorized(boolean authorized) {
        this.authorized = authorized;
    }

    public boolean isAuthorized() {
        return authorized;
    }

    public boolean isAuthenticated() {
        return authorized && !TextUtils.isEmpty(authKey);
    }

    /** Sets the kind of account; a registered user account (stored as activation_type 1) is the active one, and signed in (authorized) as the stored row is read back too. A service the server registered, a device account too, is activated. */
    public void setAccountType(AccountType accountType) {
        this.accountType = accountType;
        activated = true;
        active = accountType == AccountType.RegisteredUser;
        // A registered account has a user profile at the server; a device account has none.
        hasProfile = active;
        if (active) authorized = true;
    }

    public boolean isActivated() {
        return active;
    }

    public boolean isActivation() {
        return isActivated();
    }

    public boolean isDeviceAccount() {
        return accountType == AccountType.DeviceAccount;
    }

    public boolean isRegistered() {
        return !TextUtils.isEmpty(activationNumber);
    }

    public boolean isUserRegistered() {
        return isActivated() && isRegistered();
    }

    public boolean isAnonymous() {
        return !isActivated() || guest;
    }

    public boolean isSignedIn() {
        return authorized && !isAnonymous();
    }

    public boolean isLoggedIn() {
        return isSignedIn();
    }

    /** A signed-in, unrestricted account can have a subscription linked to it. */
    public boolean isLinkable() {
        return isSignedIn() && !restricted;
    }

    /** The subscription of a signed-in, connected account is still being fetched. */
    public boolean isLoading() {
        return subscriptionState == null && isConnected && isSignedIn();
    }

    /** Registered but no longer activated: the device has to be activated again. */
    public boolean needsActivationReset() {
        return isRegistered() && !activated;
    }

    /** Signed in without a user name of its own: the account is known by its social profile alone. */
    public boolean isSocial() {
        return isSignedIn() && TextUtils.isEmpty(userName);
    }

    public boolean isAvailable() {
        return enabled && !expired && (isConnected || offlineAccess);
    }

    public boolean isRestricted() {
        return restricted;
    }

    public boolean canEditProfile() {
        return isSignedIn() && !restricted;
    }

    public boolean needsToken() {
        return offlineAccess && isActivated() && TextUtils.isEmpty(token);
    }

    public boolean requiresDeviceIds() {
        return !optOut;
    }

    public boolean sendsDeviceIds() {
        return requiresDeviceIds();
    }

    public boolean isDeviceIdEnabled() {
        return requiresDeviceIds();
    }

    public boolean isTrackingAllowed() {
        return !optOut;
    }

    public boolean hasSubscription() {
        return subscriptionState != null && subscriptionState.isSubscribed;
    }

    public boolean hasFreeAccess() {
        return isFree || hasFullAccess;
    }

    public ServiceParams getParams() {
        return new ServiceParams(this);
    }

    /** Ad information sent with an order: the advertising id, only when tracking is allowed. */
    public String getAdInfo() {
        return isTrackingAllowed() ? AppContainer.get().readingHistory.advertisingId : null;
    }

    public String signOutMessage() {
        return getAccountName();
    }

    public String describe() {
        return "Service{name=" + name + ", url=" + url + ", user=" + userName + ", activation=" + activationNumber
                + ", type=" + accountType + ", authorized=" + authorized + "}";
    }

    @Override
    public String toString() {
        return describe();
    }
}
