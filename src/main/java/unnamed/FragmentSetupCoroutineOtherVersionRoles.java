// Role of FragmentSetupCoroutine from another version of the program (decision 22), moved out of it
// verbatim, in order: kind 0 sets up a contact form on ContactDevFragment through a ContactFormCoroutine
// that exists nowhere and a CoroutineTask kind 13 that the present CoroutineTask runs on a
// MailboxViewModel; the present ContactDevFragment binds its form itself, and nothing constructs
// kind 0. Kept out of the build.

// from create
            case 0:
                FragmentSetupCoroutine fragmentSetupCoroutine = new FragmentSetupCoroutine((ContactDevFragment) bVar, (TextInput) view1, (TextInput) view2, (TextInput) view3, (EditText) view4, (CheckBox) view5, (RobotoButton) view6, continuation, (byte)0);
                fragmentSetupCoroutine.scope = (CoroutineScope) obj;
                return fragmentSetupCoroutine;

// from invoke
            case 0:
                ((FragmentSetupCoroutine) create(continuation, coroutineScope)).invokeSuspend(a);
                return a;

// from invokeSuspend
            case 0:
                ResultKt.throwOnFailure(obj);
                ContactDevFragment contactDevFragment = (ContactDevFragment) bVar;
                CoroutineBuilders.createCoroutineDefault(coroutineScope, null, null, new ContactFormCoroutine(contactDevFragment, (TextInput) view, (TextInput) view2, (TextInput) view3, (EditText) view4, (CheckBox) view5, (RobotoButton) view6, null, (byte)0), 3);
                CoroutineBuilders.createCoroutineDefault(coroutineScope, null, null, new CoroutineTask(contactDevFragment, null, (byte)13), 3);
                return a;
