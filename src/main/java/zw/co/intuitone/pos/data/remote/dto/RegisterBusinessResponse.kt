package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.Serializable

// ================= RESPONSE =================

@Serializable
data class RegisterBusinessResponse(

    val success: Boolean = false,
    val message: String? = null,
    val data: RegistrationData? = null
)
