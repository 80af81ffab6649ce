/*
 * Holds one authenticator account and computes its codes. An entry is built from an otpauth URI,
 * from values typed in, or from the JSON that toJSON writes. Each path keeps the secret as raw
 * bytes through decodeBase32, and toJSON turns them back with encodeBase32. updateOTP stores the
 * current code in currentOTP, using the time step as the HOTP counter for TOTP and the stored
 * counter for HOTP. nextCounter advances that stored counter.
 */
package com.pelbetra.microgooglsoft.Database;

import android.net.Uri;

import com.pelbetra.microgooglsoft.Utilities.HashAlgorithm;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * One authenticator account: its Base32 secret and the parameters of its one-time code, HOTP
 * (RFC 4226) or TOTP (RFC 6238), and the code last computed for it.
 */
public class Entry {
    public static final int DEFAULT_PERIOD = 30;
    public static final int DEFAULT_DIGITS = 6;

    /**
     * A character's index here is its 5-bit value: 'A' is 0, '2' is 26, '7' is 31.
     */
    private static final String BASE32_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

    private OtpType type;
    private byte[] secret;
    private int period = DEFAULT_PERIOD;
    private int digits = DEFAULT_DIGITS;
    private long counter = 0;
    private HashAlgorithm algorithm = HashAlgorithm.SHA1;
    private String label;
    private String account;
    /**
     * Empty until the first updateOTP; toJSON saves neither this nor lastUpdate.
     */
    private String currentOTP = "";
    /**
     * Time step of currentOTP for TOTP; -1 matches no step, so the first updateOTP always computes
     * a code.
     */
    private long lastUpdate = -1;
    private long lastUsed = 0;
    private long usedFrequency = 0;

    /**
     * Builds the entry from an otpauth URI, for example
     * otpauth://totp/Issuer:alice@example.com?secret=JBSWY3DPEHPK3PXP&issuer=Issuer&period=30.
     * Throws on anything that is not a usable otpauth URI.
     */
    public Entry(String contents) throws Exception {
        Uri uri = Uri.parse(contents.trim());
        if (uri.getScheme() == null || !uri.getScheme().equalsIgnoreCase("otpauth")) {
            throw new Exception("Not an otpauth URI");
        }
        String host = uri.getHost();
        if (host == null) {
            throw new Exception("No OTP type");
        }
        // A fixed locale makes the uppercasing the same on every device; a host other than totp or
        // hotp makes valueOf throw.
        type = OtpType.valueOf(host.toUpperCase(Locale.ENGLISH));

        String path = uri.getPath();
        String name = path == null ? "" : path.replaceFirst("^/", "");
        String issuer = uri.getQueryParameter("issuer");
        // The name is split at its first colon: path /Bank:me gives label Bank and account me.
        int colon = name.indexOf(':');
        if (colon >= 0) {
            label = name.substring(0, colon).trim();
            account = name.substring(colon + 1).trim();
        } else {
            label = name.trim();
            account = "";
        }
        // The issuer parameter fills the label only when the name gives none: /me?issuer=Bank
        // gives label Bank and account me, and /:me?issuer=Bank gives label Bank too.
        if (issuer != null && !issuer.isEmpty() && (colon < 0 || label.isEmpty())) {
            if (colon < 0) {
                account = label;
            }
            label = issuer;
        }

        String secretParam = uri.getQueryParameter("secret");
        // A missing secret ends here, as does one that decodeBase32 rejects or decodes to zero
        // bytes.
        if (secretParam == null || !validateSecret(secretParam, type)) {
            throw new Exception("Invalid secret");
        }
        secret = decodeBase32(secretParam);

        String algorithmParam = uri.getQueryParameter("algorithm");
        if (algorithmParam != null) {
            algorithm = HashAlgorithm.valueOf(algorithmParam.toUpperCase(Locale.ENGLISH));
        }
        String digitsParam = uri.getQueryParameter("digits");
        if (digitsParam != null) {
            digits = Integer.parseInt(digitsParam);
            if (digits < 1 || digits > 9) {
                throw new Exception("Invalid digits");
            }
        }
        // Only the parameter of the entry's own type is read; a period on an HOTP URI or a counter
        // on a TOTP URI is ignored, and the default stays.
        if (type == OtpType.TOTP) {
            String periodParam = uri.getQueryParameter("period");
            if (periodParam != null) {
                period = Integer.parseInt(periodParam);
                if (period <= 0) {
                    throw new Exception("Invalid period");
                }
            }
        } else {
            String counterParam = uri.getQueryParameter("counter");
            if (counterParam != null) {
                counter = Long.parseLong(counterParam);
            }
        }
    }

