package androidx.activity.result;

/**
 * The handle a registration for an activity result returns.
 */
public final class e_2 {
    public final ActivityResultLauncher<?> a;

    public e_2(ActivityResultLauncher<?> launcher) {
        this.a = launcher;
    }
}
