package display

/** Supplies the size an image is loaded at (what DefaultSizeProvider and DisplaySizeProvider implement). */
interface SizeProvider {
    suspend fun provide(): Size
}
