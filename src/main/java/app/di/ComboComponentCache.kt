package app.di

import zw.co.intuitone.pos.IntuitonePosApp

/** What injects the application: its worker factory and the live sync loop. */
interface ComboComponentCache {
    fun injectIntuitonePosApp(app: IntuitonePosApp)
}
