/*
 * Top-level helpers: precondition checks that throw IllegalState, NullPointer or IllegalArgument
 * exceptions, a lazily cached SharedPreferences used to store the user as JSON, and image-header
 * probing over Glide parsers. The two probe functions follow one pattern. They make the stream
 * support mark, mark it, let each parser read from the start, reset after every attempt and return
 * the first known answer. The other functions keep no state apart from the cached preferences.
 */
package com.privilor.fleetmanger.helpers

import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.privilor.fleetmanger.models.user.User
import com.bumptech.glide.load.ImageHeaderParser
import com.google.gson.Gson
import com.google.gson.JsonIOException
import java.io.IOException
import java.io.InputStream
import java.io.StringWriter

fun ensureMainThread(message: String?){
    // A thread with no Looper has a null myLooper(), so it fails this check.
    if(android.os.Looper.getMainLooper() != android.os.Looper.myLooper())
        throw IllegalStateException(message)
}

fun ensureNotMainThread(message: String?){
    if(android.os.Looper.getMainLooper() == android.os.Looper.myLooper())
        throw IllegalStateException(message)
}
fun ensureHandlerThread(handler: Handler){
    if (Looper.myLooper() != handler.looper)
        throw IllegalStateException("Must be called on the handler thread")
}
fun <T: Any> checkNotNull(obj : T?) : T{
    if (obj == null)
        throw NullPointerException("null reference")
    return obj
}
fun <T: Any> checkNotNullWithValue(obj : T? , message : Any?) : T{
    if (obj == null)
        throw NullPointerException(message.toString())
    return obj
}
fun <T: Any> checkNotNullWithMessage(obj : T? , message : String) : T{
    if (obj == null)
        throw NullPointerException(message)
    return obj
}
fun checkArgumentWithValue(expression : Boolean , message : Any?){
    if (!expression)
        throw IllegalArgumentException(message.toString())

}


fun checkArgument(expression: Boolean){
    if (!expression)
        throw IllegalArgumentException()

}
fun checkArgumentWithMessage(expression: Boolean, message: String){
    if (!expression)
        throw IllegalArgumentException(message)

}


fun checkState(expression: Boolean){
    if (!expression)
        throw IllegalStateException()

}

fun checkStateWithMessage(expression: Boolean, message : Any?){
    if (!expression)
        throw IllegalStateException(message.toString())

}

fun objectsEqual(o1: Any?, o2: Any?): Boolean {
    // Identity short-circuits, so two nulls are equal; otherwise equals decides, e.g.
    // objectsEqual(null, "a") is false.
    return o1 === o2 || o1 != null && o1 == o2
}

fun checkNotEmpty(string : String?) : String{
    if (string.isNullOrEmpty())
        throw IllegalArgumentException("Given String is empty or null")
    return  string
}

/**
 * Cached for the process after the first call, so every later call returns this instance,
 * whichever Context makes it.
 */
private var preferences : SharedPreferences? = null
fun Context.getPreferences() : SharedPreferences{
    if (preferences == null){
       preferences = this.getSharedPreferences(this.packageName,Context.MODE_PRIVATE)
    }
    return preferences!!
}

 fun saveUser(context : Context, user : User){
    val editor = context.getPreferences().edit()
    val gson = Gson()
    val stringWriter = StringWriter()
    try {
        // Serializes into the writer; an IOException is rethrown as Gson's unchecked
        // JsonIOException.
        gson.toJson(user,User::class.java, gson.newJsonWriter(stringWriter))
    } catch (e: IOException) {
        throw JsonIOException(e)
    }
    // apply() updates the in-memory preferences at once and writes to disk in the background.
    editor.putString("KEY_USER",stringWriter.toString())
    editor.apply()

}


/**
 * Read limit passed to mark: 5 × 1024 × 1024 = 5,242,880 bytes that parsers may consume while
 * reset still works.
 */
private const val MARK_POSITION = 5 * 1024 * 1024
fun getImageOrientation(
    handlers: List<ImageHeaderParser>, `is`: InputStream?,
    byteArrayPool: ArrayPool
): Int {
    if (`is` == null) {
        // A null stream yields -1 without consulting any parser.
        return -1
    }
    var toRestore = `is`
    if (!toRestore.markSupported()) {
        toRestore = RecyclableBufferedInputStream(`is`, byteArrayPool)
    }

    toRestore.mark(MARK_POSITION)
    for (parser in handlers) {
        val result = try {
            parser.getOrientation(toRestore, byteArrayPool)
        } finally {
            // Resetting in finally rewinds the stream even when a parser throws, so the next
            // parser starts at the first byte of the header; the exception still propagates.
            toRestore.reset()
        }
        if (result != ImageHeaderParser.UNKNOWN_ORIENTATION) {
            return result
        }
    }
    return ImageHeaderParser.UNKNOWN_ORIENTATION
}
fun getImageType(
    handlers: List<ImageHeaderParser>?, `is`: InputStream?, byteArrayPool: ArrayPool
): ImageHeaderParser.ImageType {
    if (`is` == null) {
        return ImageHeaderParser.ImageType.UNKNOWN
    }
    var toRestore = `is`
    if (!toRestore.markSupported()) {
        toRestore = RecyclableBufferedInputStream(`is`, byteArrayPool)
    }
    toRestore.mark(MARK_POSITION)
    for (parser in handlers!!) {
        val type = try {
            parser.getType(toRestore)
        } finally {
            toRestore.reset()
        }
        if (type != ImageHeaderParser.ImageType.UNKNOWN) {
            return type
        }
    }
    return ImageHeaderParser.ImageType.UNKNOWN
}

fun isMediaUri(uri: Uri?): Boolean {
    return (MediaStore.AUTHORITY == uri?.getAuthority()
            && uri?.getScheme() == ContentResolver.SCHEME_CONTENT)
}
fun isValidSize(width: Int, height: Int): Boolean {
    // Rejects Int.MIN_VALUE in either dimension and caps the size at 512×384, e.g. 512×384 passes
    // and 513×100 fails.
    return width != Int.MIN_VALUE && height != Int.MIN_VALUE && width <= 512
            && height <= 384
}
