/*
 * Defines the events that carry radio content and its state, each as a class implementing
 * RadioDataEvent. Most are value classes whose equals and hashCode run over their fields, so
 * events with equal payloads compare equal. NoOpEvent is one shared instance, and OpenIssue
 * compares only by identity. Only radioData in NewRadioData and dataType in RadioTypeDetected are
 * null-checked at construction. Where hashCode handles a null payload, it maps it to 0.
 */
package app.browse;

import android.graphics.Bitmap;

import app.library.LibraryItem;
import radio.RadioArticle;
import app.model.BuyIssueRequest;
import radio.RadioData;
import radio.RadioIssue;
import app.model.RadioDataType;
import radio.RadioSection;
import params.ExtraParams;

import kotlin.jvm.internal.Intrinsics;

public interface RadioDataEvent {
    public final class NoOpEvent implements RadioDataEvent {
        /**
         * Single shared instance with no equals override, so it is matched by type or by ==
         * against INSTANCE.
         */
        public static final NoOpEvent INSTANCE;

        static {
            NoOpEvent noOpEvent = new NoOpEvent();
            INSTANCE = noOpEvent;
        }
    }

    public final class IssueBuyingRequired implements RadioDataEvent {
        /**
         * May be null. equals then matches another event whose request is also null, because
         * Intrinsics.areEqual treats two nulls as equal.
         */
        public final BuyIssueRequest request;

        @Override
        public final String toString() {
            StringBuilder stringBuilder = android.support.v4.media.b_2.a("IssueBuyingRequired(request=");
            stringBuilder.append(this.request);
            stringBuilder.append(')');
            return stringBuilder.toString();
        }

        public IssueBuyingRequired(BuyIssueRequest buyIssueRequest) {
            this.request = buyIssueRequest;
        }

