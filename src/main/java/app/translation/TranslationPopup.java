/*
 * A language picker popup with a fixed width of 280 dp. show fills it with the article's source
 * language first, followed by every language the shared TranslationHolder catalog pairs with that
 * source. It adds a disclaimer row only when the text was auto-translated. show only sets the
 * content; anchorTo then puts the popup on screen, so the two are called in that order. A tap on a
 * row closes the popup and reports the chosen language and whether it is the original.
 */
package app.translation;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.account.DispatchClickListener;
import app.navigation.Navigator;
import app.resources.TranslationLanguages;
import app.ui.collections2.TranslationHolder;
import au.com.pacificmags.digital.diabeticliving.R;

/** Lists the languages an article can be translated into, the original first, with the disclaimer link below. */
public class TranslationPopup extends PopupWindow {
    public static final int POPUP_WIDTH = 280;

    public interface Listener {
        void onLanguageSelected(TranslationLanguages.Language language, boolean original);
    }

    private final Context context;

    public TranslationPopup(Context context) {
        super(context);
        this.context = context;
        // Turns 280 dp into pixels: at a density of 2.0 the width is 560 px, and the int cast
        // drops any fraction.
        setWidth((int) (POPUP_WIDTH * context.getResources().getDisplayMetrics().density));
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void show(TranslationLanguages.Language source, Object articleInfo, TranslationSource from,
                     Navigator.DownloadTrigger trigger, boolean autoTranslated, Listener listener) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        List<TranslationLanguages.Language> targets = new ArrayList<>();
        targets.add(source);
        TranslationLanguages all = TranslationHolder.translations;
        // The source is looked up again in the catalog by its code to find its pairs; when there
        // is no catalog or no matching entry, the list holds only the source.
        TranslationLanguages.Language known = all != null ? all.getLanguage(source.code) : null;
        if (known != null && known.pairs != null) {
            for (String code : known.pairs) {
                TranslationLanguages.Language target = all.getLanguage(code);
                // Pair codes the catalog cannot resolve are skipped. This keeps targets and names
                // the same length, so a list position indexes both.
                if (target != null) targets.add(target);
            }
        }
        List<String> names = new ArrayList<>();
        for (TranslationLanguages.Language language : targets) names.add(language.name);
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            // Row 0 is always the source, so original is true only for the first row.
            listener.onLanguageSelected(targets.get(position), position == 0);
        });
        root.addView(list);
        if (autoTranslated) {
            TextView disclaimer = new TextView(context);
            disclaimer.setText(R.string.translation_disclaimer_title);
            disclaimer.setOnClickListener(new DispatchClickListener(this, 5));
            root.addView(disclaimer);
        }
        // Only sets the content here; the popup appears when anchorTo is called.
        setContentView(root);
    }

    public void anchorTo(View anchor) {
        showAsDropDown(anchor);
    }
}
