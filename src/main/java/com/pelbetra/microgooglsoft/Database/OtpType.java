/*
 * Entry turns the URI host and the stored type text into a value with valueOf on these names.
 */
package com.pelbetra.microgooglsoft.Database;

/**
 * Kind of one-time code: TOTP (RFC 6238, time steps of the entry's period) or HOTP (RFC 4226,
 * an event counter). The names are the otpauth URI host and are stored in secrets.dat.
 */
public enum OtpType {
    TOTP,
    HOTP
}
