package mainscreen

/** What the main activity is asked to show next; handled marks an event already acted on. */
sealed class MainEvent {
    var handled = false

    class ShowSignUp(val skipAllowed: Boolean) : MainEvent()

    class SignedIn : MainEvent()

    class OpenScreen(val destination: String?) : MainEvent()

    class OpenForResult : MainEvent()

    class OnboardingReenabled : MainEvent()

    class FreeTrialExpired(val upgradeClicked: Boolean, val isFreeTrialExpired: Boolean, val daysLeftOnFreeTrial: Long) : MainEvent()

    class OpenPayment : MainEvent()

    class Continue : MainEvent()

    class Close : MainEvent()
}
