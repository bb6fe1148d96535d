package com.evsanor.pressreader.android.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.flow.ui.ArticleDetailsFragment;
import app.flow.ui.BaseController;
import app.article2.Article;
import app.reading.articlepopup.ArticleViewMode;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The fragment stack that Main and every screen push onto: the screens live as child fragments in
 * one container, the back stack of the child fragment manager is the navigation history (each
 * screen, the root too, has its entry), and dialogs are shown over it from the same manager.
 */
public class RouterFragment extends Fragment {

    public static final int CONTAINER_ID = View.generateViewId();

    private boolean attached;
    private final State state = new State();

    /** What the router shows: the article open in text mode, if any. */
    public static final class State {
        public Article article;
    }

    public State getState() {
        return state;
    }

    public void setArticle(Article article) {
        state.article = article;
    }

    /** Opens the article's text on top of the stack. */
    public void openArticle(Object source, Article article, Object pager, ArticleViewMode mode) {
        ArticleDetailsFragment fragment = new ArticleDetailsFragment();
        fragment.setArticle(article);
        setArticle(article);
        navigate(fragment, null, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        layout.setId(CONTAINER_ID);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        attached = true;
    }

    @Override
    public void onDestroyView() {
        attached = false;
        super.onDestroyView();
    }

    /** True once the container is in place and fragments can be shown in it. */
    public boolean isAttached() {
        return attached;
    }

    /** The host is set up: the screens pushed while it was starting are shown now. */
    public void onInitialized() {
        if (isAdded()) getChildFragmentManager().executePendingTransactions();
    }

    public boolean isActive() {
        return isAdded() && isResumed() && !isHidden();
    }

    public List<Fragment> getFragments() {
        return isAdded() ? getChildFragmentManager().getFragments() : new ArrayList<>();
    }

    /** How many screens the stack holds; the top one is at index size - 1 of getFragments(). */
    public int getBackStackSize() {
        return getFragments().size();
    }

    public boolean isEmpty() {
        return getFragments().isEmpty();
    }

    public boolean hasRootFragment() {
        return !isEmpty();
    }

    public void setRootFragment(Fragment fragment) {
        replaceRoot(fragment, null, null);
    }

    public void clearBackStack() {
        popToRoot();
    }

    public void addFragmentCallbacks(FragmentManager.FragmentLifecycleCallbacks callbacks) {
        getChildFragmentManager().registerFragmentLifecycleCallbacks(callbacks, false);
    }

    public void removeFragmentCallbacks(FragmentManager.FragmentLifecycleCallbacks callbacks) {
        getChildFragmentManager().unregisterFragmentLifecycleCallbacks(callbacks);
    }

    /** Takes the fragment off this router: popped when it is the top screen, else removed. */
    public void removeFragment(Fragment fragment) {
        if (!isAdded()) return;
        FragmentManager manager = getChildFragmentManager();
        if (fragment == getTopFragment() && manager.getBackStackEntryCount() > 0) manager.popBackStack();
        else manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    public Fragment getTopFragment() {
        if (!isAdded()) return null;
        Fragment top = getChildFragmentManager().findFragmentById(CONTAINER_ID);
        if (top != null) return top;
        List<Fragment> fragments = getFragments();
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    public BaseController getTopBaseFragment() {
        List<Fragment> fragments = getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof BaseController) return (BaseController) fragments.get(i);
        }
        return null;
    }

    /** Reading an article's text sits on top of the page view. */
    public boolean isTextModeActive() {
        return getTopFragment() instanceof ArticleDetailsFragment;
    }

    /** Shows the fragment on top of the stack; back returns to what was there before. */
    public void navigate(Fragment fragment, String tag, Function1<? super FragmentTransaction, Unit> config) {
        if (fragment instanceof DialogFragment && !(fragment instanceof BaseController)) {
            ((DialogFragment) fragment).show(getChildFragmentManager(), tag);
            return;
        }
        replace(fragment, tag, config);
    }

    public void push(Fragment fragment) {
        navigate(fragment, null, null);
    }

    public void push(Fragment fragment, String tag) {
        navigate(fragment, tag, null);
    }

    /** Adds the fragment over the current one (which stays beneath it), with a back stack entry. */
    public void add(Fragment fragment, String tag, Function1<? super FragmentTransaction, Unit> config) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (config != null) config.invoke(transaction);
        transaction.add(CONTAINER_ID, fragment, tag).addToBackStack(tag).commitAllowingStateLoss();
    }

