// Dead role of FocusChangeHandler2 moved out of it (decision 17): type 2, the focus listener of a
// copy of Material's clear-text end icon delegate (AnimationOwner), which nothing in the project
// constructs (no FocusChangeHandler2 is made with type 2). Kept out of the build. Moved verbatim.

      case 2:
         /**
          * The target must be an AnimationOwner here or the cast throws; its reset receives the
          * value its own current returns.
          */
         AnimationOwner animator = (AnimationOwner)this.target;
         animator.reset(animator.current());
         break;
