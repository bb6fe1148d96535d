package norriria;

import android.content.Intent;
import android.os.Bundle;

import com.evsanor.pressreader.android.core.RouterFragment;

import app.flow.ui.BaseController;
import app.navigation2.FragmentRouter;
import base.FloatingViewActivity;
import norriria.ui.GiftedIssueFragment;

/** Shows a gifted issue in its own window; its one router holds the gifted-issue screen. */
public class GiftedIssueActivity extends FloatingViewActivity implements FragmentRouter {
    RouterFragment router;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            router = new RouterFragment();
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, router).commitNow();
            router.push(new GiftedIssueFragment());
        } else {
            router = (RouterFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
    }

    @Override
    public RouterFragment getMainRouter() {
        return router;
    }

    @Override
    public RouterFragment getDialogRouter() {
        return router;
    }

    /** The gifted-issue screen's result closes this window. */
    @Override
    public boolean onFragmentResult(BaseController fragment, int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
        return true;
    }

    @Override
    public void dispatchActivityResult(int requestCode, int resultCode, Intent intent) {
        onActivityResult(requestCode, resultCode, intent);
    }
}
