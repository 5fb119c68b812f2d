package unnamed;

import d.a.a.a.g1.b.b_2;
import d.a.a.a.g1.b.g0;
import d.u.c.i;
import d.u.c.j;

/**
 * One class serves two suppliers, chosen by mode; target must be a b_2, or invoke fails with a
 * ClassCastException.
 */
public final class ProviderThunk extends j implements d.u.b.a {
    public final int mode;
    public final Object target;

    // mode 0 reads target.y(), mode 1 reads target.F(); a null result is rejected
    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                g0 result = ((b_2)this.target).y();
                if (result == null) {
                    // Throwing null raises a NullPointerException, so callers never receive a null
                    // result.
                    i.b();
                    throw null;
                }
                return result;
            case 1:
                result = ((b_2)this.target).F();
                if (result == null) {
                    i.b();
                    throw null;
                }
                return result;
            // Any mode other than 0 or 1 throws a NullPointerException.
            default:
                throw null;
        }
    }

    public ProviderThunk(int mode, Object target) {
        // The 0 passed to j matches invoke taking no arguments.
        super(0);
        this.mode = mode;
        this.target = target;
    }
}
