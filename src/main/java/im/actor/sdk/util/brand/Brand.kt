/*
 * Holds the app's fixed branding and feature settings as constants and small checks, and applies a
 * few of them to the navigation drawer and the SDK setup. Many toggles branch on isOfficial();
 * others test for substrings in private comma-separated lists of calendars, languages, wallet
 * operations and wallet tabs. Tab handling spans three methods that must agree: getTabsSequences
 * builds the tab array, getTabPosition maps a tab name to its index in it, and getTabIndex maps an
 * index back to a name. config copies the app id and name into an ActorSDK instance.
 */
package im.actor.sdk.util.brand

import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.navigation.NavigationView
import im.actor.core.util.JavaUtil
import im.actor.core.util.StringUtil
import im.actor.sdk.ActorSDK
import im.actor.sdk.ActorSDKApplication
import im.actor.sdk.ActorStyle
import im.actor.sdk.BuildConfig
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.controllers.fragment.tabs.Tab
import im.actor.sdk.util.LayoutUtil

object Brand {
    const val PUSH_ID = 653402031452L
    const val SOURCE_URL = "https://chatly.example"
    const val STORE_RATING_URL = SOURCE_URL
    const val APP_PACKAGE_NAME = "example.chatly.app"
    const val APPLICATION_NAME = "Chatly"
    const val HAS_NIGHT_MODE = true
    const val ID_SUFFIX = ""
    const val IS_LOGO_CENTER = true

    private const val HAS_CUSTOM_INTRO_PAGES = false

    const val API_HTTP_URL = "https://api$ID_SUFFIX.chatly.example"

    /**
     * Both calls compare fixed literals through JavaUtil.equalsE, so the result cannot change at
     * runtime; root, getDefaultTabIndex, hasHelp, the assistant and report settings and
     * isJustAdminPermittedToCreate all branch on it.
     */
    fun isOfficial() = JavaUtil.equalsE("chatly", "official") ||
            JavaUtil.equalsE("chatly", "chatly")
    const val JOIN_LINK = "https://chatly.example/join/"

    val endPoints: Array<String> = BuildConfig.ENDPOINTS

    val gateWays: Array<String> = BuildConfig.GATEWAYS

    fun isSupportAllFeatures() = JavaUtil.equalsE("none", "none") && JavaUtil.equalsE("shop", "")

    /**
     * When isSupportAllFeatures() is false, a feature passes only if its name is not a substring
     * of "none" or "shop", so "shop" and also "sh" are rejected.
     */
    fun isSupportFeature(feature: String): Boolean {
        return if (!isSupportAllFeatures()) {
            !"none".contains(feature) && !"shop".contains(feature)
        } else {
            true
        }
    }

    val isDownloadedFromBazaar = JavaUtil.equalsE("none", "bazaar")
    val isDownloadedFromMyket = JavaUtil.equalsE("none", "myket")
    val isDownloadedFromIranapps = JavaUtil.equalsE("none", "iranapps")
    val isDownloadedFromCharkhoneh = JavaUtil.equalsE("none", "charkhoneh")
    val isDownloadedFromPlay = JavaUtil.equalsE("none", "play")

    const val BRAND_STORE = "none"

    /**
     * Each store flag compares the fixed store name "none" against one store name; this one is the
     * negation of the "none" comparison.
     */
    val isDownloadedFromStore = !JavaUtil.equalsE("none", "none")

    const val API_APP_ID = 1

    val assistantName: String = if (isOfficial()) "chatlyme" else ""
    /**
     * assistantName is non-empty only in the isOfficial() branch; `or` evaluates both operands.
     */
    val hasAssistant: Boolean = isOfficial() or !StringUtil.isNullOrEmpty(assistantName)

    val reportBotId: Int = if (isOfficial()) 1 else 1796970588
    val consoleBotId: Int?
        get() = 1796970588
    /**
     * Both possible reportBotId values are nonzero, so the second operand holds in either branch.
     */
    fun isReportEnabled(): Boolean = isOfficial() or (reportBotId != 0)

    const val DEFAULT_TAB = "home"

    private const val enabledCalendars = "persian,gregorian"
    /**
     * Set once when the object is initialised, from whether "persian" occurs in enabledCalendars;
     * it stays null if it does not, and being a var it can be reassigned later.
     */
    var defaultCalendar: String? = if (enabledCalendars.contains("persian")) {
        "persian"
    } else {
        null
    }

    private const val enabledLanguages = "fa,en,ar,tr"
    /**
     * Must name a LayoutUtil.Lang constant once uppercased, or getAvailableLanguages throws.
     */
    var defaultLanguage: String = "fa"

    const val hasThirdAccount = false
    const val groupCallCount = 25

