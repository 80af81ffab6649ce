/*
 * Lists the three hash algorithms that AddKeyActivity's algorithm spinner offers.
 */
package com.pelbetra.microgooglsoft.Utilities;

public enum HashAlgorithm {
    SHA1,
    SHA256,
    SHA512
}
