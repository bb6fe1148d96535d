package app.campaign;

import android.graphics.Color;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.google.gson.JsonObject;

import app.parsing.DateParser;
import json.JsonHelper;

/** The look of a gift campaign's screen: colours, texts and banner, and the link to its provider. */
public final class BrandConfig extends gifts.GiftViewModel {
    public Link link;
    public String title;
    public String subtitle;
    public String bannerUrl;
    public String logoUrl;
    /** Colours as "#rrggbb" strings; empty leaves the default. */
    public String backgroundColor;
    public String buttonColor;
    public int textColor;
    public int status;
    public int remaining;

    /** Read from a campaign's promo block (or the local sample gift): offer, theme, claims and the gifted issue. */
    public BrandConfig(JsonObject json) {
        giftId = JsonHelper.getString(json, "campaignId");
        campaign = new Campaign();
        campaign.code = JsonHelper.findString(json, null, "giftItem.claimKey", "giftItem.key");
        String cid = JsonHelper.findString(json, null, "giftItem.cid");
        issue = cid == null ? null : NewspaperInfo.create(cid, DateParser.parse(JsonHelper.findString(json, null, "giftItem.issueDate")));
        // The gift is the current service's, whose campaign this is (and which allocates it).
        Service service = android.support.v4.media.session.d_2.d();
        if (issue != null && service != null) issue.serviceName = service.getName();
        link = new Link();
        link.id = JsonHelper.findString(json, null, "videoAd.provider");
        title = JsonHelper.findString(json, null, "offer.text");
        subtitle = JsonHelper.findString(json, null, "offer.motto");
        bannerUrl = JsonHelper.findString(json, null, "theme.cover.fileId");
        logoUrl = JsonHelper.findString(json, null, "offer.logoImageId");
        backgroundColor = JsonHelper.findString(json, null, "theme.colors.background");
        buttonColor = JsonHelper.findString(json, null, "theme.colors.buttons");
        String text = JsonHelper.findString(json, null, "theme.colors.text");
        // The default background is black, so text without a colour of its own is white.
        textColor = parseTextColor(text);
        status = JsonHelper.getInt(json, "status", 0);
        remaining = JsonHelper.findInt(json, 0, "claims.remaining");
    }

    /** Parses a text colour; an empty value gives white, and "#rgb" is read as "#rrggbb". */
    private static int parseTextColor(String text) {
        if (text == null || text.isEmpty()) return Color.WHITE;
        if (text.length() == 4 && text.charAt(0) == '#') {
            text = "#" + text.charAt(1) + text.charAt(1) + text.charAt(2) + text.charAt(2) + text.charAt(3) + text.charAt(3);
        }
        return Color.parseColor(text);
    }

    public static final class Link {
        public String id;
    }
}
