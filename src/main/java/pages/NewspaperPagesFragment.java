package pages;

import app.flow.ui.BaseController;
import app.reader.NewspaperPagesViewModel;

/** Lists a newspaper's pages from its view model. */
public class NewspaperPagesFragment extends BaseController {
    public static final int defaultFlag = 0;

    public NewspaperPagesViewModel viewModel;
}
