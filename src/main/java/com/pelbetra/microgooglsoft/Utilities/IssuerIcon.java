/*
 * Maps issuer names to icon resources. Lookup is by whole-word search in free text or by
 * case-insensitive name equality, and both scan the constants in declaration order. Each lookup
 * throws IllegalArgumentException when nothing matches.
 */
package com.pelbetra.microgooglsoft.Utilities;

import com.pelbetra.microgooglsoft.R;

import java.util.regex.Pattern;

public enum IssuerIcon {
    Default(R.mipmap.ic_launcher_round),
    Amazon(R.drawable.thumb_amazone),
    Dropbox(R.drawable.thumb_dropbox),
    Facebook(R.drawable.thumb_fb),
    Google(R.drawable.thumb_google),
    Instagram(R.drawable.thumb_inta),
    LinkedIn(R.drawable.thumb_linkedin),
    Reddit(R.drawable.thumb_reddit),
    Snapchat(R.drawable.thumb_snapchat),
    Twitter(R.drawable.thumb_twitter);

    public final int iconRes;

    // Finds the first icon whose name appears as a whole word in the text, ignoring case.
    public static IssuerIcon findInText(String str) {
        for (IssuerIcon issuerIcon : values()) {
            // Flag 2 is Pattern.CASE_INSENSITIVE, and quote makes the name literal. For example,
            // "my google login" matches Google, but "Googler" does not, because \b needs a word
            // boundary. Default is checked first.
            if (Pattern.compile("\\b" + Pattern.quote(issuerIcon.name()) + "\\b", 2).matcher(str).find()) {
                return issuerIcon;
            }
        }
        throw new IllegalArgumentException();
    }

    public static IssuerIcon fromName(String str) {
        for (IssuerIcon issuerIcon : values()) {
            // For example, "dropbox" returns Dropbox.
            if (issuerIcon.name().equalsIgnoreCase(str)) {
                return issuerIcon;
            }
        }
        throw new IllegalArgumentException();
    }

    IssuerIcon(int iconRes) {
        this.iconRes = iconRes;
    }
}
