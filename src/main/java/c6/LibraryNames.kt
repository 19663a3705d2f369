package c6

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

// Names the compiled build gave to androidx.security-crypto classes, pointed at the real classes.

typealias c_2 = MasterKey.Builder

fun c_2.j(): c_2 = setKeyScheme(MasterKey.KeyScheme.AES256_GCM)

fun c_2.c(): MasterKey = build()

object b_2 {
    fun a(context: Context, fileName: String, masterKey: MasterKey): SharedPreferences =
        EncryptedSharedPreferences.create(
            context,
            fileName,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
}
