/*
 * Holds one payment service with the same fields as the services table: an id, a type and every
 * text in three languages. getName, getHintText and getHelperText ask LocaleUtils.getLanguage for
 * the current tag on every call and return the matching translation. The same object therefore
 * shows the new text after a language change without being rebuilt. equals, hashCode and toString
 * are written out by hand over all eighteen fields, so adding a field means changing all three and
 * the constructor.
 */
package app.billing.model;

import util.locale.LocaleUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * Every user-facing text is held in Russian, Turkmen and English, and the getters below pick one
 * by the current language. helperValue has a single copy for all languages.
 */
public final class Service {
    /**
     * Corresponds to the id column of the services table.
     */
    public final long id;
    public final String type;
    public final String nameRu;
    public final String nameTk;
    public final String nameEn;
    public final String hintRu;
    public final String hintTk;
    public final String hintEn;
    public final String helperRu;
    public final String helperTk;
    public final String helperEn;
    public final String helperValue;
    /**
     * The helperTitle and helperDesc fields have no language getter here, so callers choose the
     * translation themselves.
     */
    public final String helperTitleRu;
    public final String helperTitleTk;
    public final String helperTitleEn;
    public final String helperDescRu;
    public final String helperDescTk;
    public final String helperDescEn;

    public Service(long id, String type, String nameRu, String nameTk, String nameEn, String hintRu, String hintTk, String hintEn, String helperRu, String helperTk, String helperEn, String helperValue, String helperTitleRu, String helperTitleTk, String helperTitleEn, String helperDescRu, String helperDescTk, String helperDescEn) {
        // A null text argument throws here, before any field is assigned, so no Service is ever
        // built with a null text.
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(nameRu, "nameRu");
        Intrinsics.checkNotNullParameter(nameTk, "nameTk");
        Intrinsics.checkNotNullParameter(nameEn, "nameEn");
        Intrinsics.checkNotNullParameter(hintRu, "hintRu");
        Intrinsics.checkNotNullParameter(hintTk, "hintTk");
        Intrinsics.checkNotNullParameter(hintEn, "hintEn");
        Intrinsics.checkNotNullParameter(helperRu, "helperRu");
        Intrinsics.checkNotNullParameter(helperTk, "helperTk");
        Intrinsics.checkNotNullParameter(helperEn, "helperEn");
        Intrinsics.checkNotNullParameter(helperValue, "helperValue");
        Intrinsics.checkNotNullParameter(helperTitleRu, "helperTitleRu");
        Intrinsics.checkNotNullParameter(helperTitleTk, "helperTitleTk");
        Intrinsics.checkNotNullParameter(helperTitleEn, "helperTitleEn");
        Intrinsics.checkNotNullParameter(helperDescRu, "helperDescRu");
        Intrinsics.checkNotNullParameter(helperDescTk, "helperDescTk");
        Intrinsics.checkNotNullParameter(helperDescEn, "helperDescEn");
        this.id = id;
        this.type = type;
        this.nameRu = nameRu;
        this.nameTk = nameTk;
        this.nameEn = nameEn;
        this.hintRu = hintRu;
        this.hintTk = hintTk;
        this.hintEn = hintEn;
        this.helperRu = helperRu;
        this.helperTk = helperTk;
        this.helperEn = helperEn;
        this.helperValue = helperValue;
        this.helperTitleRu = helperTitleRu;
        this.helperTitleTk = helperTitleTk;
        this.helperTitleEn = helperTitleEn;
        this.helperDescRu = helperDescRu;
        this.helperDescTk = helperDescTk;
        this.helperDescEn = helperDescEn;
    }

    // Russian is the fallback for any language other than English or Turkmen.
    public final String getHelperText() {
        // language must not be null, because calling hashCode on null throws NullPointerException
        // before the fallback is reached.
        String language = LocaleUtils.getLanguage();
        // The case labels are the String hash codes of the tags, e.g. "en" = 101*31+110 = 3241,
        // "ru" = 3651, "tk" = 3703. The equals check rejects other strings with the same hash,
        // which then fall through to the Russian default.
        switch (language.hashCode()) {
            case 3241:
                if (language.equals("en")) {
                    return this.helperEn;
                }
                break;
            case 3651:
                if (language.equals("ru")) {
                    return this.helperRu;
                }
                break;
            case 3703:
                if (language.equals("tk")) {
                    return this.helperTk;
                }
                break;
        }
        return this.helperRu;
    }

    /**
     * This uses the same language selection as getHelperText: English, Turkmen, otherwise Russian.
     */
    public final String getHintText() {
        String language = LocaleUtils.getLanguage();
        // A tag with no case, such as "de", skips the switch and ends at the Russian return below.
        switch (language.hashCode()) {
            case 3241:
                if (language.equals("en")) {
                    return this.hintEn;
                }
                // A colliding tag leaves the switch here and does not try the other cases.
                break;
            case 3651:
                if (language.equals("ru")) {
                    return this.hintRu;
                }
                break;
            case 3703:
                if (language.equals("tk")) {
                    return this.hintTk;
                }
                break;
        }
        // hintRu is returned both for "ru" and for every tag that no case matched.
        return this.hintRu;
    }

    /**
     * This is the same selection again, so a new language needs a case in all three getters.
     */
    public final String getName() {
        String language = LocaleUtils.getLanguage();
        // For example, "tk" hashes to 3703, passes equals and returns nameTk. "TK" hashes to
        // 84*31+75 = 2679, matches no case and gets nameRu, because the match is case-sensitive.
        switch (language.hashCode()) {
            case 3241:
                if (language.equals("en")) {
                    return this.nameEn;
                }
                break;
            case 3651:
                if (language.equals("ru")) {
                    return this.nameRu;
                }
                break;
            case 3703:
                if (language.equals("tk")) {
                    return this.nameTk;
                }
                break;
        }
        return this.nameRu;
    }

