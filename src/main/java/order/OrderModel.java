package order;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import java.util.ArrayList;
import java.util.List;

import app.core.OrderHelper;
import app.model.newspaper.Publication;
import mirovik.MirovikInfo;

/** What the order screen works on: the chosen title and issue, its services, supplements and other issues. */
public final class OrderModel {
    public Publication mSelectedNewspaper;
    public Publication mParentNewspaper;
    public List<Publication> mSupplements;
    /** The services that carry the title, one per edition the picker offers. */
    public List<Service> mEditions;
    public List<IssueDateInfo> mIssueDates;
    public List<SubItems> mSubItems;
    public List<Service> mServices;
    public Service mService;
    public MirovikInfo mMirovikInfo;
    /** The order being built: title, issue date, service with its subscription status, and options. */
    public final OrderHelper.OrderState mResult = new OrderHelper.OrderState();
    public boolean mIsDownloading;
    public boolean mIsFavorite;
    public boolean mPendingDownload;
    public boolean mFavorites;
    public boolean mForceDownload;
    public int mMode;

    /** A titled group of publications listed under the issue: its supplements or its other issues. */
    public static final class SubItems {
        public enum Type { SUPPLEMENTS, LATEST_ISSUES }

        public final Type type;
        public final List<Publication> items = new ArrayList<>();
        public int titleRes;
        public String title;

        public SubItems(Type type) {
            this.type = type;
        }
    }
}
