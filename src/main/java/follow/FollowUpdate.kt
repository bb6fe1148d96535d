package follow

import app.social.FollowInfo

/** A change of whether the user follows a profile: the profile's id and its new follow status. */
class FollowUpdate(val contentId: String?, val status: FollowInfo)
