package unnamed;

import java.util.List;
import net.syronix.metatrader5.network.WhiteLabelsLoader;

// Dead role of CoroutineTask2 moved out of it (kept out of the build): the body of its default
// (kind 7), a copy of androidx.window's window-layout update (a fold state and its display
// features) that nothing in the project constructs. The line is unchanged, inside the method
// invokeSuspend and switch it stood in, with the fields and imports it reads declared as in
// CoroutineTask2.
final class CoroutineTask2LibraryRoles {
   byte caseIndex;
   Object subject;
   Object argument;
   Object extra;

   public final Object invokeSuspend(Object result) {
      switch(this.caseIndex) {
      default:
         ((WhiteLabelsLoader)this.subject).update((FoldState)this.argument, (List)this.extra);
      }
   }
}