    public void add(Fragment fragment, String tag) {
        add(fragment, tag, null);
    }

    public void add(Fragment fragment) {
        add(fragment, null, null);
    }

    /** Puts the fragment in place of the current one; back returns to it. */
    public void replace(Fragment fragment, String tag, Function1<? super FragmentTransaction, Unit> config) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (config != null) config.invoke(transaction);
        transaction.replace(CONTAINER_ID, fragment, tag).addToBackStack(tag).commitAllowingStateLoss();
    }

    public void replace(Fragment fragment, String tag) {
        replace(fragment, tag, null);
    }

    public void replace(Fragment fragment) {
        replace(fragment, null, null);
    }

    /** Clears the history and makes the fragment the only screen, the root: its entry is the back stack's first. */
    public void replaceRoot(Fragment fragment, String tag, Function1<? super FragmentTransaction, Unit> config) {
        FragmentManager manager = getChildFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStackImmediate(manager.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        replace(fragment, tag, config);
    }

    public void showDialog(DialogFragment dialog, String tag) {
        dialog.show(getChildFragmentManager(), tag);
    }

    /** Static forms taking the defaults mask that Kotlin callers' default arguments compile to. */
    public static void replaceRoot(RouterFragment router, Fragment fragment, String tag, Function1<? super FragmentTransaction, Unit> config, int mask, Object marker) {
        router.replaceRoot(fragment, tag, config);
    }

    public static void open(RouterFragment router, Fragment fragment, String tag, Function1<? super FragmentTransaction, Unit> config, int mask, Object marker) {
        router.navigate(fragment, tag, config);
    }

    public static void pushDefault(RouterFragment router, Fragment fragment, String tag, Function1<? super FragmentTransaction, Unit> config, int mask, Object marker) {
        router.navigate(fragment, tag, config);
    }

    public static void showDialog(RouterFragment router, DialogFragment dialog, String tag, Function1<? super FragmentTransaction, Unit> config, int mask, Object marker) {
        router.showDialog(dialog, tag);
    }

    public static void showController(RouterFragment router, Fragment fragment, Function1<? super FragmentTransaction, Unit> config, String tag, int mask, Object marker) {
        router.navigate(fragment, tag, config);
    }

    /** Lets the top screen handle back first, then pops the stack; false when there was nothing to do. */
    public boolean handleBack() {
        if (!isAdded()) return false;
        BaseController top = getTopBaseFragment();
        if (top != null && top.handleBack()) return true;
        FragmentManager manager = getChildFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
            return true;
        }
        return false;
    }

    public boolean navigateBack() {
        return handleBack();
    }

    public void popBack() {
        if (isAdded() && getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
        }
    }

    /** Pops the screens above the root (the first entry), which stays. */
    public void popToRoot() {
        popToFirst(0);
    }

    /** Pops every screen, the root too. */
    public void clearStack() {
        popToFirst(FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /** Pops back to the first entry, with it when flags say inclusive. */
    private void popToFirst(int flags) {
        if (!isAdded()) return;
        FragmentManager manager = getChildFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack(manager.getBackStackEntryAt(0).getId(), flags);
        }
    }

    /** Closes open dialogs so that a new screen is not shown under them. */
    public void prepareForNavigation() {
        for (Fragment fragment : getFragments()) {
            if (fragment instanceof DialogFragment && !(fragment instanceof BaseController)) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }

    public void closeArticle(Object article, boolean animate, boolean force) {
        if (force || isTextModeActive()) {
            popBack();
            state.article = null;
        }
    }

    /** Shows the current screen again from scratch. */
    public void reload() {
        Fragment top = getTopFragment();
        if (top != null) {
            getChildFragmentManager().beginTransaction().detach(top).commitNowAllowingStateLoss();
            getChildFragmentManager().beginTransaction().attach(top).commitNowAllowingStateLoss();
        }
    }

    /** Removes this router (and its screens) from its parent. */
    public void close() {
        if (!isAdded()) return;
        Fragment parent = getParentFragment();
        if (parent instanceof DialogFragment) {
            ((DialogFragment) parent).dismissAllowingStateLoss();
        } else {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    public void closeRouter() {
        close();
    }
}
