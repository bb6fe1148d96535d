package base;

import app.callbacks3.IdleTimeoutActivity;
import app.flow.ui.BaseController;

/**
 * The activity every screen is shown in: the screens float over it as fragments of its routers,
 * and it keeps the idle timeout and screen handling of IdleTimeoutActivity.
 */
public abstract class FloatingViewActivity extends IdleTimeoutActivity implements BaseController.ResultListener {
}
