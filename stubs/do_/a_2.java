// Stand-in for the Piano ID SDK (not served here; sign-in with Piano is a plain stand-in that reports a
// cancelled or failed sign-in).
// Piano ID's Facebook OAuth provider.
package do_;

public final class a_2 {
    public final String name = "facebook";
}
