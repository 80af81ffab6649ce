package androidx.room.rxjava3;

/**
 * The app's own result callbacks, merged into one class; {@code kind} picks the callback and
 * {@code q} is its owner. Each owner adds the interface its caller needs.
 */
public final class c_2 {
    public final Object q;
    public final int kind;

    public c_2(Object owner, int kind) {
        this.q = owner;
        this.kind = kind;
    }

    // case 2: PasswordManagerFragment result launcher callback (PASSWORDS)
    // case 4: ChangePasswordSubmitListener KeyDerivationTask result (LOCK)
    // case 5: CreatePasswordSubmitListener KeyDerivationTask result (LOCK)
    // case 6: LanguageActivity native ad loaded (MAIN)
    // RoomRxBridge's use (LEFTOVERS)
}