    /**
     * Equality requires all eighteen fields to match, including every translation. Two entries
     * with the same id but different texts are therefore not equal.
     */
    @Override
    public boolean equals(Object obj) {
        // The same reference is equal at once. A non-Service, including null, always fails the
        // instanceof test and returns false.
        if (this != obj) {
            if (obj instanceof Service) {
                Service service = (Service) obj;
                // The long id is compared with ==, and each string with Intrinsics.areEqual, which
                // treats two nulls as equal. The && chain stops at the first field that differs.
                if (this.id == service.id && Intrinsics.areEqual(this.type, service.type) && Intrinsics.areEqual(this.nameRu, service.nameRu) && Intrinsics.areEqual(this.nameTk, service.nameTk) && Intrinsics.areEqual(this.nameEn, service.nameEn) && Intrinsics.areEqual(this.hintRu, service.hintRu) && Intrinsics.areEqual(this.hintTk, service.hintTk) && Intrinsics.areEqual(this.hintEn, service.hintEn) && Intrinsics.areEqual(this.helperRu, service.helperRu) && Intrinsics.areEqual(this.helperTk, service.helperTk) && Intrinsics.areEqual(this.helperEn, service.helperEn) && Intrinsics.areEqual(this.helperValue, service.helperValue) && Intrinsics.areEqual(this.helperTitleRu, service.helperTitleRu) && Intrinsics.areEqual(this.helperTitleTk, service.helperTitleTk) && Intrinsics.areEqual(this.helperTitleEn, service.helperTitleEn) && Intrinsics.areEqual(this.helperDescRu, service.helperDescRu) && Intrinsics.areEqual(this.helperDescTk, service.helperDescTk) && Intrinsics.areEqual(this.helperDescEn, service.helperDescEn)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * This hashes the same eighteen fields as equals, in declaration order with the 31 multiplier.
     * The long id is folded by XORing its two halves.
     */
    @Override
    public int hashCode() {
        // The fields and their order are the same as in equals, so equal objects always give equal
        // hashes and Service works as a HashMap key or Set element. A null field adds 0, so this
        // method cannot throw.
        long id = this.id;
        // Example: an id of 5 gives 5 ^ (5 >>> 32) = 5, times 31 = 155, before type is added.
        // Overflow wraps, which does not harm the hash.
        int result = ((int) (id ^ (id >>> 32))) * 31;
        result = (result + (type != null ? type.hashCode() : 0)) * 31;
        result = (result + (nameRu != null ? nameRu.hashCode() : 0)) * 31;
        result = (result + (nameTk != null ? nameTk.hashCode() : 0)) * 31;
        result = (result + (nameEn != null ? nameEn.hashCode() : 0)) * 31;
        result = (result + (hintRu != null ? hintRu.hashCode() : 0)) * 31;
        result = (result + (hintTk != null ? hintTk.hashCode() : 0)) * 31;
        result = (result + (hintEn != null ? hintEn.hashCode() : 0)) * 31;
        result = (result + (helperRu != null ? helperRu.hashCode() : 0)) * 31;
        result = (result + (helperTk != null ? helperTk.hashCode() : 0)) * 31;
        result = (result + (helperEn != null ? helperEn.hashCode() : 0)) * 31;
        result = (result + (helperValue != null ? helperValue.hashCode() : 0)) * 31;
        result = (result + (helperTitleRu != null ? helperTitleRu.hashCode() : 0)) * 31;
        result = (result + (helperTitleTk != null ? helperTitleTk.hashCode() : 0)) * 31;
        result = (result + (helperTitleEn != null ? helperTitleEn.hashCode() : 0)) * 31;
        result = (result + (helperDescRu != null ? helperDescRu.hashCode() : 0)) * 31;
        result = (result + (helperDescTk != null ? helperDescTk.hashCode() : 0)) * 31;
        // The last field is added without a further *31, so the multiplication runs one time fewer
        // than there are fields.
        return result + (helperDescEn != null ? helperDescEn.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The output starts with "Service(" and lists every field.
        StringBuilder builder = new StringBuilder("Service(id=");
        builder.append(this.id);
        builder.append(", type=");
        builder.append(this.type);
        builder.append(", nameRu=");
        builder.append(this.nameRu);
        builder.append(", nameTk=");
        builder.append(this.nameTk);
        builder.append(", nameEn=");
        builder.append(this.nameEn);
        builder.append(", hintRu=");
        builder.append(this.hintRu);
        builder.append(", hintTk=");
        builder.append(this.hintTk);
        builder.append(", hintEn=");
        builder.append(this.hintEn);
        builder.append(", helperRu=");
        builder.append(this.helperRu);
        builder.append(", helperTk=");
        builder.append(this.helperTk);
        builder.append(", helperEn=");
        builder.append(this.helperEn);
        builder.append(", helperValue=");
        builder.append(this.helperValue);
        builder.append(", helperTitleRu=");
        builder.append(this.helperTitleRu);
        builder.append(", helperTitleTk=");
        builder.append(this.helperTitleTk);
        builder.append(", helperTitleEn=");
        builder.append(this.helperTitleEn);
        builder.append(", helperDescRu=");
        builder.append(this.helperDescRu);
        builder.append(", helperDescTk=");
        builder.append(this.helperDescTk);
        builder.append(", helperDescEn=");
        builder.append(this.helperDescEn);
        builder.append(")");
        // A null field prints as "null", as StringBuilder.append does for a null String.
        return builder.toString();
    }
}
