package unnamed;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

public interface ComponentProvider {
    /** Takes the registrar's components as they are. */
    public static final ComponentProvider DEFAULT = ComponentRegistrar::getComponents;

    List collectComponents(ComponentRegistrar componentRegistrar);
}
