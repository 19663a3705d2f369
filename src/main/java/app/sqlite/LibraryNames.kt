package app.sqlite

import at.favre.lib.crypto.bcrypt.BCrypt

// Names the compiled build gave to at.favre.lib bcrypt classes, pointed at the real classes.

/** BCrypt's verifier. The cost a hash was made with is read from the hash itself when verifying. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun BcryptHasher(cost: Int): BCrypt.Verifyer = BCrypt.verifyer()

/** Checks [password] against a "$2a$/$2b$/$2y$" [bcryptHash]. */
fun BCrypt.Verifyer.verify(bcryptHash: String, password: CharArray): BCrypt.Result = verify(password, bcryptHash)
