/*
 * Casts its argument to a FragmentTransaction, passes it to ErrorMapper.applyTo and returns null;
 * any other argument type throws ClassCastException.
 */
package app.callbacks3;

import com.evsanor.pressreader.android.NewspaperView;

import kotlin.jvm.functions.Function1;
import mapping.ErrorMapper;

public final class FragmentAction implements Function1 {
    public static final FragmentAction INSTANCE = new FragmentAction();

    @Override
    public final Object invoke(Object obj) {
        androidx.fragment.app.FragmentTransaction attachment = (androidx.fragment.app.FragmentTransaction) obj;

        String str = NewspaperView.TAG;
        ErrorMapper.applyTo(attachment);

        return null;
    }
}
