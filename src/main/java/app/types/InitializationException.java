/*
 * Declares an unchecked exception type that adds no members to RuntimeException.
 */
package app.types;

public final class InitializationException extends RuntimeException {
    
}
