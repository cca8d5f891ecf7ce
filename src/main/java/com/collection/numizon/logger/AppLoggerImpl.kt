/*
 * Fans each logging call out to a list of SubLogger instances, turning the AppLogger.Click,
 * AppLogger.Event and AppLogger.Key enums into display names through three fixed tables in the
 * companion object. Convenience overloads turn zero or one custom attribute into a list and
 * delegate to the list-taking variant. That variant looks up the name, then calls each sub-logger
 * in turn on the calling thread. The tables are validated once, when the companion is initialized,
 * so a missing enum entry or an over-long name fails at class setup rather than at a later lookup.
 */
package com.collection.numizon.logger

import io.reactivex.Flowable

/**
 * Sub-loggers are called in list order for every method; with an empty list each call does nothing
 * beyond the name lookup.
 */
class AppLoggerImpl(private val loggers: List<SubLogger>) : AppLogger {

    /**
     * Passes an empty attribute list, so sub-loggers receive no custom attributes rather than
     * null.
     */
    override fun logClick(click: AppLogger.Click) {
        logClick(click, emptyList())
    }

    /**
     * Wraps the single pair in a one-element list; a null second value is kept and handed on to
     * the sub-loggers.
     */
    override fun logClick(click: AppLogger.Click, customAttribute: Pair<String, Any?>) {
        logClick(click, listOf(customAttribute))
    }

    override fun logClick(click: AppLogger.Click, customAttributes: List<Pair<String, Any?>>) {
        // getValue throws NoSuchElementException for an unmapped click, which the companion init
        // check rules out as long as every Click constant appears in clickMap.
        val clickName = clickMap.getValue(click)
        // blockingForEach runs the lambda synchronously on the caller's thread for each sub-logger
        // in order; if one throws, the exception propagates and the remaining sub-loggers do not
        // receive this call.
        Flowable.fromIterable(loggers)
            .blockingForEach { it.logEvent(click, clickName, customAttributes) }
    }

    override fun logEvent(event: AppLogger.Event) {
        logEvent(event, emptyList())
    }

    override fun logEvent(event: AppLogger.Event, customAttribute: Pair<String, Any?>) {
        logEvent(event, listOf(customAttribute))
    }

    /**
     * Clicks and events both end up in SubLogger.logEvent, with the source enum constant passed
     * along with its mapped name.
     */
    override fun logEvent(event: AppLogger.Event, customAttributes: List<Pair<String, Any?>>) {
        val eventName = eventMap.getValue(event)
        Flowable.fromIterable(loggers)
            .blockingForEach { it.logEvent(event, eventName, customAttributes) }
    }

    /**
     * Keys are translated through keyMap, whose names are not length-checked, and the value is
     * forwarded unchanged to each sub-logger.
     */
    override fun logKeys(key: AppLogger.Key, value: Any) {
        val keyName = keyMap.getValue(key)
        Flowable.fromIterable(loggers)
            .blockingForEach { it.logKeys(keyName, value) }
    }

    /**
     * The identifier, error, debug and info calls need no table lookup and are forwarded unchanged
     * to each sub-logger.
     */
    override fun logUserIdentifier(userId: String) {
        Flowable.fromIterable(loggers)
            .blockingForEach { it.logUserIdentifier(userId) }
    }

    override fun e(message: String, e: Throwable) {
        Flowable.fromIterable(loggers)
            .blockingForEach { it.e(message, e) }
    }

    override fun d(any: Any) {
        Flowable.fromIterable(loggers)
            .blockingForEach { it.d(any) }
    }

    override fun i(text: String) {
        Flowable.fromIterable(loggers)
            .blockingForEach { it.i(text) }
    }

