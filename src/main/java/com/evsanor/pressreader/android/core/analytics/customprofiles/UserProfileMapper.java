package com.evsanor.pressreader.android.core.analytics.customprofiles;

import com.google.gson.JsonElement;

import json.GsonProvider;
import social.Profile;

/** A user's full profile as the server answers it, read into its model. */
public final class UserProfileMapper implements io.reactivex.functions.Function<Object, Object> {
    public static final UserProfileMapper INSTANCE = new UserProfileMapper();

    @Override
    public Object apply(Object json) {
        return GsonProvider.gson.fromJson((JsonElement) json, Profile.class);
    }
}
