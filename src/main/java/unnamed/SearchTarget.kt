package unnamed

/**
 * The screen that takes a search query: kind 0 is a ChatSearchFragment, any other kind a
 * PushMessagesFragment.
 */
class SearchTarget(@JvmField val kind: Byte, @JvmField val fragment: Any)