    /**
     * A time-based entry typed in by hand.
     */
    public Entry(OtpType type, String secret, int period, String label, String account, HashAlgorithm algorithm) {
        this.type = type;
        this.secret = decodeBase32(secret);
        // The period is taken as given; it must be positive, as updateOTP and getRemainingSeconds
        // divide by it.
        this.period = period;
        this.label = label;
        this.account = account;
        this.algorithm = algorithm;
    }

    /**
     * A counter-based entry typed in by hand; its counter starts at 0.
     */
    public Entry(OtpType type, String secret, String label, String account, HashAlgorithm algorithm) {
        // Period stays at DEFAULT_PERIOD, digits at DEFAULT_DIGITS and counter at 0.
        this.type = type;
        this.secret = decodeBase32(secret);
        this.label = label;
        this.account = account;
        this.algorithm = algorithm;
    }

    /**
     * Restores an entry written by toJSON.
     */
    public Entry(JSONObject json) throws JSONException {
        // Only type and secret are required, and getString throws when either is missing; every
        // other key falls back to the field default.
        type = OtpType.valueOf(json.getString("type"));
        secret = decodeBase32(json.getString("secret"));
        label = json.optString("label", "");
        account = json.optString("account", "");
        algorithm = HashAlgorithm.valueOf(json.optString("algorithm", HashAlgorithm.SHA1.name()));
        digits = json.optInt("digits", DEFAULT_DIGITS);
        period = json.optInt("period", DEFAULT_PERIOD);
        counter = json.optLong("counter", 0);
        lastUsed = json.optLong("last_used", 0);
        usedFrequency = json.optLong("used_frequency", 0);
    }

    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("type", type.name());
        // The secret is written as unpadded upper-case Base32, which decodeBase32 reads back to
        // the same bytes.
        json.put("secret", encodeBase32(secret));
        json.put("label", label);
        json.put("account", account);
        json.put("algorithm", algorithm.name());
        json.put("digits", digits);
        json.put("period", period);
        json.put("counter", counter);
        json.put("last_used", lastUsed);
        json.put("used_frequency", usedFrequency);
        return json;
    }

    /**
     * True when the secret (whitespace already removed) is non-empty Base32, with or without
     * '=' padding, in either letter case.
     */
    public static boolean validateSecret(String secret, OtpType type) {
        if (secret == null || type == null) {
            return false;
        }
        try {
            // Past the null checks, the answer is whether decodeBase32 accepts the text and yields
            // bytes: "A" carries 5 bits, decodes to zero bytes and is refused.
            return decodeBase32(secret).length > 0;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Computes the code for the current state. For TOTP the code changes when the time step
     * (current time / period) moves on, or when updateNew asks for it; for HOTP it is the code of
     * the current counter. Returns whether the code was recomputed.
     */
    public boolean updateOTP(boolean updateNew) {
        if (type == OtpType.TOTP) {
            // At 1000000 s with period 30 the step is 33333, and it moves to 33334 at 1000020 s.
            long step = (System.currentTimeMillis() / 1000) / period;
            // updateNew forces a new code within the same step; otherwise false tells the caller
            // nothing changed.
            if (step != lastUpdate || updateNew) {
                currentOTP = generateHOTP(secret, step, digits, algorithm);
                lastUpdate = step;
                return true;
            }
            return false;
        }
        // An HOTP code depends only on the counter, so it is recomputed and true returned on every
        // call.
        currentOTP = generateHOTP(secret, counter, digits, algorithm);
        return true;
    }

    /**
     * HOTP: moves to the next counter value and computes its code.
     */
    public void nextCounter() {
        counter++;
        // Passing true makes the new counter's code current at once.
        updateOTP(true);
    }

    /**
     * Seconds until the current TOTP code expires (1..period); 0 for HOTP.
     */
    public int getRemainingSeconds() {
        if (type != OtpType.TOTP) {
            return 0;
        }
        long now = System.currentTimeMillis() / 1000;
        // At 95 s with period 30, 95 % 30 is 5 and 25 seconds remain; exactly on a step boundary
        // the result is the full period.
        return (int) (period - (now % period));
    }

    /**
     * RFC 4226 section 5.3: HMAC of the 8-byte big-endian counter, dynamic truncation to a 31-bit
     * number, modulo 10^digits, left-padded with zeros.
     */
    public static String generateHOTP(byte[] key, long counter, int digits, HashAlgorithm algorithm) {
        try {
            String macName = "Hmac" + algorithm.name();
            // The JCA name is built from the enum name, so SHA1 gives HmacSHA1; a name the
            // platform lacks throws and is rethrown as IllegalStateException.
            Mac mac = Mac.getInstance(macName);
            mac.init(new SecretKeySpec(key, macName));
            // The counter is hashed as 8 big-endian bytes, so counter 1 is seven zero bytes and
            // then 0x01.
            byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(counter).array());
            // The last byte's low 4 bits give an offset of 0 to 15, so reading up to offset + 3
            // stays inside even a 20-byte SHA-1 MAC.
            int offset = hash[hash.length - 1] & 0x0F;
            // Clearing the top bit with 0x7F makes the four bytes a non-negative 31-bit number.
            int binary = ((hash[offset] & 0x7F) << 24)
                    | ((hash[offset + 1] & 0xFF) << 16)
                    | ((hash[offset + 2] & 0xFF) << 8)
                    | (hash[offset + 3] & 0xFF);
            long mod = 1;
            for (int i = 0; i < digits; i++) {
                mod *= 10;
            }
            // binary is widened to long for the remainder: 123456789 with 6 digits gives 456789,
            // and 2000042 gives 42, which the loop below pads to 000042.
            StringBuilder code = new StringBuilder(Long.toString(binary % mod));
            while (code.length() < digits) {
                code.insert(0, '0');
            }
            return code.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * RFC 6238: the HOTP code of the time step floor(unixSeconds / period).
     */
    public static String generateTOTP(byte[] key, long unixSeconds, int period, int digits, HashAlgorithm algorithm) {
        // With period 30, unixSeconds 30 through 59 all use counter 1.
        return generateHOTP(key, unixSeconds / period, digits, algorithm);
    }

    /**
     * RFC 4648 Base32; spaces, '-' and trailing '=' are ignored, letters in either case.
     */
    public static byte[] decodeBase32(String encoded) {
        // Cleanup comes before decoding: "abcd-efgh==" becomes "ABCDEFGH". An '=' inside the text
        // is not removed and fails the alphabet lookup below.
        String s = encoded.replaceAll("[\\s-]", "").replaceAll("=+$", "").toUpperCase(Locale.ENGLISH);
        if (s.isEmpty()) {
            throw new IllegalArgumentException("Empty secret");
        }
        // Each character carries 5 bits, and leftover bits short of a byte are dropped: 16
        // characters give 80 bits, which is 10 bytes, and 1 character gives 0 bytes.
        byte[] out = new byte[s.length() * 5 / 8];
        int buffer = 0;
        int bits = 0;
        int index = 0;
        for (int i = 0; i < s.length(); i++) {
            int value = BASE32_ALPHABET.indexOf(s.charAt(i));
            if (value < 0) {
                throw new IllegalArgumentException("Not Base32: " + s.charAt(i));
            }
            // Only the unconsumed low bits matter, never more than 12. Older bits shifted off the
            // top of the int reach no output byte.
            buffer = (buffer << 5) | value;
            bits += 5;
            if (bits >= 8) {
                bits -= 8;
                if (index < out.length) {
                    // The next byte is the top 8 of the unconsumed bits; the bits below it stay in
                    // the buffer for the next character.
                    out[index++] = (byte) (buffer >> bits);
                }
            }
        }
        return out;
    }

    /**
     * Writes no '=' padding: 10 bytes give 16 characters.
     */
    public static String encodeBase32(byte[] data) {
        StringBuilder sb = new StringBuilder();
        int buffer = 0;
        int bits = 0;
        for (byte b : data) {
            buffer = (buffer << 8) | (b & 0xFF);
            bits += 8;
            while (bits >= 5) {
                bits -= 5;
                sb.append(BASE32_ALPHABET.charAt((buffer >> bits) & 0x1F));
            }
        }
        if (bits > 0) {
            // Bits left after the last byte are filled with zeros on the right. One byte gives one
            // full character plus one from its last 3 bits and 2 zero bits.
            sb.append(BASE32_ALPHABET.charAt((buffer << (5 - bits)) & 0x1F));
        }
        return sb.toString();
    }

    public void setLastUsed(long lastUsed) {
        this.lastUsed = lastUsed;
    }

    public long getLastUsed() {
        return lastUsed;
    }

    public long getUsedFrequency() {
        return usedFrequency;
    }

    public void setUsedFrequency(long usedFrequency) {
        this.usedFrequency = usedFrequency;
    }

    public OtpType getType() {
        return type;
    }

    public int getPeriod() {
        return period;
    }

    public HashAlgorithm getAlgorithm() {
        return algorithm;
    }

    public String getLabel() {
        return label;
    }

    public String getAccount() {
        return account;
    }

    public String getCurrentOTP() {
        return currentOTP;
    }

    @Override
    public String toString() {
        // The secret is left out of the text.
        return "Entry{type=" + type + ", label=" + label + ", account=" + account
                + ", algorithm=" + algorithm + ", digits=" + digits
                + (type == OtpType.TOTP ? ", period=" + period : ", counter=" + counter) + "}";
    }
}
