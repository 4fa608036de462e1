package unnamed;

// Dead role of CoroutineTask2 moved out of it (kept out of the build): the body of its default
// (kind 7), a copy of androidx.window's window-layout update (a fold state and its display
// features) that nothing in the project constructs. The line is unchanged.
final class CoroutineTask2LibraryRoles {
         ((WhiteLabelsLoader)this.subject).update((FoldState)this.argument, (List)this.extra);
}
