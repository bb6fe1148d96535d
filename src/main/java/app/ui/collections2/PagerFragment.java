package app.ui.collections2;

import androidx.fragment.app.Fragment;

import app.resources.TranslationLanguages;
import collections2.LanguagePicker;

/** Offers the translation languages; the chosen one goes to listener. */
public class PagerFragment extends Fragment {
    public TranslationLanguages.Language currentLanguage;
    public LanguagePicker.Listener listener;
}
