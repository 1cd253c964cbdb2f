/*
 * Compile-time settings shared across the app: ad identifiers, how many native ads to request, the
 * privacy policy address used by the drawer and consent form, and an ad delay.
 */
package me.galtevio.offlinewallpaper

class ConfigApp {
    companion object {
        //ADMOB ADS
        const val ADMOB_BAN = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        const val ADMOB_INT = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        const val ADMOB_PUB = "pub-XXXXXXXXXXXXXXXX"

        const val ADMOB_NATIVE = ""
        const val NATIVE_SIZE = 5

        //STARTAPP ADS
        const val STARTAPP_ID = ""

        //Privacy URL
        const val PRIVACY_POLICY ="https://privacy.example/policy.html"

        //ADS
        const val DELAY_ADS = 10
    }
}
