package unnamed;

import net.syronix.metatrader5.ui.accounts.fragments.AccountsFragment;

/**
 * Provider of the ViewModel factory for {@link AccountsFragment}. Uses the factory of the lazily
 * resolved owner, if it has one, or the fragment's otherwise.
 */
public final class AccountsFactoryProvider extends FunctionBase implements Action {

  public final byte mode;

  public final AccountsFragment fragment;

  public final Lazy2 lazyOwner;

  public AccountsFactoryProvider(AccountsFragment fragment, Lazy2 lazyOwner, byte mode) {
    super(0);
    this.mode = mode;
    this.fragment = fragment;
    this.lazyOwner = lazyOwner;
  }

  @Override
  public final Object invoke() {
    // Both branches are identical, so mode does not change the result.
    return switch (this.mode) {
      case 0 -> {
          // This resolves the lazy owner on each invoke. When the owner is not a FactoryOwner, or
          // its factory is null, the fragment's default factory is used.
          final ScreenProvider value = (ScreenProvider) lazyOwner.getValue();
          final FactoryOwner owner = value instanceof FactoryOwner ?
              (FactoryOwner) value : null;
          final ViewModelFactory factory =
              owner != null ? owner.getViewModelFactory() : null;
        yield factory != null ? factory : this.fragment.getDefaultViewModelFactory();
      }
      default -> {
          final ScreenProvider value = (ScreenProvider) lazyOwner.getValue();
          final FactoryOwner owner = value instanceof FactoryOwner ?
              (FactoryOwner) value : null;
          final ViewModelFactory factory =
              owner != null ? owner.getViewModelFactory() : null;
        yield factory != null ? factory : this.fragment.getDefaultViewModelFactory();
      }
    };
  }
}