    const val hasVoiceCall = false

    const val hasVideoCall = false

    const val hasReferralCode = false

    const val costCreateAccountSubSystem = 0

    const val hastTermsAndConditions = true
    const val hasWallet = true

    const val defaultFont = "default"

    const val skipSlider = false

    const val versionWalletAuthentication = 1
    const val costTypeWalletAuthentication = 0

    private const val walletOperations = "qrcode,scan,receive,withdraw,transfer,charge"

    private const val walletTabs = "operations,transactions,vouchers"

    /**
     * Does nothing for the official build; otherwise removes the share item, either renames or
     * removes the assistant item depending on hasAssistant, and restyles the profile header.
     */
    fun root(activity: BaseActivity, navView: NavigationView) {
        if (isOfficial()) return
        navView.menu.removeItem(R.id.nav_share)
        if (hasAssistant) {
            navView.menu.findItem(R.id.nav_assistant).title = activity.getString(R.string.personal_assistant)
        } else {
            navView.menu.removeItem(R.id.nav_assistant)
        }
        // getHeaderView(0) is only reached when a header exists; the safe call skips the
        // background when the header has no headerProfile view.
        if (navView.headerCount > 0) {
            val layout = navView.getHeaderView(0).findViewById<ConstraintLayout>(R.id.headerProfile)
            layout?.background = ActorStyle.getNavigationShape(activity)
        }
    }

    fun canChooseDefaultTab(): Boolean {
        return needTabs() && false
    }

    /**
     * When a default tab may be chosen, the stored tab name is used unless it is null or empty, in
     * which case DEFAULT_TAB is used; the name is then turned into an index by getTabPosition,
     * where unknown names map to 0.
     */
    fun getDefaultTabIndex(): Int {
        if (isOfficial()) return 0
        return getTabPosition(if (!canChooseDefaultTab()) DEFAULT_TAB else if (ActorSDKApplication.getDefaultTab().isNullOrEmpty()) DEFAULT_TAB else ActorSDKApplication.getDefaultTab()!!)
    }

    /**
     * Inverse of getTabPosition for the same hasSignal()/hasWorkSpace() branch; any index without
     * a match, including 0 and out-of-range values, yields "home". With no signal and a workspace,
     * 1 gives "workspace", 2 "showcase" and 3 "contacts".
     */
    fun getTabIndex(index: Int): String? {
        if (hasSignal()) {
            if (hasWorkSpace()) {
                if (index == 1) {
                    return "workspace"
                }
                if (index == 3) {
                    return "signal"
                }
                if (index == 2) {
                    return "showcase"
                }
                if (index == 4) {
                    return "contacts"
                }
            } else {
                if (index == 2) {
                    return "signal"
                }
                if (index == 3) {
                    return "contacts"
                }
                if (index == 1) {
                    return "showcase"
                }
            }
        } else {
            if (hasWorkSpace()) {
                if (index == 1) {
                    return "workspace"
                }
                if (index == 2) {
                    return "showcase"
                }
                if (index == 3) {
                    return "contacts"
                }
            } else {
                if (index == 1) {
                    return "showcase"
                }
                if (index == 2) {
                    return "contacts"
                }
            }
        }
        return "home"
    }

    /**
     * Unknown names fall back to 0, the home position; e.g. "signal" with no signal tab and a
     * workspace returns 0.
     */
    fun getTabPosition(TabName: String): Int {
        return if (hasSignal()) {
            if (hasWorkSpace()) {
                when (TabName) {
                    "home" -> 0
                    "workspace" -> 1
                    "showcase" -> 2
                    "signal" -> 3
                    "contacts" -> 4
                    else -> 0
                }
            } else {
                when (TabName) {
                    "home" -> 0
                    "showcase" -> 1
                    "signal" -> 2
                    "contacts" -> 3
                    else -> 0
                }
            }
        } else if (hasWorkSpace()) {
            when (TabName) {
                "home" -> 0
                "workspace" -> 1
                "showcase" -> 2
                "contacts" -> 3
                else -> 0
            }
        } else {
            when (TabName) {
                "home" -> 0
                "showcase" -> 1
                "contacts" -> 2
                else -> 0
            }
        }
    }

    /**
     * Order here must match the positions in getTabPosition; with a workspace and a contacts tab
     * it gives home, workspace, showcase, contacts at indices 0 to 3. The array depends only on
     * hasWorkSpace() and hasContactsTab().
     */
    fun getTabsSequences(homeTab: Tab, workSpace: Tab, showcaseTab: Tab, contactsTab: Tab): Array<Tab>? {
        return if (hasWorkSpace()) {
            if (hasContactsTab()) {
                return arrayOf(homeTab, workSpace, showcaseTab, contactsTab)
            }
            return arrayOf(homeTab, workSpace, showcaseTab)
        } else {
            if (hasContactsTab()) {
                arrayOf(homeTab, showcaseTab, contactsTab)
            } else {
                arrayOf(homeTab, showcaseTab)
            }
        }
    }

