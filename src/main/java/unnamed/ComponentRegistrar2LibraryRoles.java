package unnamed;

import android.content.Context;

// Dead roles of ComponentRegistrar2 moved out of it (kept out of the build): copies of play-services
// DynamiteModule version-policy and Firebase component-factory internals that nothing in the project
// calls. Lines are unchanged and in their original order.
final class ComponentRegistrar2LibraryRoles implements ComponentFactory, ComponentRegistry {

   @Override
   public final ModuleResult resolveVersion(Context context, String name, ResourceIdResolver resolver) {
      ModuleResult result = new ModuleResult();
      int localId = result.localId = resolver.resolveIdOrZero(context, name);
      int selection = 1;
      int base = 0;
      int resolvedId;
      if (localId != 0) {
         resolvedId = resolver.resolveId(context, name, false);
         result.resolvedId = resolvedId;
      } else {
         resolvedId = resolver.resolveId(context, name, true);
         result.resolvedId = resolvedId;
      }

      int storedLocalId = result.localId;
      if (storedLocalId == 0) {
         if (resolvedId == 0) {
            selection = 0;
            result.selection = selection;
            return result;
         }
      } else {
         base = storedLocalId;
      }

      if (base >= resolvedId) {
         selection = -1;
      }

      result.selection = selection;
      return result;
   }

   @Override
   public final Object createService(AuthManager manager) {
      ServiceImpl service = new ServiceImpl(
              (ServiceContext) manager.getDependency(ServiceContext.class),
              (SourceWrapper) manager.getDependency(SourceWrapper.class),
              (ServiceScheduler) manager.getDependency(ServiceScheduler.class));
      return service;
   }
}
