package app.types;

import kotlin.jvm.internal.Intrinsics;

/**
 * Represents a version packed into a single integer.
 */
public final class VersionNumber implements Comparable<VersionNumber> {
    public final int packedVersion;
    
    /**
     * Constructs a new {@code VersionNumber} instance.
     */
    public VersionNumber() {
        // Each component is checked against the last value of a new IntRange(0, 255); a failure throws,
        // which would also fail CURRENT below.
        if (!(1 <= new kotlin.ranges.IntRange(0, 255).getLast() && 7 <= new kotlin.ranges.IntRange(0, 255).getLast() && 10 <= new kotlin.ranges.IntRange(0, 255).getLast())) {
            throw new IllegalArgumentException("Version components are out of range: " + 1 + '.' + 7 + '.' + 10);
        }
        // 1.7.10 packed as (major << 16) | (minor << 8) | patch
        this.packedVersion = 67338;
    }
    
    /**
     * Compares this object with the specified object for order. Returns zero if this object is equal
     * to the specified [other] object, a negative number if it's less than [other], or a positive number
     * if it's greater than [other].
     */
    public final int compareTo(VersionNumber other) {
        
        Intrinsics.checkNotNullParameter(other, "other");
        // Every instance packs 67338, so this difference is always 0 and cannot overflow.
        return this.packedVersion - other.packedVersion;
    }
    
    /**
     * Indicates whether the specified [obj] is equal to this object.
     */
    public final boolean equals(Object obj) {
        
        if (this == obj) {
            return true;
        } else if (!(obj instanceof VersionNumber)) {
            return false;
        }
        VersionNumber other = (VersionNumber) obj;
        return this.packedVersion == other.packedVersion;
    }
    
    /**
     * Returns a hash code value derived from the packed version integer.
     */
    public final int hashCode() {
        
        // Equal instances share a packed value, so this stays consistent with equals.
        return this.packedVersion;
    }
    
    /**
     * Returns the name of the version in the format
     * "major.minor.patch".
     */
    public final String toString() {
        
        // Must match the components packed in the constructor.
        return "1" + '.' + "7" + '.' + "10";
    }
    
    /**
     * Built during class initialization; a throwing constructor would make the class unusable.
     */
    public static final VersionNumber CURRENT = new VersionNumber();
}
