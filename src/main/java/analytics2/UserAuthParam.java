package analytics2;

public final class UserAuthParam extends BaseParam {

    public UserAuthParam(final boolean isAuth) {
        // Encodes the flag as "1" or "0", so true gives "1".
        super("userAuth", String.valueOf(isAuth ? 1 : 0), null);
    }
}
