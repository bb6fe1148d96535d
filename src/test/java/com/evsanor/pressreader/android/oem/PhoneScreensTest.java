package com.evsanor.pressreader.android.oem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import au.com.pacificmags.digital.diabeticliving.R;
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * On a phone's 360x740 dp window, from the first screen by touch: consent, the hub's notifications prompt, each tab of
 * the bottom bar, the More tab's About row, a title's cell, its order and payment options, and the sign-in's providers
 * and e-mail form. On each screen the controls its code uses have a size, lie in the window off the toolbar and the tab
 * bar, and a touch at their centre lands on them (target/phone-*.png).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneScreensTest {
    private MainRun run;

    @Test
    public void eachWayInFromTheStartShowsItsControls() throws Exception {
        try (MainRun run = new MainRun()) {
            this.run = run;
            run.bindDownloadService();
            shows("consent", id(R.id.consent_dialog_content), id(R.id.consent_dialog_ok));
            MainRun.tap(id(R.id.consent_dialog_ok));
            run.publicationRow();
            ViewGroup rows = id(R.id.publications_sections); // the first row's first cell
            View cell = null;
            for (int r = rows.getChildCount() - 1; r >= 0; r--)
                if (rows.getChildAt(r) instanceof ViewGroup && ((ViewGroup) rows.getChildAt(r)).getChildAt(0) instanceof ThumbnailView) cell = ((ViewGroup) rows.getChildAt(r)).getChildAt(0);
            View later = shown(run.main.getString(R.string.maybe_later)); // the prompt the hub opens on the dialog router
            shows("prompt", shown(run.main.getString(R.string.push_notifications_request_allow)), later);
            MainRun.tap(later);
            assertEquals("dialog: none, main: HubFragment", run.screens());
            shows("hub", cell, id(R.id.section_name));

            ViewGroup bar = id(R.id.navigation_bar);
            String[] screens = {"HubFragment", "HubFragment", "MyLibrarySeeAllFragment", "MoreFragment"};
            assertEquals(screens.length, bar.getChildCount());
            for (int i = 0; i < bar.getChildCount(); i++) {
                View tab = bar.getChildAt(i);
                String name = run.main.getResources().getResourceEntryName(tab.getId());
                shows(name, tab);
                MainRun.tap(tab);
                assertEquals(name, "main: " + screens[i], run.screens().replaceAll("dialog: \\w+, ", ""));
            }
            shows("more", id(R.id.button_settings), id(R.id.button_about), id(R.id.button_account), id(R.id.sign_in_button));
            MainRun.tap(id(R.id.button_about));
            View about = run.topFragment(app.ui.handlers.MoreFragment.class).childRouterFragment.getTopFragment().getView();
            shows("about", about.findViewById(R.id.toolbar), about.findViewById(R.id.tv_version));
            run.systemBack();

            MainRun.tap(id(R.id.tab_local_store));
            run.openOrder("hw02"); // the cell tapped where drawn
            shows("order", id(R.id.order_btn_ok));
            MainRun.tap(id(R.id.order_btn_ok));
            View signIn = id(R.id.oem_bundles_payment_options_sign_in);
            for (int i = 0; i < 100 && (signIn == null || !signIn.isShown()); i++) { Thread.sleep(100); MainRun.idle(); signIn = id(R.id.oem_bundles_payment_options_sign_in); }
            shows("payment", signIn);
            MainRun.tap(signIn);
            ViewGroup providers = id(R.id.authorization_onboarding_container);
            for (int i = 0; i < 50 && providers.getChildCount() == 0; i++) { Thread.sleep(100); MainRun.idle(); }
            View[] buttons = new View[providers.getChildCount() + 1];
            for (int i = 0; i < providers.getChildCount(); i++) buttons[i] = providers.getChildAt(i);
            buttons[buttons.length - 1] = id(R.id.authorization_onboarding_title);
            shows("sign-in", buttons);
            MainRun.tap(providers.getChildAt(0)); // e-mail
            shows("sign-in-form", id(R.id.auth_title), id(R.id.authorization_user_name_edit), id(R.id.authorization_password_edit),
                    id(R.id.authorization_btn_authorize), id(R.id.authorization_btn_recovery), id(R.id.authorization_btn_signup));
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T id(int id) {
        return (T) run.main.findViewById(id);
    }

    /** The shown view reading that text. */
    private View shown(String text) {
        ArrayList<View> found = new ArrayList<>();
        run.main.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) if (view.isShown()) return view;
        throw new AssertionError("no shown view reads " + text);
    }

    /** Saves the screen and checks each control: a size, in the window, off the toolbar and the tab bar, drawn, and reached by a touch at its centre. */
    private void shows(String screen, View... controls) throws Exception {
        run.screenshot("target/phone-" + screen + ".png");
        View root = run.main.getWindow().getDecorView(), toolbar = id(R.id.action_bar_container), bar = id(R.id.navigation_bar);
        for (View control : controls) {
            String name = screen + ": " + control + " at " + rect(control);
            Rect at = rect(control);
            assertTrue(name + " has no size", at.width() > 0 && at.height() > 0);
            assertTrue(name + " is off the window", new Rect(0, 0, root.getWidth(), root.getHeight()).contains(at));
            assertFalse(name + " is under the toolbar", toolbar != null && toolbar.isShown() && Rect.intersects(at, rect(toolbar)));
            // a dialog router's screen covers the tab bar
            assertFalse(name + " is under the tab bar", !inside(control, bar) && !inside(control, id(R.id.dialog_fragment_container)) && Rect.intersects(at, rect(bar)));
            assertTrue(name + " is not drawn", MainRun.drawn(control));
            View hit = hit(root, at.exactCenterX(), at.exactCenterY(), control);
            assertTrue(name + " is covered: a touch at its centre lands on " + hit, hit != null && inside(hit, control));
        }
    }

    private static Rect rect(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static boolean inside(View view, View ancestor) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) if (v == ancestor) return true;
        return false;
    }

    /** The view a press at (x, y) lands on, children tried top first as touches are dispatched: the first that takes clicks, or the control looked for. */
    private static View hit(View view, float x, float y, View control) {
        if (view.getVisibility() != View.VISIBLE || !rect(view).contains((int) x, (int) y)) return null;
        if (view instanceof ViewGroup) {
            List<View> children = new ArrayList<>();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) children.add(((ViewGroup) view).getChildAt(i));
            children.sort(Comparator.comparing(View::getZ)); // stable: drawing order, then elevation
            for (int i = children.size() - 1; i >= 0; i--) {
                View found = hit(children.get(i), x, y, control);
                if (found != null) return found;
            }
        }
        return view == control || view.isClickable() || view.isLongClickable() ? view : null;
    }
}
