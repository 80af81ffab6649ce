/*
 * Declares a member-less exception type that is a NullPointerException subtype.
 */
package app.types;

public final class UninitializedValueException extends NullPointerException {}