    companion object {

        /**
         * Each Click constant must appear exactly once; a duplicate key collapses in mapOf (the
         * last pair wins), shrinking the map and failing the size check in init.
         */
        private val clickMap: Map<AppLogger.Click, String> = mapOf(
            // HOMEPAGE
            AppLogger.Click.CLICK_HOME_CATALOG_SECTION to "Click Home Catalog Section",
            AppLogger.Click.CLICK_HOME_SUPPORT_MENU to "Click Home Support Menu",
            AppLogger.Click.CLICK_HOME_HISTORY_ITEM to "Click Home History Item",
            AppLogger.Click.CLICK_HOME_HISTORY_DELETE_ITEM to "Click Home History Delete Item",
            AppLogger.Click.CLICK_HOME_EMPTY_STATE_COLLECTION to "Click Home Empty State Scan",
            AppLogger.Click.CLICK_HOME_EMPTY_STATE_HISTORY to "Click Home Empty State History",
            // CAPTURE
            AppLogger.Click.CLICK_HOME_SECONDARY_OPTION_CAMERA to "Click Home Secondary Options Camera",
            AppLogger.Click.CLICK_HOME_SECONDARY_OPTION_GALLERY to "Click Home Secondary Options Gallery",
            AppLogger.Click.CLICK_HOME_SECONDARY_OPTION_MANUAL to "Click Home Secondary Options Manual",
            AppLogger.Click.CLICK_HOME_GALLERY to "Click Home Gallery",
            AppLogger.Click.CLICK_HOME_OPEN_CAMERA to "Click Home Open Camera",
            AppLogger.Click.CLICK_HOME_CLOSE_CAMERA to "Click Home Close Camera",
            AppLogger.Click.CLICK_HOME_CAMERA_CAPTURE to "Click Home Camera Capture",
            // LAST ITEM
            AppLogger.Click.CLICK_LAST_ITEM_SEE_COLLECTION to "Click LastItem Collection SeeAll",
            AppLogger.Click.CLICK_LAST_ITEM to "Click LastItem",
            // CROPPING
            AppLogger.Click.CLICK_CROPPING_CROP to "Click Cropping Crop",
            AppLogger.Click.CLICK_CROPPING_RETRY to "Click Cropping Retry",
            // INFOBANKNOTE
            AppLogger.Click.CLICK_INFO_BANKNOTE_ADD_COLLECTION to "Click InfoBankNote Add Collection",
            AppLogger.Click.CLICK_INFO_BANKNOTE_REMOVE_COLLECTION to "Click InfoBankNote Remove Collection",
            AppLogger.Click.CLICK_INFO_BANKNOTE_EDIT to "Click InfoBankNote Edit",
            AppLogger.Click.CLICK_INFO_BANKNOTE_REPLACE_PICTURE to "Click InfoBankNote Replace Picture",
            AppLogger.Click.CLICK_INFO_BANKNOTE_DUPLICATE to "Click InfoBankNote Duplicate",
            // EDITIONBANKNOTE
            AppLogger.Click.CLICK_EDIT_BANKNOTE_VALIDATE to "Click EditionBankNote Validate",
            AppLogger.Click.CLICK_EDIT_BANKNOTE_CANCEL to "Click EditionBankNote Cancel",
            // ADDMANUALBANKNOTE
            AppLogger.Click.CLICK_ADD_MANUAL_BANKNOTE_VALIDATE to "Click AddManual Validate",
            AppLogger.Click.CLICK_ADD_MANUAL_BANKNOTE_CANCEL to "Click AddManual Cancel",
            // ADDCATALOGBANKNOTE
            AppLogger.Click.CLICK_ADD_CATALOG_BANKNOTE_VALIDATE to "Click AddCatalog Validate",
            AppLogger.Click.CLICK_ADD_CATALOG_BANKNOTE_CANCEL to "Click AddCatalog Cancel",
            // ISSUINGCAT
            AppLogger.Click.CLICK_ISSUING_CAT_CATALOG to "Click IssuingCat Catalog",
            // PRODUCT
            AppLogger.Click.CLICK_PRODUCT_ITEM to "Click Product Item",
            // USERCOLLECTION
            AppLogger.Click.CLICK_USER_COLLECTION_START_SEARCHING_ICON to "Click UserCollection StartSearching",
            AppLogger.Click.CLICK_USER_COLLECTION_ITEM to "Click UserCollection Item",
            AppLogger.Click.CLICK_USER_COLLECTION_EXPORT_SPREADSHEET to "Event UserCollection Export Spreadsheet",
            AppLogger.Click.CLICK_USER_COLLECTION_ERASE_SEARCH to "Click UserCollection Erase Search",
            AppLogger.Click.CLICK_USER_COLLECTION_HISTORY to "Click UserCollection History",
            // ABOUT
            AppLogger.Click.CLICK_WHO_ARE_WE to "Click Who Are We",
            AppLogger.Click.CLICK_FAQ to "Click FAQ",
            // RATING
            AppLogger.Click.CLICK_USER_SATISFIED to "Click AR Satisfied",
            AppLogger.Click.CLICK_USER_NOT_SATISFIED to "Click AR Not Satisfied",
            AppLogger.Click.CLICK_USER_NOT_SATISFIED_FEEDBACK to "Click AR Not Satisfied Positive",
            AppLogger.Click.CLICK_USER_NOT_SATISFIED_CANCEL to "Click AR Not Satisfied Button Negative",
            AppLogger.Click.CLICK_USER_SATISFIED_RATING to "Click AR Satisfied Button Positive",
            AppLogger.Click.CLICK_USER_SATISFIED_CANCEL to "Click AR Satisfied Button Negative"
        )

        // !! Can't be more than 40 characters
        private val eventMap: Map<AppLogger.Event, String> = mapOf(
            // CAPTURE
            AppLogger.Event.EVENT_WHAT_IS_IT to "Event WhatIsIt",
            AppLogger.Event.EVENT_UPDATE_CAT to "Event UpdateCat",
            AppLogger.Event.EVENT_HOME_SHOW_SECONDARY_OPTIONS to "Event Show Secondary Options",
            AppLogger.Event.EVENT_HOME_OPEN_CAMERA to "Event Open Camera",
            AppLogger.Event.EVENT_SCAN to "Event Scan",
            // USERCOLLECTION
            AppLogger.Event.EVENT_USER_COLLECTION_SEARCH to "Event UserCollection Search",
            AppLogger.Event.EVENT_USER_COLLECTION_SEARCH_STARTED_TYPING to "Event UserCollection Start Typing",
            AppLogger.Event.EVENT_USER_COLLECTION_UPDATE_QUALITY to "Event UserCollection Update Quality",
            // PAGER_SWIPE
            AppLogger.Event.EVENT_PRODUCT_PAGER_SWIPE to "Event ProductPager Swipe",
            AppLogger.Event.EVENT_CATEGORY_PAGER_SWIPE to "Event CategoryPager Swipe",
            AppLogger.Event.EVENT_ISSUING_CAT_PAGER_SWIPE to "Event IssuingCatPager Swipe",
            // RATING
            AppLogger.Event.EVENT_RATING_EXPERIENCE to "Event Rating Experience",
            // SECTION
            AppLogger.Event.EVENT_SECTION_INITIALIZATION_SUCCESS to "Event Section Init Success",
            AppLogger.Event.EVENT_SECTION_INITIALIZATION_FAILED to "Event Section Init Failed",
            AppLogger.Event.EVENT_SECTION_UPDATED to "Event Section Updated",
            // APP SHARING
            AppLogger.Event.EVENT_DYNAMIC_LINK_APP_SHARING to "Event Open From App Sharing Link"
        )

        /**
         * These snake_case names are the strings passed to SubLogger.logKeys.
         */
        private val keyMap: Map<AppLogger.Key, String> = mapOf(
            // PERMISSION
            AppLogger.Key.CAMERA_PERMISSION to "permission_camera",
            AppLogger.Key.READ_STORAGE_PERMISSION to "permission_read_storage",
            // LAUNCH
            AppLogger.Key.LAUNCH_COUNT to "launch_count",
            // INSTANCE_ID
            AppLogger.Key.INSTANCE_ID to "instance_id",
            // VERSION
            AppLogger.Key.CURRENT_VERSION to "current_version",
            AppLogger.Key.PREVIOUS_VERSION to "previous_version",
            // APP SHARING
            AppLogger.Key.DYNAMIC_LINK_APP_SHARING to "dynamic_link_app_sharing"
        )

        /**
         * Runs once when the companion is initialized with the class; a failing require throws
         * IllegalArgumentException and a failing check throws IllegalStateException, so a bad
         * table stops class setup instead of failing on a later log call.
         */
        init {
            clickMap.values.forEach {
                // The comparison is strict, so the longest accepted name is 39 characters; for
                // example "Event Open From App Sharing Link" has 32 characters and passes.
                require(it.length < 40) { "'{$it}' is more than 40 characters" }
            }

            eventMap.values.forEach {
                require(it.length < 40) { "'{$it}' is more than 40 characters" }
            }

            // Since map keys are distinct enum constants, equal sizes mean every constant has a
            // name, which keeps the getValue lookups from throwing for a missing key.
            check(clickMap.size == AppLogger.Click.values().size) { "ClickMap should be the same size as AppLogger.Click values" }
            check(eventMap.size == AppLogger.Event.values().size) { "EventMap should be the same size as AppLogger.Event values" }
            check(keyMap.size == AppLogger.Key.values().size) { "KeyMap should be the same size as AppLogger.Key values" }
        }
    }

}
