/*
 * Asks the user to confirm before a language pair is removed from the auto-translation settings.
 * Invoked as a one-argument Kotlin function with a LanguagePair, it turns the pair's language
 * codes into display names. It then builds an alert whose message names both languages in the
 * secondary text colour. The positive button hands the removal to DeletePairListener; the negative
 * button only dismisses, so nothing changes until the user confirms.
 */
package app.autotranslate;

import android.content.Context;
import android.view.ViewGroup;

import au.com.pacificmags.digital.diabeticliving.R;
import com.evsanor.pressreader.android.settings.ui.view.AutoTranslationPairSettingsView;
import app.library.DismissClickListener;
import app.util.ErrorMapper;
import app.di4.LanguagePair;

import java.util.Locale;
import java.util.Objects;

import kotlin.jvm.functions.Function1;

import tp.i_2;
import kotlin.jvm.internal.Lambda;

public final class DeletePairDialog extends Lambda implements Function1 {
    public final AutoTranslateSettingsFragment fragment;
    public final ViewGroup container;
    public final AutoTranslationPairSettingsView pairView;

    public DeletePairDialog(AutoTranslateSettingsFragment autoTranslateSettingsFragment, ViewGroup viewGroup, AutoTranslationPairSettingsView autoTranslationPairSettingsView) {
        super(1);
        this.fragment = autoTranslateSettingsFragment;
        this.container = viewGroup;
        this.pairView = autoTranslationPairSettingsView;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be a LanguagePair; any other type fails this cast with
        // ClassCastException.
        LanguagePair languagePair = (LanguagePair) obj;
        i_2.f(languagePair, "it");
        AutoTranslateSettingsFragment fragment = this.fragment;
        ViewGroup container = this.container;
        AutoTranslationPairSettingsView pairView = this.pairView;
        int position = AutoTranslateSettingsFragment.DEFAULT_POSITION;
        Objects.requireNonNull(fragment);
        // Display names come out in the device's default locale; for example, code "fr" becomes
        // "French" on an English device.
        String fromName = new Locale(languagePair.fromLanguage).getDisplayName();
        String toName = new Locale(languagePair.toLanguage).getDisplayName();
        // Confirmation dialog before removing the language pair
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(fragment.requireContext(),
                R.style.Theme_Pressreader_Info_Dialog_Alert);
        builder.setTitle(R.string.pref_auto_translate_delete_alert_title);
        Context context = fragment.requireContext();
        i_2.e(context, "requireContext()");
        CharSequence message = ErrorMapper.changeColor(context,
                fragment.getString(R.string.pref_auto_translate_from_to_option, fromName, toName),
                R.color.colorOnSecondary);
        builder.setMessage(message);
        builder.setPositiveButton(fragment.getString(R.string.pref_auto_translate_delete_alert_positive_button),
                new DeletePairListener(fragment, toName, fromName, languagePair, container, pairView));
        builder.setNegativeButton(fragment.getString(R.string.pref_auto_translate_delete_alert_negative_button),
                DismissClickListener.DISMISS);
        builder.create().show();
        // Returns Unit because the Kotlin function type needs a value; callers get nothing else
        // from it.
        return kotlin.Unit.INSTANCE;
    }
}
