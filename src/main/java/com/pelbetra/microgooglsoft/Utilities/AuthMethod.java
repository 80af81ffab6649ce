/*
 * Authentication choices; AuthSettings stores one as its lower-case name and reads it back with
 * valueOf.
 */
package com.pelbetra.microgooglsoft.Utilities;

public enum AuthMethod {
    NONE,
    PASSWORD,
    PIN,
    DEVICE,
    BIOMETRIC
}
