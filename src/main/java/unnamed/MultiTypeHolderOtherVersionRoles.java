package unnamed;

import net.syronix.metatrader5.ui.accounts.fragments.AccountsFragment;
import net.syronix.metatrader5.ui.broker.BrokerSearchFragment;

// Role of MultiTypeHolder from another version of the program (decision 22), moved out of it
// verbatim: searchBrokers, the compiled form of a suspend search, goes through a `searcher` of the
// accounts screen's and the broker search screen's view models; the present AccountManager2 and
// BrokerSearchController have no searcher (BrokerSearchController searches with its own
// searchBrokers(String)). Nothing calls this method. Kept out of the build. It stands in a class
// of this file's name, with the fields it reads declared as in MultiTypeHolder.

final class MultiTypeHolderOtherVersionRoles {
    byte tag;
    Object value;

    /**
     * Tag 4 searches through AccountsFragment; every other tag assumes a BrokerSearchFragment.
     */
    public final Object searchBrokers(String str, boolean z, AbstractContinuation abstractContinuation) {
        int i = this.tag;
        if (i == 4) {
            AccountsFragment accountsFragment = (AccountsFragment) this.value;
            return accountsFragment.getViewModel().searcher.search(str, z, abstractContinuation);
        } else {
            BrokerSearchFragment brokerSearchFragment = (BrokerSearchFragment) this.value;
            return brokerSearchFragment.getViewModel().searcher.search(str, z, abstractContinuation);
        }
    }

}
