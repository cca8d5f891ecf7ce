/*
 * Declares the logging contract used across the app: plain messages through i, e and d, and
 * analytics records keyed by the nested enums. Click names user taps, Event names other
 * occurrences, and Key names values set through logKeys. The logEvent and logClick overloads
 * differ only in carrying no attribute, one name/value pair or a list of them.
 */
package com.collection.numizon.logger

interface AppLogger {
    /**
     * Tap identifiers passed to logClick; the name prefix groups them by screen or feature, such
     * as HOME, CROPPING or INFO_BANKNOTE.
     */
    enum class Click {
        CLICK_LAST_ITEM_SEE_COLLECTION,
        CLICK_LAST_ITEM,
        CLICK_HOME_SUPPORT_MENU,
        CLICK_HOME_HISTORY_ITEM,
        CLICK_HOME_HISTORY_DELETE_ITEM,
        CLICK_HOME_EMPTY_STATE_COLLECTION,
        CLICK_HOME_EMPTY_STATE_HISTORY,
        CLICK_HOME_CATALOG_SECTION,
        CLICK_HOME_GALLERY,
        CLICK_HOME_OPEN_CAMERA,
        CLICK_HOME_CLOSE_CAMERA,
        CLICK_HOME_CAMERA_CAPTURE,
        CLICK_HOME_SECONDARY_OPTION_CAMERA,
        CLICK_HOME_SECONDARY_OPTION_GALLERY,
        CLICK_HOME_SECONDARY_OPTION_MANUAL,

        CLICK_CROPPING_CROP,
        CLICK_CROPPING_RETRY,

        CLICK_INFO_BANKNOTE_ADD_COLLECTION,
        CLICK_INFO_BANKNOTE_REMOVE_COLLECTION,
        CLICK_INFO_BANKNOTE_EDIT,
        CLICK_INFO_BANKNOTE_REPLACE_PICTURE,
        CLICK_INFO_BANKNOTE_DUPLICATE,

        CLICK_EDIT_BANKNOTE_VALIDATE,
        CLICK_EDIT_BANKNOTE_CANCEL,

        CLICK_ADD_MANUAL_BANKNOTE_VALIDATE,
        CLICK_ADD_MANUAL_BANKNOTE_CANCEL,

        CLICK_ADD_CATALOG_BANKNOTE_VALIDATE,
        CLICK_ADD_CATALOG_BANKNOTE_CANCEL,

        CLICK_ISSUING_CAT_CATALOG,

        // Catalog
        CLICK_PRODUCT_ITEM,

        // Collection
        CLICK_USER_COLLECTION_START_SEARCHING_ICON,
        CLICK_USER_COLLECTION_ITEM,
        CLICK_USER_COLLECTION_EXPORT_SPREADSHEET,
        CLICK_USER_COLLECTION_ERASE_SEARCH,
        CLICK_USER_COLLECTION_HISTORY,

        // Drawer
        CLICK_WHO_ARE_WE,
        CLICK_FAQ,

        CLICK_USER_SATISFIED,
        CLICK_USER_NOT_SATISFIED,
        CLICK_USER_NOT_SATISFIED_FEEDBACK,
        CLICK_USER_NOT_SATISFIED_CANCEL,

        CLICK_USER_SATISFIED_RATING,
        CLICK_USER_SATISFIED_CANCEL,
    }

    /**
     * Identifiers passed to logEvent for occurrences that are not taps, such as searches, pager
     * swipes and section initialization results.
     */
    enum class Event {
        EVENT_USER_COLLECTION_SEARCH_STARTED_TYPING,
        EVENT_USER_COLLECTION_SEARCH,

        EVENT_WHAT_IS_IT,
        EVENT_UPDATE_CAT,
        EVENT_HOME_SHOW_SECONDARY_OPTIONS,
        EVENT_HOME_OPEN_CAMERA,
        EVENT_SCAN,
        EVENT_PRODUCT_PAGER_SWIPE,
        EVENT_CATEGORY_PAGER_SWIPE,
        EVENT_ISSUING_CAT_PAGER_SWIPE,
        EVENT_RATING_EXPERIENCE,
        EVENT_SECTION_INITIALIZATION_SUCCESS,
        EVENT_SECTION_INITIALIZATION_FAILED,
        EVENT_SECTION_UPDATED,

        EVENT_DYNAMIC_LINK_APP_SHARING,

        EVENT_USER_COLLECTION_UPDATE_QUALITY,
    }

    /**
     * Identifiers for logKeys; unlike clicks and events, each is paired with one non-null value
     * rather than optional attributes.
     */
    enum class Key {
        READ_STORAGE_PERMISSION,
        CAMERA_PERMISSION,
        LAUNCH_COUNT,
        INSTANCE_ID,
        CURRENT_VERSION,
        PREVIOUS_VERSION,
        DYNAMIC_LINK_APP_SHARING
    }

    fun i(text: String)
    fun e(message: String, e: Throwable)
    fun logUserIdentifier(userId: String)
    fun logEvent(event: Event)
    /**
     * Attribute values are nullable, so a pair may carry null; the list form attaches several
     * attributes to one event.
     */
    fun logEvent(event: Event, customAttribute: Pair<String, Any?>)
    fun logEvent(event: Event, customAttributes: List<Pair<String, Any?>>)
    fun logClick(click: Click)
    fun logClick(click: Click, customAttribute: Pair<String, Any?>)
    fun logClick(click: Click, customAttributes: List<Pair<String, Any?>>)
    fun logKeys(key: Key, value: Any)
    /**
     * Accepts any object rather than text, unlike i.
     */
    fun d(any: Any)
}
