/*
 * Koin module that defines how the app's dependencies are built. It creates one Room database and
 * builds its DAOs from that same instance. Managers, the coroutine config and BaseVM are single,
 * so every consumer shares one instance. Repos and screen view models are factories, so each
 * request gets a new object.
 */
package com.renrotro.stockaid.utils.di

import androidx.room.Room
import com.renrotro.stockaid.BaseVM
import com.renrotro.stockaid.managers.DataManager
import com.renrotro.stockaid.managers.StatisticsManager
import com.renrotro.stockaid.ui.mainScreenWithSearch.MainScreenWithSearchVM
import com.renrotro.stockaid.ui.theme.ui.login.LoginVM
import com.renrotro.stockaid.ui.theme.ui.mainScreens.MainVM
import com.renrotro.stockaid.ui.theme.ui.portfolioIdeasScreen.PortfolioIdeasVM
import com.renrotro.stockaid.ui.theme.ui.statistics.StatisticsVM
import com.renrotro.stockaid.utils.coroutines.CoroutineConfig
import com.renrotro.stockaid.utils.coroutines.CoroutineConfigImpl
import com.renrotro.stockaid.utils.db.Database
import com.renrotro.stockaid.utils.repos.ReviewRepo
import com.renrotro.stockaid.utils.repos.TokenRepo
import com.renrotro.stockaid.utils.repos.WatchlistRepo
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Room database file name; changing it opens a different, empty database file.
 */
const val MARKET_BEAT_DB = "MarketBeatDb"

val appModule = module {
    // Room
    single {
        // Destructive fallback drops and recreates the tables on a schema version change that has
        // no migration, so all stored rows are lost. Main-thread queries are permitted.
        Room.databaseBuilder(
            androidContext(),
            Database::class.java, MARKET_BEAT_DB
        )
            .allowMainThreadQueries()
            .fallbackToDestructiveMigration()
            .build()
    }

    // Each DAO is created once from the single Database instance above.
    single { get<Database>().tokenDao() }
    single { get<Database>().watchListDao() }
    single { get<Database>().reviewDao() }

    // StatisticsManager
    single { StatisticsManager() }
    //Coroutine config
    single<CoroutineConfig> { CoroutineConfigImpl() }

    // DataManager
    single { DataManager() }

    //Repos
    factory { TokenRepo() }
    // Factory scope: each injection creates a new repo.
    factory { WatchlistRepo() }
    factory { ReviewRepo() }

    /** View Models */
    //Share
    single { BaseVM() }
    //Private
    factory { LoginVM() }
    // Unlike BaseVM, each of these view models is created fresh on every request.
    factory { MainScreenWithSearchVM() }
    factory { StatisticsVM() }
    factory {MainVM()}
    factory {PortfolioIdeasVM()}
}
