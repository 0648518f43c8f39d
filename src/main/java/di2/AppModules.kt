/*
 * Gathers every Koin module into one flat list, grouped by area under short marker comments. The
 * markers only group entries for readers and play no part when the modules are loaded. Koin loads
 * a list's modules in the order given, so a new module's place in this list decides when it is
 * loaded relative to the others. Most entries are module values, and a few come from calls such as
 * getModule() or getAppModule().
 */
package di2

import org.koin.core.module.Module

/**
 * Every Koin module of the parts in the build, started by MineZoApp. A part adds its modules here
 * as it joins the build.
 */
object AppModules {
    /**
     * A new list is built on each call, so every caller gets its own list. The calls in it, such
     * as getModule() and getAppModule(), run again each time all() is called.
     */
    fun all(): List<Module> = listOf(
        // start
        app.di4.featureFlagModule,
        app.di4.appModule,
        app.di4.dataModule,
        app.di4.pushModule,
        app.di4.toggleModule,
        app.di4.cashbackModule,
        app.di4.AppsFlyerModule,
        app.di4.appModules,
        app.di4.appDiModule,
        app.di4.module,
        // plumbing
        app.di6.selectorModule,
        // shell
        app.update.updateModule,
        app.bottomnav.getAppModule(),
        // data
        app.data.di.apolloModule,
        app.data.di.repositoryModule,
        // sign-in
        app.auth2.getModule(),
        app.auth2.authModule,
        app.auth.welcomeModule,
        // profile
        profile.profileModule,
        pdf.pdfModule,
        about.appModule,
        app.more.premiumModule,
        // support chat
        app.di7.getModule(),
        // feed
        feed2.feedRepositoryModule,
        feed2.nearVenueModule,
        sorting.sortingModule,
        feeddetail.module,
        collectionfilter.module,
        feed2.feedModule,
        feedevent.feedEventModule,
        filter2.filterModule,
        feedsearch2.module,
        feedsearch.searchModule,
        // content, DLC and promo
        ru.dortavo.mtsliveapp.features.virtualtour.module,
        app.virtualtour.module,
        dlc3.dlcModule,
        onboarding.MODULE,
        app.dlcs.dlcsFeatureModule,
        customerevent.appModule,
        venue.venueModule,
        eventcode.navigationModule,
        app.promo.promoModule,
        services.eventsModule,
        dlc2.module,
        // details and ratings
        app.rating.ratingModule,
        poll.pollModule,
        ru.dortavo.mtsliveapp.features.contentrating.contentRatingModule,
        eventreview.eventReviewModule,
        eventdetail.module,
        eventdetail.routeModule,
        app.event2.eventDetailModule,
        contentrating2.featureModule,
        contentrating.reviewModule,
        eventschedule.EventScheduleModule,
        venuedetails.getModule(),
        personevents.appModule,
        persondetails.module,
        venueevents.AppModules,
        // orders and favourites
        app.messaging.ticketModule,
        orders.ordersDataModule,
        orders.ShowFeedModule,
        favorites.appModule,
        wishlist.wishlistModule,
        order.ui.getModule(),
        tickets.supportModule,
        refund.supportModule,
        app.di2.module,
    )
}
