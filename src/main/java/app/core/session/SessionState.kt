package app.core.session

/** The session's state under the name the POS home reads it by. */
typealias SessionState = zw.co.intuitone.pos.core.session.SessionState
