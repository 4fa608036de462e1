package unnamed;

/**
 * Entry point of ThemeDialogFragment into the fragment component: the component that generatedComponent()
 * returns implements it, and ThemeDialogFragment reads what it needs from that component.
 */
public interface ThemeDialogFragmentInjector {
}
