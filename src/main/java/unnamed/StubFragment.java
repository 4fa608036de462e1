/*
 * A Fragment subclass with no members, using only inherited Fragment behaviour.
 */
package unnamed;

public final class StubFragment extends androidx.fragment.app.Fragment
{
}
