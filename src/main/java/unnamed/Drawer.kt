package unnamed

/**
 * What the navigation drawer shows (MainActivityViewModel.drawerState): its rows, the account
 * header first and then the menu records (DrawerAdapter mode 0).
 */
class Drawer(@JvmField val entries: List<DrawerEntry>)
