/*
 * Bundles many unrelated zero-argument actions into one function object. The constructor stores a
 * case number and one captured value, and invoke switches on the number, casts the value to the
 * type that case expects, and runs that case's work. The cases cover building serialization
 * descriptors, Room statements, image decoding, view model actions, background job cleanup and
 * opening a Bluetooth socket. The object holds no state beyond its two read-only fields. Cases run
 * only for their side effects return Unit.
 */
package app.core

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import androidx.lifecycle.g1_2
import androidx.lifecycle.t0_2
import androidx.room.RoomDatabase
import androidx.room.v0_2
import billing.BillingViewModel
import billing.DocumentType
import catalog.CategoryFormViewModel
import catalog.ProductEditViewModel
import app.checkout2.CheckoutViewModel
import ec.f1_2
import terminal.TerminalViewModel
import app.ui2.oa
import w1.q2_2
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Callable
import kotlin.reflect.KType
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.buildSerialDescriptor
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry

/**
 * Function of arity 0 whose behaviour is selected by [caseId];
 * [arg] is the value captured for that case.
 */
class DispatchingFunction0(
    @JvmField val caseId: Int,
    @JvmField val arg: Any?,
) : () -> Any? {
    /**
     * A caseId paired with the wrong kind of arg fails with ClassCastException at the cast. Any
     * caseId outside 0 to 27 falls through to the Bluetooth branch.
     */
    @Suppress("UNCHECKED_CAST")
    @OptIn(InternalSerializationApi::class)
    override fun invoke(): Any? = when (caseId) {
        0 -> (arg as AsyncImagePainter).a0.value
        1 -> {
            val polymorphic = arg as PolymorphicSerializer<*>
            val descriptor = buildSerialDescriptor(
                "kotlinx.serialization.Polymorphic",
                cc.c_2.b,
                builder = ac.c_2(0, polymorphic) as (ClassSerialDescriptorBuilder) -> Unit,
            )
            cc.b_2(descriptor, polymorphic.baseClass)
        }
        2 -> ((arg as ArrayList<*>)[0] as KType).f()
        3 -> t0_2.i(arg as g1_2)
        4 -> RoomDatabase.d(arg as Runnable)
        5 -> RoomDatabase.b(arg as Callable<*>)
        6 -> {
            // Compiles the SQL text from sharedStatement.b() against the RoomDatabase held in its
            // field a.
            val sharedStatement = arg as v0_2
            val sql = sharedStatement.b()
            (sharedStatement.a as RoomDatabase).compileStatement(sql)
        }
        7 -> {
            // Decodes in two passes. A bounds-only pass learns the size and MIME type, then a full
            // decode runs with config, sample size and density chosen from the request. An EXIF
            // flip or rotation is applied afterwards.
            val decoder = arg as b7.e_2
            val options = BitmapFactory.Options()

            val request = decoder.b
            val source = decoder.a
            val shadowSource = b7.b_2(source.k())
            val inputHandle = oa.b(shadowSource)
            // Decode only the image bounds
            options.inJustDecodeBounds = true
            // The bounds pass and the EXIF read each read through a fresh vc.z_2 wrapper of
            // inputHandle, while the full decode at the end consumes inputHandle itself.
            val boundsInput = oa.b(vc.z_2(inputHandle))
            BitmapFactory.decodeStream(vc.b0_2(boundsInput), null, options)
            (shadowSource.L as Exception?)?.let { throw it }
            // Cleared so the final decode returns pixels rather than only bounds.
            options.inJustDecodeBounds = false

            val paint = b7.k_2.a
            val mimeType = options.outMimeType
            val policy = decoder.d
            val exifMimeTypes = b7.l_2.a
            // Policy ordinal 0 never reads EXIF, and ordinal 1 reads it only for MIME types in
            // b7.l_2.a. Ordinal 2 always reads it, and any other ordinal throws.
            val ordinal = policy.ordinal
            // Read the EXIF orientation only when the policy allows it for this image type
            val exif = if (ordinal == 0) {
                b7.h.c
            } else if (ordinal == 1 && (mimeType == null || !exifMimeTypes.contains(mimeType))) {
                b7.h.c
            } else if (ordinal == 1 || ordinal == 2) {
                f5.g_2.m
                val exifInput = b7.i_2(vc.b0_2(oa.b(vc.z_2(inputHandle))))
                val exifInterface = f5.g_2(exifInput)
                val orientation = exifInterface.c(1, "Orientation")
                // EXIF orientations 2, 4, 5 and 7 are the mirrored ones. For example, 7 yields
                // isFlipped true and 90 degrees, so the image is mirrored and then turned a
                // quarter.
                val isFlipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                val rotationDegrees = when (exifInterface.c(1, "Orientation")) {
                    3, 4 -> 180
                    5, 8 -> 270
                    6, 7 -> 90
                    else -> 0
                }
                b7.h(rotationDegrees, isFlipped)
            } else {
                throw h6.c_2(0)
            }

            val rotationDegrees = exif.b
            val isFlipped = exif.a
            (shadowSource.L as Exception?)?.let { throw it }
            options.inMutable = false
            val colorSpace = request.c
            val context = request.a
            val size = request.d
            if (colorSpace != null) {
                options.inPreferredColorSpace = colorSpace
            }
            options.inPremultiplied = request.h

            var config = request.b
            // The transform step below creates a new bitmap with the decoded config and draws into
            // it through Canvas. A HARDWARE or missing config is therefore replaced by ARGB_8888.
            if ((isFlipped || rotationDegrees > 0) &&
                (config == null || config == Bitmap.Config.HARDWARE)
            ) {
                config = Bitmap.Config.ARGB_8888
            }
            // When request.g is set, a JPEG source, which has no alpha channel, drops from
            // ARGB_8888 to RGB_565.
            if (request.g &&
                config == Bitmap.Config.ARGB_8888 &&
                options.outMimeType == "image/jpeg"
            ) {
                config = Bitmap.Config.RGB_565
            }
            // outConfig comes from the bounds pass. A half-float source keeps RGBA_F16 unless
            // HARDWARE was requested.
            options.inPreferredConfig = if (options.outConfig ==
                Bitmap.Config.RGBA_F16 &&
                config != Bitmap.Config.HARDWARE
            ) {
                Bitmap.Config.RGBA_F16
            } else {
                config
            }

            val metadata = source.b()
            // For b7.p_2 sources at size k7.g_2.c, no sampling is done. BitmapFactory rescales
            // from metadata.J to the screen density instead.
            if (metadata is b7.p_2 && size == k7.g_2.c) {
                options.inSampleSize = 1
                options.inScaled = true
                options.inDensity = metadata.J
                options.inTargetDensity = context.resources.displayMetrics.densityDpi
            } else {
                val outWidth = options.outWidth
                val outHeight = options.outHeight
                if (outWidth > 0 && outHeight > 0) {
                    // Sizes are compared after rotation, since the image is turned later. A
                    // 4000x3000 source with 90 degrees counts as 3000x4000.
                    val srcWidth = if (rotationDegrees == 90 || rotationDegrees == 270)
                        outHeight
                    else
                        outWidth
                    val srcHeight = if (rotationDegrees == 90 || rotationDegrees == 270)
                        outWidth
                    else
                        outHeight

                    val scale = request.e
                    val dstWidth = if (size == k7.g_2.c)
                        srcWidth
                    else
                        n7.f_2.d(size.a, scale)
                    val dstHeight = if (size == k7.g_2.c)
                        srcHeight
                    else
                        n7.f_2.d(size.b, scale)

                    // Integer division plus highestOneBit keeps each ratio a power of two. For
                    // 4000x3000 into 1000x1000, 4 stays 4 and 3 becomes 2.
                    val widthInSampleSize = Integer.highestOneBit(srcWidth / dstWidth)
                    val heightInSampleSize = Integer.highestOneBit(srcHeight / dstHeight)

                    // Ordinal 0 takes the smaller sample so both sides still reach the target (2
                    // in the example). Ordinal 1 takes the larger one (4).
                    var sampleSize = when (scale.ordinal) {
                        0 -> Math.min(widthInSampleSize, heightInSampleSize)
                        1 -> Math.max(widthInSampleSize, heightInSampleSize)
                        else -> throw h6.c_2(0)
                    }
                    // A source smaller than the target divides to 0, and highestOneBit(0) is 0, so
                    // the sample size is raised to 1.
                    if (sampleSize < 1) {
                        sampleSize = 1
                    }
                    options.inSampleSize = sampleSize

                    val multiplier = sampleSize.toDouble()
                    // This is the scaling still needed after sampling. In the example,
                    // 1000/(4000/2) is 0.5 and 1000/(3000/2) is about 0.667, and ordinal 0 picks
                    // the max, 0.667.
                    val widthScale = dstWidth / (srcWidth / multiplier)
                    val heightScale = dstHeight / (srcHeight / multiplier)
                    var scaleFactor = when (scale.ordinal) {
                        0 -> Math.max(widthScale, heightScale)
                        1 -> Math.min(widthScale, heightScale)
                        else -> throw h6.c_2(0)
                    }

                    // When request.f is set, the image is never enlarged beyond its sampled size.
                    if (request.f && scaleFactor > 1.0) {
                        scaleFactor = 1.0
                    }
                    val unscaled = scaleFactor == 1.0
                    options.inScaled = !unscaled

                    // BitmapFactory scales by inTargetDensity divided by inDensity. One side is
                    // pinned at Int.MAX_VALUE and the other comes from Int.MAX_VALUE combined with
                    // scaleFactor, for precision without overflow.
                    if (!unscaled) {
                        if (scaleFactor > 1.0) {
                            options.inDensity = kb.a_2.b(Int.MAX_VALUE / scaleFactor)
                            options.inTargetDensity = Int.MAX_VALUE
                        } else {
                            options.inDensity = Int.MAX_VALUE
                            options.inTargetDensity = kb.a_2.b(Int.MAX_VALUE * scaleFactor)
                        }
                    }
                } else {
                    // When the bounds are unknown (zero or negative), the image is decoded at full
                    // size with no scaling.
                    options.inSampleSize = 1
                    options.inScaled = false
                }
            }

            // Decode the input stream.
            var bitmap = inputHandle.use { input ->
                BitmapFactory.decodeStream(vc.b0_2(input), null, options)
            }
            (shadowSource.L as Exception?)?.let { throw it }
            checkNotNull(bitmap) {
                "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode" +
                    " the image data read from the input source (e.g. network, disk, or memory) as it's not" +
                    " encoded as a valid image format."
            }
            // Sets the bitmap to the display density so the drawable built from it is not
            // density-scaled again when drawn.
            bitmap.density = context.resources.displayMetrics.densityDpi

            // Apply any necessary transformations to the bitmap.
            if (isFlipped || rotationDegrees > 0) {
                // The flip and rotation happen about the center, then the result is shifted back
                // to the origin. For example, a 400x300 bitmap turned 90 degrees maps to left 50,
                // top -50, so it moves by (-50, 50).
                val matrix =
                    Matrix().apply {
                        val centerX = bitmap.width / 2f
                        val centerY = bitmap.height / 2f
                        if (isFlipped) {
                            postScale(-1f, 1f, centerX, centerY)
                        }
                        if (rotationDegrees > 0) {
                            postRotate(rotationDegrees.toFloat(), centerX, centerY)
                        }
                        val mappedBounds =
                            RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                        mapRect(mappedBounds)
                        if (mappedBounds.left != 0f || mappedBounds.top != 0f) {
                            postTranslate(-mappedBounds.left, -mappedBounds.top)
                        }
                    }

                // A 90 or 270 degree turn swaps width and height for the target bitmap.
                val newBitmap =
                    if (rotationDegrees == 90 || rotationDegrees == 270) {
                        Bitmap.createBitmap(
                            bitmap.height,
                            bitmap.width,
                            bitmap.config ?: Bitmap.Config.ARGB_8888
                        )
                    } else {
                        Bitmap.createBitmap(
                            bitmap.width,
                            bitmap.height,
                            bitmap.config ?: Bitmap.Config.ARGB_8888
                        )
                    }.apply {
                        Canvas(this).drawBitmap(bitmap, matrix, paint)
                    }

                // The source bitmap has already been drawn into newBitmap, so it is released here.
                bitmap.recycle()
                bitmap = newBitmap
            }

            val resources = context.resources
            // The flag is true when the decode sampled or rescaled the image, so the result is
            // smaller or larger than the source.
            b7.g_2(
                BitmapDrawable(resources, bitmap),
                options.inSampleSize > 1 || options.inScaled,
            )
        }
        8 -> {
            val viewModel = arg as CheckoutViewModel
            // The reference is the local time of day. For example, 14:05:09 gives "HOLD-140509",
            // and two holds within the same second share the same reference.
            val reference = "HOLD-" + SimpleDateFormat("HHmmss", Locale.US).format(Date())
            t0_2.j(viewModel).launch(block = DispatchingSuspendLambda(viewModel, reference, null, 3))
            Unit
        }
        9 -> {
            val descriptor = arg as cc.g_2
            f1_2.d(descriptor, descriptor.k)
        }
        10 -> {
            val viewModel = arg as TerminalViewModel
            // Cancels the pending job before clearing it, so the work does not continue
            // unreferenced. update retries until it sets the state atomically.
            viewModel.pendingJob?.cancel()
            viewModel.pendingJob = null
            viewModel.uiState.update { it.copy(activeRequest = null) }
            Unit
        }
        11 -> {
            (arg as (String) -> Unit).invoke("0")
            Unit
        }
        12 -> buildSerialDescriptor(
            "kotlin.Unit",
            cc.k_2.e,
            builder = ac.c_2(5, arg as ec.b1_2) as (ClassSerialDescriptorBuilder) -> Unit,
        )
        13 -> {
            val factory = arg as f6.h
            val name = factory.K
            val helper: SQLiteOpenHelper
            // A database with no name is never moved to noBackupFilesDir. factory.K is passed on
            // unchanged, even when it is null.
            if (name != null && factory.M) {
                // Keep the database out of backups
                val file = File(factory.J.noBackupFilesDir, name)
                helper = f6.g_2(
                    factory.J,
                    file.absolutePath,
                    a1.a_2(0.toByte(), 18),
                    factory.L,
                    factory.N,
                )
            } else {
                helper = f6.g_2(
                    factory.J,
                    factory.K,
                    a1.a_2(0.toByte(), 18),
                    factory.L,
                    factory.N,
                )
            }
            helper.setWriteAheadLoggingEnabled(factory.P)
            helper
        }
        14 -> {
            (arg as (Any?, Any?) -> Unit).invoke(null, null)
            Unit
        }
        15 -> {
            (arg as () -> Unit).invoke()
            Unit
        }
        16 -> {
            u6.b_2.a(arg as l6.o_2)
            Unit
        }
        17 -> {
            val task = arg as l6.s_2
            val workDatabase = task.c
            val context = task.a
            o6.d_2.O
            // The o6.a_2 cancelAll step runs only on API 34 and above. The JobScheduler sweep
            // below runs on every version.
            if (Build.VERSION.SDK_INT >= 34) {
                o6.a_2.b(context).cancelAll()
            }
            val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler
            // A null or empty list skips cancellation entirely. Otherwise each job is cancelled by
            // its id.
            val jobInfos = o6.d_2.d(context, jobScheduler)
            if (!jobInfos.isNullOrEmpty()) {
                for (jobInfo in jobInfos) {
                    o6.d_2.b(jobScheduler, (jobInfo as JobInfo).id)
                }
            }
            val workSpecDao = workDatabase.l()
            val database: RoomDatabase = workSpecDao.a
            database.assertNotSuspendingTransaction()
            val resetStatement: v0_2 = workSpecDao.m
            val statement = resetStatement.a()
            // setTransactionSuccessful is reached only if statement.v() returns, so a throw rolls
            // back. The outer finally returns the statement to resetStatement even if
            // beginTransaction fails.
            try {
                database.beginTransaction()
                try {
                    statement.v()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            } finally {
                resetStatement.i(statement)
            }
            // Runs only after the jobs are cancelled and the reset has committed.
            l6.j_2.b(task.b, workDatabase, task.e)
            Unit
        }
        18 -> {
            val viewModel = arg as CategoryFormViewModel
            val state = viewModel.state
            val currentState = state.value
            if (currentState != null) {
                // The name is trimmed before both the check and the save. A name of only spaces
                // gets the error, and a null state does nothing.
                val name = currentState.name.trim()
                if (name.isEmpty()) {
                    state.value = currentState.copy(errorMessage = "Enter a category name.")
                } else {
                    state.value = currentState.copy(isSaving = true, errorMessage = null)
                    t0_2.j(viewModel).launch(block = androidx.room.p_2(viewModel, name, null, 21))
                }
            }
            Unit
        }
        19 -> {
            val viewModel = arg as ProductEditViewModel
            val state = viewModel.state
            // The permission check comes first. Without permission, only the error is set and
            // validity is never checked.
            if (!viewModel.canEditProducts()) {
                state.value = state.value.copy(
                    errorMessage = "You do not have permission to edit products.",
                )
            } else {
                val currentState = state.value
                // An invalid form is left unchanged, with no error message and no save.
                if (currentState.isValid()) {
                    state.value = currentState.copy(isSaving = true, errorMessage = null)
                    t0_2.j(viewModel).launch(block = androidx.room.p_2(viewModel, currentState, null, 23))
                }
            }
            Unit
        }
        20 -> {
            (arg as BillingViewModel).issueDocument(DocumentType.CREDIT_NOTE, "cash")
            Unit
        }
        21 -> {
            val impl = (arg as NavBackStackEntry).Q
            check(impl.i) {
                "You cannot access the NavBackStackEntry's SavedStateHandle until it is added to " +
                    "the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry " +
                    "reaches the CREATED state)."
            }
            check(impl.k.g != Lifecycle.State.DESTROYED) {
                "You cannot access the NavBackStackEntry's SavedStateHandle after the " +
                    "NavBackStackEntry is destroyed."
            }
            f8.g_2.f(impl.a, impl.n.value, 4).a(s5.b_2::class).b
        }
        // Returns the captured value unchanged.
        22 -> arg
        23 -> {
            (arg as p7.b_2).k()
            Unit
        }
        24 -> {
            val entries = (arg as q2_2).value as List<*>
            val list = ArrayList<Any?>()
            for (entry in entries) {
                // Builds a new list that keeps, in their original order, only the entries whose
                // K.J is "composable".
                if ((entry as NavBackStackEntry).K.J == "composable") {
                    list.add(entry)
                }
            }
            list
        }
        25 -> {
            (arg as p5.i_2).invoke()
            Unit
        }
        26 -> p5.q_2(arg as String)
        // ":memory:" is the name SQLite reserves for a database held only in memory.
        27 -> (arg as t6.c_2).d(":memory:")
        else -> {
            val device = arg as BluetoothDevice
            // If the method does not exist, a NoSuchMethodException is raised. A failure inside
            // the socket call arrives wrapped in InvocationTargetException.
            val method =
                device.javaClass.getMethod("createRfcommSocket", Int::class.javaPrimitiveType)

            // Pass 1 as the channel argument
            val socket = method.invoke(device, 1)
            socket as BluetoothSocket
        }
    }
}
