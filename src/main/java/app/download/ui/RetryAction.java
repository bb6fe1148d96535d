/*
 * A no-argument callback, hence super(0), that calls openIssue on the owner with the stored
 * context and flag and returns Unit; ServiceSkipListener hands it to downloadIssue.
 */
package app.download.ui;

import android.content.Context;

public final class RetryAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final NewspaperOpenHandler owner;

    public final Context context;

    public final boolean flag;

    public RetryAction(NewspaperOpenHandler owner, Context context, boolean flag) {
        super(0);
        this.owner = owner;
        this.context = context;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        owner.openIssue(context, flag);
        return kotlin.Unit.INSTANCE;
    }
}
