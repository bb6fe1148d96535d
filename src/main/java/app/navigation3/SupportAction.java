/*
 * Customer-support menu callback: when given a router fragment it prepares navigation and pushes a
 * CustomerServiceFragment created with the caller's Boolean flag, then returns Unit.
 */
package app.navigation3;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;

import kotlin.Unit;

import kotlin.jvm.functions.Function4;

import kotlin.jvm.internal.Lambda;

import customerservice.CustomerServiceFragment;

public final class SupportAction extends Lambda implements Function4 {
    public static final SupportAction INSTANCE = new SupportAction();

    public SupportAction() {
        super(4);
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        RouterFragment routerFragment = (RouterFragment) obj;
        Service service = (Service) obj2;
        boolean booleanValue = ((Boolean) obj3).booleanValue();
        if (routerFragment != null) {
            routerFragment.prepareForNavigation();
        }
        // The support fragment is created even with a null router fragment and is then not pushed;
        // the flag must be a non-null Boolean because it is unboxed above.
        CustomerServiceFragment customerServiceFragment = CustomerServiceFragment.Factory.newInstance(booleanValue);
        if (routerFragment != null) {
            routerFragment.push(customerServiceFragment);
        }
        return Unit.INSTANCE;
    }
}
