package layoutlisteners;

import app.flow.ui.BaseController;

/** The screen the navigation factory opens as its listener page. */
public class ListenerFragment extends BaseController {
}
