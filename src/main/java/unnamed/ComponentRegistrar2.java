package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ComponentRegistrar2 implements ComponentFactory, ComponentRegistry {
   public static final boolean isMainThread() {
      boolean isMain;
      if (Looper.myLooper() == Looper.getMainLooper()) {
         isMain = true;
      } else {
         isMain = false;
      }

      return isMain;
   }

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
