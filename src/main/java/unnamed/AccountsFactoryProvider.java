package unnamed;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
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
          // This resolves the lazy owner on each invoke. When the owner is not a HasDefaultViewModelProviderFactory, or
          // its factory is null, the fragment's default factory is used.
          final ViewModelStoreOwner value = (ViewModelStoreOwner) lazyOwner.getValue();
          final HasDefaultViewModelProviderFactory owner = value instanceof HasDefaultViewModelProviderFactory ?
              (HasDefaultViewModelProviderFactory) value : null;
          final ViewModelProvider.Factory factory =
              owner != null ? owner.getDefaultViewModelProviderFactory() : null;
        yield factory != null ? factory : this.fragment.getDefaultViewModelProviderFactory();
      }
      default -> {
          final ViewModelStoreOwner value = (ViewModelStoreOwner) lazyOwner.getValue();
          final HasDefaultViewModelProviderFactory owner = value instanceof HasDefaultViewModelProviderFactory ?
              (HasDefaultViewModelProviderFactory) value : null;
          final ViewModelProvider.Factory factory =
              owner != null ? owner.getDefaultViewModelProviderFactory() : null;
        yield factory != null ? factory : this.fragment.getDefaultViewModelProviderFactory();
      }
    };
  }
}
