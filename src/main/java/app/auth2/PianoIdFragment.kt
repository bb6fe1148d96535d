/*
 * Runs Piano sign-in and passes its token on to the app's external-auth flow. onCreateView
 * launches the Piano sign-in activity with request code 1. onViewCreated, which runs afterwards,
 * prepares the progress dialog and the DeviceAuthorizer. When the result arrives, the fragment
 * first finishes with RESULT_OK, carrying back_command when one was given. It then parses the
 * Piano result. On success it shows the dialog and chains a request-key call into MultiFunction
 * with the token. On failure it logs the exception under the "Piano" tag.
 */
package app.auth2

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import app.auth.DeviceAuthorizer
import app.core.locator.AppContainer
import app.flow.ui.BaseDialogFragment
import app.callbacks3.ResultConsumer
import com.evsanor.pressreader.android.core.net.ApiRequest
import app.account.ConsumerDispatcher
import config.Config
import events.RequestKeyMapper
import app.bundles.MultiFunction
import logging.Logger
import pianoid.PianoAuthContract
import pianoid.PianoClient
import pianoid.PianoIdentity
import pianoresult.PianoAuthFailure
import pianoresult.PianoAuthSuccess
import no.g_2 as ConsumerObserver
import to.r as ObservableMap
import to.m_2 as SingleFlatMap

class PianoIdFragment : BaseDialogFragment() {
    /**
     * Built in onViewCreated and shown only when Piano reports success.
     */
    lateinit var progressDialog: AlertDialog

    private val pianoIdClient = PianoAuthContract()
    private lateinit var pianoId: DeviceAuthorizer
    private val settings = AppContainer.get().readingHistory

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pianoId = AppContainer.get().navigator().createHelper(requireActivity())

        progressDialog = AlertDialog.Builder(requireActivity())
            .setView(ProgressBar(requireActivity()).apply {
                // A 16-unit padding scaled by screen density; at density 2.0 each side gets 32
                // pixels.
                val d = (Config.density * 16).toInt()
                setPadding(d, d, d, d)
            })
            .create()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The launch happens each time the view is created, with request code 1, the only code
        // onActivityResult acts on.
        startActivityForResult(
            pianoIdClient.createIntent(
                requireActivity(),
                PianoClient.SignInRequest(PianoIdentity.Companion.client())
            ),
            1
        )
        return FrameLayout(requireContext())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for any other request code are left to the base class alone.
        if (requestCode == 1) {

            var returnIntent: Intent? = null

            // No result intent when the caller explicitly asked for requestForResult == 0
            if (arguments?.getInt("requestForResult") != 0) {
                // Without a back_command argument the default -1 leaves returnIntent null, so the
                // fragment finishes with no data.
                val backCommand = arguments?.getInt("back_command", -1)
                if (backCommand != -1) {
                    returnIntent = Intent().apply {
                        putExtra("back_command", backCommand)
                    }
                }
            }

            // RESULT_OK is reported before the Piano result is read, whatever resultCode the
            // sign-in activity returned.
            finishWithResult(Activity.RESULT_OK, returnIntent)

            val result = pianoIdClient.parseResult(resultCode, data)
            // A null parse result, for example when nothing usable came back, ends handling with
            // no dialog and no request.
            if (result != null) {
                when (result) {
                    is PianoAuthSuccess -> {
                        progressDialog.show()
                        val piano = result.token
                        val service = AppContainer.get().serviceManager().currentService()
                        // The request key is fetched from the current service, mapped by
                        // RequestKeyMapper, then flat-mapped through MultiFunction with the
                        // service, the Piano token and 4.
                        val requestKey = ApiRequest(service, "ExternalAuth/GetRequestKey").execute()
                        val mapped = ObservableMap(requestKey, RequestKeyMapper.instance)
                        @Suppress("UNCHECKED_CAST")
                        val authorized = SingleFlatMap<String, Any>(
                            mapped,
                            MultiFunction(
                                service,
                                piano,
                                4,
                                null
                            ) as io.reactivex.functions.Function<String, io.reactivex.SingleSource<Any>>
                        )
                        // The outcome is delivered to a ResultConsumer and a ConsumerDispatcher,
                        // both bound to this fragment with their own codes.
                        authorized.subscribe(
                            ConsumerObserver<Any>(
                                ResultConsumer(
                                    this,
                                    21
                                ), ConsumerDispatcher(this, 17)
                            )
                        )
                    }
                    is PianoAuthFailure -> {
                        // Failures are only logged, tagged "Piano"; the fragment has already
                        // finished by this point.
                        val tree = Logger.tree
                        tree.tag("Piano")
                        tree.log(result.exception)
                    }
                }
            }

        }
    }

    companion object
}
