package sharing;

import android.app.Dialog;
import android.content.Context;

/** Dialog holding a CopyArticleView; its close button dismisses it (ClickHandler kind 21). */
public class CopyArticleDialog extends Dialog {
    public static final int defaultFlags = 0;

    public CopyArticleDialog(Context context) {
        super(context);
    }
}
