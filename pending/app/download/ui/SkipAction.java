package app.download.ui;

import android.content.Context;

public final class SkipAction extends tp.k_2 implements sp.a_2 {

    public final NewspaperOpenHandler owner;

    public final Context context;

    public final boolean flag;

    public SkipAction(NewspaperOpenHandler owner, Context context, boolean flag) {
        super(0);
        this.owner = owner;
        this.context = context;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        owner.openIssue(context, flag);
        return gp.m_2.a;
    }
}
