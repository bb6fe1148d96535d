package gifts;

/** The gift campaign the gifted-issue screen shows: the gift to allocate and the campaign it comes from. */
public class GiftViewModel {
    public String giftId;
    public Campaign campaign;
    /** The gifted issue, opened once the gift is allocated. */
    public com.evsanor.pressreader.android.mylibrary.NewspaperInfo issue;

    public static final class Campaign {
        public String code;
    }
}
