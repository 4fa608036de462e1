package unnamed;

/**
 * Entry point of TwoPaneFragment into the fragment component: the component that generatedComponent()
 * returns implements it, and TwoPaneFragment reads what it needs from that component.
 */
public interface TwoPaneFragmentInjector {
}
