/*
 * Holder of three nullable display strings with value semantics: toString lists all three fields,
 * and equals and hashCode cover all three.
 */
package mirovik;

import tp.i_2;

public final class MirovikInfo {

    public String broughtToYouBy = null;
    public String sponsorName = null;
    public String mirovikName = null;

    @Override
    public String toString() {
        return "MirovikInfo(broughtToYouBy=" + broughtToYouBy + ", sponsorName=" + sponsorName + ", mirovikName=" + mirovikName + ')';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MirovikInfo)) {
            return false;
        }
        MirovikInfo mirovikInfo = (MirovikInfo) o;
        if (!i_2.a(broughtToYouBy, mirovikInfo.broughtToYouBy)) {
            return false;
        }
        if (!i_2.a(sponsorName, mirovikInfo.sponsorName)) {
            return false;
        }
        return i_2.a(mirovikName, mirovikInfo.mirovikName);
    }

    @Override
    public int hashCode() {
        String str = broughtToYouBy;
        int i = 0;
        // Null fields count as 0, so the hash is (h(broughtToYouBy) * 31 + h(sponsorName)) * 31 +
        // h(mirovikName), and all three null give 0. The fields are public and mutable, so
        // changing one after the object is used as a hash key changes its hash.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = sponsorName;
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = mirovikName;
        if (str3 != null) {
            i = str3.hashCode();
        }
        return hashCode2 + i;
    }
}
