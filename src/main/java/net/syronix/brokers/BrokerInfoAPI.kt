package net.syronix.brokers

import android.net.Uri
import net.syronix.tools.Journal
import unnamed.ApiException
import unnamed.AppServiceHub
import unnamed.BrokerLists
import unnamed.BrokerParser
import unnamed.Checks
import unnamed.LocaleUtils2
import unnamed.QueryParser
import unnamed.ResponseBodyTransform
import unnamed.ResponseError
import unnamed.ResponseOk
import unnamed.ResponseParsers
import java.io.IOException

class BrokerInfoAPI(val api: AppServiceHub) {
    private external fun a(query: String): String
    private external fun b(): String
    private external fun c(servers: String): String

    /**
     * Returns null when the parsed Uri is null or post throws ApiException; any other exception
     * from post reaches the caller. A response is returned as is, with no status check.
     */
    suspend fun searchServers(setChecked: Set<String>): ResponseBodyTransform? {
        val request = QueryParser.parseQuery(c(setChecked.joinToString(",")))
        val uri = try {
            Uri.parse(b())
        } catch (e: Throwable) {
            null
        }

        if (uri == null) {
            return null
        }

        try {
            return api.post(uri, request, ResponseParsers.TEXT) as ResponseBodyTransform
        } catch (e: ApiException) {
            Journal.add("BI-API", "Servers search failed [${setChecked.joinToString(",")}]. No API points available.")
        }

        return null
    }

    suspend fun searchCompanies(q: String): List<BrokerInfo> {
        val request = QueryParser.parseQuery(a(q))
        val uri = try {
            Uri.parse(b())
        } catch (e: Throwable) {
            null
        }

        if (uri == null) {
            return emptyList()
        }

        val response: ResponseBodyTransform
        try {
            response = api.post(uri, request, ResponseParsers.TEXT) as ResponseBodyTransform
        } catch (e: ApiException) {
            Journal.add("BI-API", "Company search failed [$q]. No API points available.")
            return emptyList()
        }

        // An error that passes this check falls through and ends as an empty list.
        if (response is ResponseError) {
            val code = response.code
            // 410 (gone) and a non-empty 200 are not treated as failures
            if ((response.errorBody.isEmpty() || code != 200) && code != 410) {
                throw IOException("Broker info request: HTTP code: $code, message: ${response.message}")
            }
        }

        if (response is ResponseOk) {
            val body = response.body as String
            // The signature is checked before parsing, so headers and body reach the parser only
            // after verification.
            Checks.verifySignature(response.headers, body)
            val brokers = BrokerParser.parseBrokers(response.headers, body)
            if (brokers != null) {
                // The country code is stored only when the response carries a location.
                brokers.location?.let {
                    LocaleUtils2.storeCountryCode(it.countryCode)
                }

                BrokerLists.normalize(brokers.brokers)

                // HashSet drops duplicate brokers by equals and hashCode and does not keep their
                // order. Limited-access entries are removed after that.
                return HashSet(brokers.brokers).toList().filter { !it.limitedAccess }
            }
        }

        return emptyList()
    }

    /**
     * The broker whose trade servers include the named server, else the broker of that company
     * name, or null when the name is empty, no API point answers or no broker lists it; an HTTP error throws IOException. Goes through
     * the same server search as searchServers, with the signature checked before parsing as in
     * searchCompanies.
     */
    suspend fun requestBrokerInfo(server: String?): BrokerInfo? {
        if (server.isNullOrEmpty()) return null
        val response = searchServers(setOf(server))
        if (response is ResponseError) {
            throw IOException("Broker info request: HTTP code: ${response.code}, message: ${response.message}")
        }
        if (response !is ResponseOk) return null
        val body = response.body as String
        Checks.verifySignature(response.headers, body)
        val brokers = BrokerParser.parseBrokers(response.headers, body) ?: return null
        BrokerLists.normalize(brokers.brokers)
        return brokers.brokers.firstOrNull { !it.limitedAccess }
            // the broker info screen is handed a broker's company name (account details, forgot password)
            ?: searchCompanies(server).firstOrNull { it.company == server }
    }
}
