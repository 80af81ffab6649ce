/*
 * Checks Entry's HOTP and TOTP code functions directly, with no activity, against fixed seeds,
 * counters and times. The HOTP test decodes its key from Base32 first, so it covers decodeBase32
 * too; the TOTP test passes raw ASCII keys, one per hash, for eight-digit codes with a 30 s
 * period.
 */
package com.pelbetra.microgooglsoft.Database;

import static org.junit.Assert.assertEquals;

import com.pelbetra.microgooglsoft.Utilities.HashAlgorithm;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** Entry's code computation against the RFC 4226 (HOTP) and RFC 6238 (TOTP) test vectors. */
public class OtpCodeTest {
    private static final String SEED20 = "12345678901234567890";

    @Test
    public void hotpMatchesRfc4226() {
        // The RFC seed, as the Base32 secret a user types in (either case, spaces allowed).
        byte[] key = Entry.decodeBase32("gezd gnbv gy3t qojq gezd gnbv gy3t qojq");
        String[] codes = {"755224", "287082", "359152", "969429", "338314",
                "254676", "287922", "162583", "399871", "520489"};
        for (int counter = 0; counter < codes.length; counter++) {
            assertEquals("counter " + counter, codes[counter],
                    Entry.generateHOTP(key, counter, Entry.DEFAULT_DIGITS, HashAlgorithm.SHA1));
        }
    }

    @Test
    public void totpMatchesRfc6238() {
        byte[] sha1 = SEED20.getBytes(StandardCharsets.US_ASCII);
        // The longer keys repeat the seed up to the hash's size: 20 + 12 = 32 bytes for SHA-256
        // and 3 × 20 + 4 = 64 bytes for SHA-512.
        byte[] sha256 = (SEED20 + "123456789012").getBytes(StandardCharsets.US_ASCII);
        byte[] sha512 = (SEED20 + SEED20 + SEED20 + "1234").getBytes(StandardCharsets.US_ASCII);
        // With a 30 s period, 1111111109 is step 37037036 and 1111111111 is step 37037037, either
        // side of a boundary; 20000000000 does not fit in an int.
        long[] times = {59L, 1111111109L, 1111111111L, 1234567890L, 2000000000L, 20000000000L};
        String[][] codes = {
                {"94287082", "46119246", "90693936"},
                {"07081804", "68084774", "25091201"},
                {"14050471", "67062674", "99943326"},
                {"89005924", "91819424", "93441116"},
                {"69279037", "90698825", "38618901"},
                {"65353130", "77737706", "47863826"}};
        for (int i = 0; i < times.length; i++) {
            assertEquals(codes[i][0], Entry.generateTOTP(sha1, times[i], 30, 8, HashAlgorithm.SHA1));
            assertEquals(codes[i][1], Entry.generateTOTP(sha256, times[i], 30, 8, HashAlgorithm.SHA256));
            assertEquals(codes[i][2], Entry.generateTOTP(sha512, times[i], 30, 8, HashAlgorithm.SHA512));
        }
        // Six digits by default; the period decides the time step (59 s is step 0 of 60 s, 1 of 30 s).
        assertEquals("287082", Entry.generateTOTP(sha1, 59L, 30, Entry.DEFAULT_DIGITS, HashAlgorithm.SHA1));
        // Step 1's six-digit code is the tail of 94287082, and step 0 gives 755224, so both agree
        // with HOTP counters 1 and 0 above.
        assertEquals("755224", Entry.generateTOTP(sha1, 59L, 60, Entry.DEFAULT_DIGITS, HashAlgorithm.SHA1));
    }
}
