// Stand-in for the Piano ID SDK's sign-in screen (the SDK is not served here): the screen it opens
// closes at once as cancelled, so parseResult gives null and nobody is signed in.
package pianoid

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import pianoresult.PianoAuthResult

class PianoAuthContract {
    fun createIntent(context: Context, request: PianoClient.SignInRequest): Intent =
        Intent(context, PianoSignInActivity::class.java)

    /** A cancelled sign-in (the only outcome of this stand-in) gives null. */
    fun parseResult(resultCode: Int, data: Intent?): PianoAuthResult? = null
}

class PianoClient {
    class SignInRequest(val client: PianoClient)
}

class PianoIdentity {
    companion object {
        fun client(): PianoClient = PianoClient()
    }
}

/** The sign-in screen: reports a cancelled sign-in and closes. */
class PianoSignInActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }
}
