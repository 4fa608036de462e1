package unnamed;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

public interface ComponentProvider {
    public static final Checks DEFAULT = new Checks((byte) 10);

    List collectComponents(ComponentRegistrar componentRegistrar);
}
