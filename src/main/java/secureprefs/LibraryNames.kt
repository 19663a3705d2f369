/*
 * Builds encrypted SharedPreferences. configure sets a MasterKey builder to the AES256_GCM scheme,
 * and the built key then goes to EncryptedPrefsFactory.create, which opens the named file.
 */
package secureprefs

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

// Names the compiled build gave to androidx.security-crypto classes, pointed at the real classes.

fun MasterKey.Builder.configure(): MasterKey.Builder = setKeyScheme(MasterKey.KeyScheme.AES256_GCM)

object EncryptedPrefsFactory {
    // Keys are encrypted with deterministic AES256_SIV, so each key maps to the same stored name
    // every time; values use AES256_GCM.
    fun create(context: Context, fileName: String, masterKey: MasterKey): SharedPreferences =
        EncryptedSharedPreferences.create(
            context,
            fileName,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
}
