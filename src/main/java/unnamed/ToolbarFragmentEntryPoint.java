package unnamed;

/**
 * Entry point of ToolbarFragment into the fragment component: the component that generatedComponent()
 * returns implements it, and ToolbarFragment reads what it needs from that component.
 */
public interface ToolbarFragmentEntryPoint {
}
