package app.theme

/** Colours of the access-blocked surface and the terminal option cards. */
object PosColors {
    val hardStopTitle = AppColors.danger
    val defaultTitle = AppColors.textPrimary
    val labelText = AppColors.muted
    val availableText = AppColors.success
}
