package printer

/** A printer the till can see: a paired Bluetooth device ([id] its address) or an attached USB device. */
data class DeviceInfo(
    val id: String,
    val name: String,
    val type: ConnectionType,
)
