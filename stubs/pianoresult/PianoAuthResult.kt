// Stand-in for the Piano ID SDK's sign-in results (the SDK is not served here).
package pianoresult

import io.piano.android.id.models.PianoIdToken

sealed class PianoAuthResult

class PianoAuthSuccess(val token: PianoIdToken) : PianoAuthResult()

class PianoAuthFailure(val exception: Exception) : PianoAuthResult()
