// Names the compiled build gave to ML Kit's bundled protobuf-lite classes
// (com.google.android.gms.internal.mlkit_vision_barcode_bundled), pointed at the real classes.
@file:Suppress("ClassName", "unused")

package com.google.android.gms.internal.mlkit_vision_barcode_bundled

/** ByteString.size() */
fun zzdf.e(): Int = zzd()

/** ByteString.byteAt(index) */
fun zzdf.a(index: Int): Byte = zza(index)
