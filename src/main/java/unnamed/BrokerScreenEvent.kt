package unnamed

/** An event of the broker info screen: [ShowBrokerInfo] shows a broker's info, [NoBrokerInfo] hides it. */
interface BrokerScreenEvent

/** There is no broker info to show: the broker info view is hidden. */
object NoBrokerInfo : BrokerScreenEvent

/** The broker info screen's events, as its collector names them. */
typealias BrokerEvent = BrokerScreenEvent

/** The event that hides the broker info view, as its collector names it. */
typealias HideBrokerInfo = NoBrokerInfo
