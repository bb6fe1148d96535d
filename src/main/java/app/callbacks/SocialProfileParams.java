/*
 * Request parameters that carry the id of the profile whose feed SocialProfileProvider loads.
 */
package app.callbacks;

import java.util.HashMap;

public final class SocialProfileParams extends HashMap<String, String> {
	public SocialProfileParams(SocialProfileProvider provider) {
        super();
        put("socialProfileId", provider.socialProfile.id);
    }
}
