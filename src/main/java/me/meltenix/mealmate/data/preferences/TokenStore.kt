/*
 * Keeps one auth token string in EncryptedSharedPreferences, with keys and values encrypted under
 * a keystore-held MasterKey. Callers save, read, clear or check the token, and all four go through
 * the same preferences file and key.
 */
package me.meltenix.mealmate.data.preferences

import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TokenStore @Inject constructor(
    @ApplicationContext context: Context,
) {
    /**
     * Key names use deterministic AES256-SIV so lookups by name still work, while values use
     * AES256-GCM.
     */
    private val prefs: SharedPreferences =
        EncryptedSharedPreferences.create(
            context,
            FILE_NAME,
            MasterKey.Builder(context)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build(),
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )

    fun save(token: String) {
        prefs.edit().putString(KEY_TOKEN, token).apply()
    }

    fun read(): String? = prefs.getString(KEY_TOKEN, null)

    fun clear() {
        prefs.edit().remove(KEY_TOKEN).apply()
    }

    /**
     * A blank stored value counts as absent, so a token of " " yields false.
     */
    fun hasToken(): Boolean = !read().isNullOrBlank()

    private companion object {
        const val FILE_NAME = "mealmate_secure"
        const val KEY_TOKEN = "auth_token"
    }
}
