/*
 * Builds WorkManager's worker factory from a map keyed by worker class name. The map holds two
 * workers, SyncWorker and PrintJobWorker. Each entry's provider yields a WorkerAssistedFactory.
 * When WorkManager asks for that worker, the factory pulls each dependency from the component's
 * providers and casts it to the type the worker's constructor takes.
 */
package app.di

import androidx.hilt.work.HiltWorkerFactory
import androidx.hilt.work.WorkerAssistedFactory
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory
import androidx.work.ListenableWorker
import app.sync.TerminalUnlockService
import javax.inject.Provider
import pos.render.ReceiptRenderer
import printer.ConfigStore
import printer.PrinterConnection
import remote.api.PosApi
import sync.FiscalRetryService
import sync.OutboxSyncer
import zw.co.intuitone.pos.core.session.SessionStore
import zw.co.intuitone.pos.data.local.PosDatabase
import zw.co.intuitone.pos.data.sync.SyncWorker
import zw.co.intuitone.pos.hardware.PrintJobWorker

/** The factory WorkManager builds the app's workers with, each from the component's bindings. */
fun DatabaseAccessors.hiltWorkerFactory(): HiltWorkerFactory = WorkerFactoryModule_ProvideFactoryFactory.provideFactory(
    mapOf<String, Provider<WorkerAssistedFactory<out ListenableWorker>>>(
        SyncWorker::class.java.name to Provider {
            // Dependencies are fetched each time a worker is created, not when the map is built. A
            // provider returning another type fails its cast with ClassCastException at that
            // moment.
            WorkerAssistedFactory { context, params ->
                SyncWorker(context, params, outboxSyncer.get() as OutboxSyncer, fiscalRetryService.get() as FiscalRetryService,
                    terminalUnlockService.get() as TerminalUnlockService)
            }
        },
        PrintJobWorker::class.java.name to Provider {
            // The first store comes straight from the component's transitionRepository() accessor,
            // the same one printJobDao() returns, rather than through a provider.
            WorkerAssistedFactory { context, params ->
                PrintJobWorker(context, params, transitionRepository(), sessionStore.get() as SessionStore, configStore.get() as ConfigStore,
                    pos_render.get() as ReceiptRenderer, receiptPrinter.get() as PrinterConnection, databaseProvider.get() as PosDatabase,
                    api.get() as PosApi)
            }
        },
    ),
)