        @Override
        public final boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof IssueBuyingRequired)) {
                return false;
            }
            IssueBuyingRequired issueBuyingRequired = (IssueBuyingRequired) object;
            if (!Intrinsics.areEqual(request, issueBuyingRequired.request)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // A null request hashes to 0, which keeps hashCode consistent with equals when both
            // requests are null.
            return this.request == null ? 0 : this.request.hashCode();
        }
    }

    public final class NewRadioData implements RadioDataEvent {
        /**
         * Optional article; null is allowed and counts as 0 in hashCode.
         */
        public final RadioArticle radioItem;
        public final RadioData radioData;
        /**
         * Optional; null is allowed and counts as 0 in hashCode.
         */
        public final LibraryItem libraryItem;
        /**
         * Holds the ExtraParams argument and may be null.
         */
        public final ExtraParams pdfController;

        @Override
        public final String toString() {
            StringBuilder stringBuilder = android.support.v4.media.b_2.a("NewRadioData(radioData=");
            stringBuilder.append(this.radioData);
            stringBuilder.append(", libraryItem=");
            stringBuilder.append(this.libraryItem);
            stringBuilder.append(", pdfController=");
            stringBuilder.append(this.pdfController);
            stringBuilder.append(", radioItem=");
            stringBuilder.append(this.radioItem);
            stringBuilder.append(')');
            return stringBuilder.toString();
        }

        public NewRadioData(RadioData radioData, LibraryItem libraryItem, ExtraParams extraParams, RadioArticle article) {
            // radioData is the one required field, which is why hashCode calls radioData.hashCode
            // without a null check.
            Intrinsics.checkNotNullParameter(radioData, "radioData");
            this.radioData = radioData;
            this.libraryItem = libraryItem;
            this.pdfController = extraParams;
            this.radioItem = article;
        }

        @Override
        public final boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof NewRadioData)) {
                return false;
            }
            NewRadioData newRadioData = (NewRadioData) object;
            // Compares all four fields in turn, and the first mismatch returns false, so every
            // field must match for equality.
            if (!Intrinsics.areEqual(radioData, newRadioData.radioData)) {
                return false;
            }
            if (!Intrinsics.areEqual(libraryItem, newRadioData.libraryItem)) {
                return false;
            }
            if (!Intrinsics.areEqual(pdfController, newRadioData.pdfController)) {
                return false;
            }
            if (!Intrinsics.areEqual(radioItem, newRadioData.radioItem)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            int i2;
            // Folds the four field hashes in constructor order with the factor 31, counting null
            // as 0. For radioData 5, libraryItem null, pdfController 2 and radioItem null, the
            // result is ((5*31 + 0)*31 + 2)*31 + 0 = 149017.
            int hashCode = this.radioData.hashCode() * 31;
            LibraryItem libraryItem = this.libraryItem;
            // i3 stays 0 unless radioItem is non-null, so a missing article adds nothing to the
            // final sum.
            int i3 = 0;
            if (libraryItem == null) {
                i2 = 0;
            } else {
                i2 = libraryItem.hashCode();
            }
            hashCode = (hashCode + i2) * 31;
            ExtraParams extraParams = this.pdfController;
            if (extraParams == null) {
                i2 = 0;
            } else {
                i2 = extraParams.hashCode();
            }
            i2 = (hashCode + i2) * 31;
            RadioArticle article = this.radioItem;
            if (article != null) {
                i3 = article.hashCode();
            }
            return i2 + i3;
        }
    }

    public final class RadioTypeDetected implements RadioDataEvent {
        public final RadioDataType dataType;

        public RadioTypeDetected(RadioDataType radioDataType) {
            // The type is required; a null dataType throws here, so toString and hashCode can use
            // it freely.
            Intrinsics.checkNotNullParameter(radioDataType, "dataType");
            this.dataType = radioDataType;
        }

        @Override
        public final String toString() {
            StringBuilder stringBuilder = android.support.v4.media.b_2.a("RadioTypeDetected(dataType=");
            stringBuilder.append(this.dataType);
            stringBuilder.append(')');
            return stringBuilder.toString();
        }

        @Override
        public final boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof RadioTypeDetected)) {
                return false;
            }
            RadioTypeDetected radioTypeDetected = (RadioTypeDetected) object;
            // Compares by reference with ==, so two events are equal only when they hold the very
            // same dataType object.
            return this.dataType == radioTypeDetected.dataType;
        }

        @Override
        public final int hashCode() {
            return this.dataType.hashCode();
        }
    }

    /** The article is print only: its issue is to be opened instead. */
    public final class OpenIssue implements RadioDataEvent {
        /**
         * There is no equals or hashCode, so two OpenIssue events for the same issue are still
         * distinct to a set or an equality check.
         */
        public final RadioIssue issue;

        public OpenIssue(RadioIssue issue) {
            this.issue = issue;
        }
    }

    public final class ArticleImageChanged implements RadioDataEvent {
        /**
         * May be null. A null bitmap hashes to 0 and equals another event with a null bitmap.
         */
        public final Bitmap bitmap;

        @Override
        public final String toString() {
            StringBuilder stringBuilder = android.support.v4.media.b_2.a("ArticleImageChanged(bitmap=");
            stringBuilder.append(this.bitmap);
            stringBuilder.append(')');
            return stringBuilder.toString();
        }

        public ArticleImageChanged(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public final boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof ArticleImageChanged)) {
                return false;
            }
            ArticleImageChanged articleImageChanged = (ArticleImageChanged) object;
            // Intrinsics.areEqual delegates to Bitmap.equals for non-null values, so equality
            // follows that class's own definition.
            if (!Intrinsics.areEqual(bitmap, articleImageChanged.bitmap)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            Bitmap bitmap = this.bitmap;
            if (bitmap == null) {
                return 0;
            }
            return bitmap.hashCode();
        }
    }

    public final class SectionChanged implements RadioDataEvent {
        /**
         * May be null. Null sections hash to 0 and match each other in equals.
         */
        public final RadioSection section;

        public SectionChanged(RadioSection radioSection) {
            this.section = radioSection;
        }

        @Override
        public final String toString() {
            StringBuilder stringBuilder = android.support.v4.media.b_2.a("SectionChanged(section=");
            stringBuilder.append(this.section);
            stringBuilder.append(')');
            return stringBuilder.toString();
        }

        @Override
        public final boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof SectionChanged)) {
                return false;
            }
            SectionChanged sectionChanged = (SectionChanged) object;
            if (!Intrinsics.areEqual(section, sectionChanged.section)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            RadioSection radioSection = this.section;
            if (radioSection == null) {
                return 0;
            }
            return radioSection.hashCode();
        }
    }

    public final class ToolbarCurrentPositionLabel implements RadioDataEvent {
        /**
         * Position label text, compared by string content through Intrinsics.areEqual.
         */
        public final String value;

        public ToolbarCurrentPositionLabel(String str) {
            this.value = str;
        }

        @Override
        public final String toString() {
            return android.support.v4.media.a_2.f(android.support.v4.media.b_2.a("ToolbarCurrentPositionLabel(value="),
                    this.value, ')');
        }

        @Override
        public final boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof ToolbarCurrentPositionLabel)) {
                return false;
            }
            ToolbarCurrentPositionLabel toolbarCurrentPositionLabel = (ToolbarCurrentPositionLabel) object;
            if (!Intrinsics.areEqual(value, toolbarCurrentPositionLabel.value)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return this.value.hashCode();
        }
    }
}