    /**
     * Counts comma-separated entries; "fa,en,ar,tr" has 4, so choosing is allowed.
     */
    fun canChooseLanguage(): Boolean {
        return enabledLanguages.split(",").size > 1
    }

    fun canChooseCalendars(): Boolean {
        return enabledCalendars.split(",").size > 1
    }

    /**
     * These calendar and language checks are substring tests on the fixed lists, not exact matches
     * on entries.
     */
    fun isPersianCalendarEnabled(): Boolean {
        return enabledCalendars.contains("persian")
    }

    fun isGregorianCalendarEnabled(): Boolean {
        return enabledCalendars.contains("gregorian")
    }

    fun isHijriCalendarEnabled(): Boolean {
        return enabledCalendars.contains("hijri")
    }

    fun isFaLanguageEnabled(): Boolean {
        return enabledLanguages.contains("fa")
    }

    fun isEnLanguageEnabled(): Boolean {
        return enabledLanguages.contains("en")
    }

    fun isArLanguageEnabled(): Boolean {
        return enabledLanguages.contains("ar")
    }

    fun isHyLanguageEnabled(): Boolean {
        return enabledLanguages.contains("hy")
    }

    fun isTrLanguageEnabled(): Boolean {
        return enabledLanguages.contains("tr")
    }

    fun getAvailableLanguages(): List<LayoutUtil.Lang> {
        // The default language comes first, followed by the other enabled ones
        val defaultLang = LayoutUtil.Lang.valueOf(defaultLanguage.uppercase())
        val lang = arrayListOf(defaultLang)
        // Removing the default from the rest prevents a duplicate; with "fa" the result is FA, EN,
        // AR, TR. A default missing from enabledLanguages still comes first.
        lang.addAll(enabledLanguages.split(",")
            .map { LayoutUtil.Lang.valueOf(it.uppercase()) }
            .filter { it != defaultLang })
        return lang
    }

    fun isQRCodeEnabled(): Boolean {
        // Wallet operation and tab checks are substring tests on walletOperations and walletTabs.
        return walletOperations.contains("qrcode")
    }

    fun isScanEnabled(): Boolean {
        return walletOperations.contains("scan")
    }

    fun isReceiveEnabled(): Boolean {
        return walletOperations.contains("receive")
    }

    fun isWithdrawEnabled(): Boolean {
        return walletOperations.contains("withdraw")
    }

    fun isTransferEnabled(): Boolean {
        return walletOperations.contains("transfer")
    }

    fun isChargeEnabled(): Boolean {
        return walletOperations.contains("charge")
    }

    fun isOperationsTabEnabled(): Boolean {
        return walletTabs.contains("operations")
    }

    fun isTransactionsTabEnabled(): Boolean {
        return walletTabs.contains("transactions")
    }

    fun isVouchersTabEnabled(): Boolean {
        return walletTabs.contains("vouchers")
    }

    fun hasContactsTab(): Boolean {
        return true
    }

    fun hasCustomIntroSlider(): Boolean {
        return HAS_CUSTOM_INTRO_PAGES
    }

    fun hasHelp(): Boolean {
        return isOfficial()
    }

    /**
     * Outside the official build this asks whether "create_subsystem" is a substring of "none".
     */
    fun isJustAdminPermittedToCreate(): Boolean {
        return if (isOfficial()) false else "none".contains("create_subsystem")
    }

    fun hasSignal(): Boolean {
        return false
    }

    fun hasWorkSpace(): Boolean {
        return true
    }

    fun needTabs(): Boolean {
        return true
    }

    fun intro(activity: BaseActivity) {}

    /**
     * Parses the comma-separated id list "18" into integers, giving [18].
     */
    fun getNotAllowedSubsystems(): List<Int> {
        val result: MutableList<Int> = ArrayList()
        val tmp = "18"

        for (s in tmp.split(",")) {
            // Empty parts, such as one from an empty list string, are skipped; any other part is
            // trimmed and parsed, and a non-numeric part throws NumberFormatException.
            if (s.isEmpty()) continue
            result.add(s.trim().toInt())
        }
        return result
    }

    /**
     * Copies API_APP_ID and APPLICATION_NAME into the given SDK configuration.
     */
    fun config(cfg: ActorSDK) {
        cfg.setApiAppId(API_APP_ID)
        cfg.setAppName(APPLICATION_NAME)
    }
}
